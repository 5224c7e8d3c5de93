/*
 * Result view of one daily practice. Its getters format the epoch-millisecond creation time and
 * guard the library name against empty values.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

/**
 * Description ：每日一练—查看结果
 */
public class DailyResultBean {
    public String dailyId;
    public String libraryId;
    public String libraryName;
    public String creationTime;
    public double correctness;
    public List<QuestionBean> answerList;

    public String getCreationTime() {
        // A null or unparseable creationTime is caught and yields "" instead of a yyyy.MM.dd
        // string.
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(creationTime), "yyyy.MM.dd");
        } catch (Exception e) {

        }
        return "";
    }

    public String getLibraryName() {
        // An empty or null library name becomes "" so display code never receives null.
        if (ZMStringUtil.isEmpty(libraryName)) {
            return "";
        }
        return libraryName;
    }
}
