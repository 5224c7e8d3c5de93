/*
 * One VIP entitlement stored as timestamp strings; expiry is judged against the nowTs field, not
 * the device clock, and expiration is formatted as milliseconds.
 */
package com.zennotro.doctor.entity.user;

import com.zennotro.doctor.util.TimeUtil;

/**
 * 用户拥有的VIP信息表
 */
public class UserVipBean {

    public String nowTs;//当前时间戳
    public String effective;//生效时间 （对应业务中具体VIP的生效时间）
    public String expiration; //失效时间 （对应业务中具体VIP的失效时间）
    public String value;//VIP名称
    public String logId; //对应订单号
    public Integer status;
    public Integer code;
    public Object preId;

    /**
     * Expired only when nowTs is strictly greater, so equal values count as valid; a null or
     * unparseable string makes this return false, so isNotExpiration then reports the VIP as
     * active.
     */
    public boolean isExpiration() {
        try {
            long expirationTs = Long.parseLong(expiration);
            long nowTsLong = Long.parseLong(nowTs);
            if (nowTsLong > expirationTs) return true;
            return false;
        }catch (Exception e){
            return false;
        }
    }

    public boolean isNotExpiration() {
        return !isExpiration();
    }

    /**
     * Formats expiration as yyyy-MM-dd, or returns "" when it does not parse.
     */
    public String getExpiration(){
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(expiration), "yyyy-MM-dd");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
