/*
 * Holds a token and a name as plain public fields, with no logic.
 */
package com.zennotro.doctor.login.bean;

public class LoginBean {

    public String token;
    public String name;

}
