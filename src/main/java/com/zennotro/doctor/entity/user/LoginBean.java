/*
 * Plain holder for a login result's token and name, without logic.
 */
package com.zennotro.doctor.entity.user;

/**
 * 登录JavaBean
 */
public class LoginBean {
    public String token;
    public String name;
}
