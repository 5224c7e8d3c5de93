/*
 * Groups one user's base info, extended profile, VIP list and balance in a single holder.
 */
package com.zennotro.doctor.entity.user;

import java.util.List;

/**
 * 用户完整信息：基础信息、扩展信息、VIP信息、余额信息
 */
public class UserCompleteInfoBean {

    public UserBaseInfoBean user;
    public UserInfoBean userExtend;
    public List<UserVipBean> userHalos;
    public UserBalanceBean userBalance;
}
