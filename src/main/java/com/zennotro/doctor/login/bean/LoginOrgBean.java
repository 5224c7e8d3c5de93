/*
 * Holds an organization key and its name. It is Serializable, and it is the row type
 * UserOrgAdapter shows.
 */
package com.zennotro.doctor.login.bean;

import java.io.Serializable;

public class LoginOrgBean implements Serializable {

    public int mainOrgId;//组织主键
    public String name;//组织名称
}
