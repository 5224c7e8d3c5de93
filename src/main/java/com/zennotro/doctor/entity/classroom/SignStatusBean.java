/*
 * Carries a sign-in's state and times and the allowed location, which is a centre point given as
 * longitude and latitude strings plus a scope radius. The three time getters render millisecond
 * strings as "yyyy-MM-dd HH:mm:ss", or "" on empty or bad input. checkSignLocation and getDistance
 * each build two android.location.Location points, one from the caller's coordinates and one from
 * this bean's fields. They measure between the points with Location.distanceTo, which returns
 * metres.
 */
package com.zennotro.doctor.entity.classroom;

import android.location.Location;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class SignStatusBean implements Serializable {
    public int signId;//签到id
    public String studentId;//学生id
    public String signTime;//签到时间
    public String signTimeEnd;//签到截止时间
    public String seat;//座位号
    public int orgId;
    public String longitude;//经度
    public String latitude;//纬度
    public Integer scope;//签到范围
    public int signTimeRemainder;//签到剩余时长
    public int status;//签到状态
    public int statusDesc;
    public String signOffTime;//签退时间

    public String getSignTime() {
        if (ZMStringUtil.isEmpty(signTime)) return "";
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(signTime), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This getter reads signTimeEnd even though its name says SignEndTime, so serializers that go
     * by getter names may see both.
     */
    public String getSignEndTime() {
        if (ZMStringUtil.isEmpty(signTimeEnd)) return "";
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(signTimeEnd), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            return "";
        }
    }

    public String getSignOffTime() {
        if (ZMStringUtil.isEmpty(signOffTime)) return "";
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(signOffTime), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A parse failure (no fix yet, or empty coordinates) is printed and fails the check.
     */
    public boolean checkSignLocation(String longitude, String latitude) {
        Location locationA = new Location("point A");
        Location locationB = new Location("point B");
        try {
            double lat = Double.parseDouble(longitude);
            double lng = Double.parseDouble(latitude);
            locationA.setLatitude(lat);
            locationA.setLongitude(lng);
            // This bean's own coordinates are parsed inside the same try, so a blank stored
            // latitude or longitude also ends the check with false.
            locationB.setLatitude(Double.parseDouble(this.latitude));
            locationB.setLongitude(Double.parseDouble(this.longitude));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The comparison is in metres and strict. Example: 120.4 against a scope of 100 returns
        // false, and exactly 100 also returns false.
        double distance = locationA.distanceTo(locationB);
        return distance < scope;
    }

    public String getDistance(String mLongitude, String mLatitude) {
        Location locationA = new Location("point A");
        Location locationB = new Location("point B");
        try {
            double lat = Double.parseDouble(mLongitude);
            double lng = Double.parseDouble(mLatitude);
            locationA.setLatitude(lat);
            locationA.setLongitude(lng);
            locationB.setLatitude(Double.parseDouble(this.latitude));
            locationB.setLongitude(Double.parseDouble(this.longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing throws, the catch only prints the error. distanceTo still runs with whichever
        // coordinates were set before the failure, and any unset ones stay at a new Location's
        // 0.0.
        float distance = locationA.distanceTo(locationB);

        // The float distance in metres is handed to ZMStringUtil.getFormatScore to become display
        // text.
        return ZMStringUtil.getFormatScore(distance);
    }
}
