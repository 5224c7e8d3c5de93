package com.zennotro.doctor.entity.user;

/**
 * 书院列表JavaBean
 */
public class CollegeBean {
    /**
     * id : 1
     * name : test
     */

    public int id;
    /**
     * name is null when absent, while the int id above reads 0.
     */
    public String name;
}
