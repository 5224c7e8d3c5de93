/*
 * Holds one benefit record. It reports whether the benefit has expired by comparing two
 * millisecond timestamps that it stores as strings.
 */
package com.zennotro.doctor.login.bean;

import com.zennotro.doctor.util.TimeUtil;

public class UserVipBean {

    public Integer code;//权益编码
    public String value;//权益余额
    public Integer status;//状态：0-待生效，1-生效，2-已用完，3-过期
    public String expiration;//过期时间
    public Object preId;
    public String logId;
    public String effective;//生效时间
    public String nowTs;

    /**
     * Expired only when nowTs is strictly later than expiration, e.g. 1001 against 1000. Equal
     * values, or either value not parsing as a long, count as not expired.
     */
    public boolean isExpiration() {
        boolean isExpiration = false;
        try {
            long time = Long.parseLong(expiration);
            if (Long.parseLong(nowTs) > time) {
                isExpiration = true;
            }
        } catch (Exception e) {
        }
        if (isExpiration) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNotExpiration() {
        return !isExpiration();
    }

    /**
     * Returns an empty string when expiration does not parse as a long.
     */
    public String getExpiration() {
        try {

            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(expiration), "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
