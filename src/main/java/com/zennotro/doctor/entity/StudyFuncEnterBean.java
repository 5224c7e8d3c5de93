/*
 * Describes one shortcut entry on the study page. Constructing it with a type code fills in the
 * icon resource and display label for that code from a fixed table in the switch.
 */
package com.zennotro.doctor.entity;

import com.zennotro.doctor.R;

public class StudyFuncEnterBean {

    public static final int TYPE_PLATFORM_COURSE = 1;
    public static final int TYPE_QUALITY_COURSE = 2;
    public static final int TYPE_COLLAGE_COURSE = 3;
    public static final int TYPE_ONE_QUESTION = 4;
    public static final int TYPE_SUBJECT_QUESTION = 5;
    public static final int TYPE_MINE_COURSE = 6;

    public int type;
    /**
     * The constructor never sets id, so it stays 0 unless it is assigned afterwards.
     */
    public int id;
    /**
     * Android mipmap resource id of the icon, chosen per type.
     */
    public int res;
    public String name;

    public StudyFuncEnterBean(int type) {
        this.type = type;
        // An unmatched type falls through the switch and leaves res at 0 and name null, for
        // example new StudyFuncEnterBean(7).
        switch (type) {
            case TYPE_PLATFORM_COURSE:
                this.res = R.mipmap.icon_study_platform_course;
                this.name = "平台课程";
                break;
            case TYPE_QUALITY_COURSE:
                this.res = R.mipmap.icon_study_quality_course;
                this.name = "精品课程";
                break;
            case TYPE_COLLAGE_COURSE:
                this.res = R.mipmap.icon_study_collage_course;
                this.name = "高校课程";
                break;
            case TYPE_ONE_QUESTION:
                this.res = R.mipmap.icon_study_one_question;
                this.name = "每日一练";
                break;
            case TYPE_SUBJECT_QUESTION:
                this.res = R.mipmap.icon_study_subject_question;
                this.name = "学科真题";
                break;
            case TYPE_MINE_COURSE:
                this.res = R.mipmap.icon_study_mine_course;
                this.name = "我的课程";
                break;
        }
    }
}
