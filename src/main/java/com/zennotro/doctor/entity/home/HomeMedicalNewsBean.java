/*
 * Holds one medical news entry and formats its creationTime for display.
 */
package com.zennotro.doctor.entity.home;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class HomeMedicalNewsBean implements Serializable {

    public int id;
    public String title;
    public String createDate;
    public String creationTime;
    public String img;
    public String imgName;
    public String introductionPath;

    /**
     * Parses creationTime as a millisecond count and formats it through TimeUtil with pattern
     * yyyy-MM-dd. An empty value, or one that fails to parse such as "abc", yields an empty
     * string.
     */
    public String getCreationTime(){
        if (ZMStringUtil.isEmpty(creationTime)) return "";
        try {
            long l = Long.parseLong(creationTime);
            return TimeUtil.getFormatTimeByMillisecond(l,"yyyy-MM-dd");
        }catch (Exception e){
            return "";
        }
    }
}
