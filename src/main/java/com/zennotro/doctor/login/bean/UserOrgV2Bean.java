/*
 * Pairs a role id with a list of SimpleOrgBean organization entries.
 */
package com.zennotro.doctor.login.bean;

import java.io.Serializable;
import java.util.List;

public class UserOrgV2Bean implements Serializable {

    public Integer roleId;
    public List<UserOrgBean.SimpleOrgBean> orgList;


}
