/*
 * Holds a college's numeric id and display name, the row type CollegeAdapter shows.
 */
package com.zennotro.doctor.login.bean;

public class CollegeBean {

    public int id;
    public String name;
}
