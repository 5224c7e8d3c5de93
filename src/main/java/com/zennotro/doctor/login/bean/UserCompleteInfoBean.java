/*
 * Groups the account record, the profile, the list of benefit records and the balance into one
 * object.
 */
package com.zennotro.doctor.login.bean;

import java.util.List;

public class UserCompleteInfoBean {

    public UserBaseInfoBean user;
    public UserInfoBean userExtend;
    public List<UserVipBean> userHalos;
    public UserBalanceBean userBalance;

}
