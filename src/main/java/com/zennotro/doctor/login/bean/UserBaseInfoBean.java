/*
 * Holds a user account record. Each nested type also implements Serializable, so the whole object
 * graph can be serialized. UserInfoBean.getIdentity casts the value it reads under "user_info" to
 * this type.
 */
package com.zennotro.doctor.login.bean;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class UserBaseInfoBean implements Serializable {

    public String id;
    public String orgId;
    public String username;
    public UserType userType;
    public Integer status;//用户状态：0-正常，1-已注销
    public String email;
    public LoginPlatform loginPlatform;
    public String creationTime;
    public String lastLoginTime;
    public boolean empty;
    public String phoneNum;
    public boolean isSecondLogin;
    public OrgUserRole orgUserRole;//机构用户角色：ADMIN/VIEWER/EDITOR/DEVELOPER

    /**
     * A number starting with "*" is treated as masked and returned as an empty string. Any other
     * value comes back as stored.
     */
    public String getPhoneNum() {
        if (ZMStringUtil.isNotEmpty(phoneNum) && phoneNum.startsWith("*")) {
            return "";
        }
        return phoneNum;
    }

    public String authorityBasis;//认证方式标记位,采用二进制标记

    public static class UserType implements Serializable {

        public String type;
        public Integer code;
    }

    public static class LoginPlatform implements Serializable {

        public Integer type;
        public Integer code;
        public String message;
    }


    public static class OrgUserRole implements Serializable {
        public String type;
        public Integer code;

    }
}
