/*
 * Holds a user's extended profile fields, with getNickname supplying placeholder text.
 */
package com.zennotro.doctor.entity.user;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

/**
 * 用户扩展信息
 */
public class UserInfoBean implements Serializable{

    /**
     * id是雪花算法生成的ID
     * avatar 对应oss上的图片资源名
     * birthDate 出生日期
     */
    public String id;
    public String organization;
    public String profession;
    public String province;
    public String city;
    public String nickname;
    public String avatar;
    public String signature;
    public Integer gender;
    public String birthDate;
    public String nation;
    public String address;
    public String name;


    /**
     * A null or empty nickname returns the fixed placeholder 未设置昵称; the field itself is left as
     * is, so direct field reads can still see null.
     */
    public String getNickname() {
        if (ZMStringUtil.isEmpty(nickname)) {
            return "未设置昵称";
        }
        return nickname;
    }
}
