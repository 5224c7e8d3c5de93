/*
 * Wraps one section of the study page for a multi-type list. The type code set by each constructor
 * picks the layout through getItemType, and only the matching payload field is filled; the others
 * stay null. compareTo orders sections by that code.
 */
package com.zennotro.doctor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.course.StudyCountBean;

import java.util.List;

public class StudyBean implements MultiItemEntity, Comparable<StudyBean> {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_FUNC_ENTER = 1;
    public static final int TYPE_MINE_STUDY = 2;
    public static final int TYPE_HOT_COURSE = 3;
    public static final int TYPE_RECENT_COURSE = 4;

    public int itemType;
    public List<BannerBean> bannerBeans;
    public List<StudyFuncEnterBean> funcEnterBeans;
    public StudyCountBean studyCountBean;
    public StudyHotCourseBean hotCourseBean;
    public HomeCourseBean homeCourseBean;

    public StudyBean(List<BannerBean> bannerBeans) {
        itemType = TYPE_BANNER;
        this.bannerBeans = bannerBeans;
    }

    /**
     * Needs the int argument because List<StudyFuncEnterBean> and List<BannerBean> erase to the
     * same type, which would make the two overloads clash. The caller supplies the item type, such
     * as TYPE_FUNC_ENTER.
     */
    public StudyBean(List<StudyFuncEnterBean> funcEnterBeans, int bannerType) {
        this.itemType = bannerType;
        this.funcEnterBeans = funcEnterBeans;
    }

    public StudyBean(StudyCountBean studyCountBean) {
        itemType = TYPE_MINE_STUDY;
        this.studyCountBean = studyCountBean;
    }

    public StudyBean(StudyHotCourseBean hotCourseBean) {
        itemType = TYPE_HOT_COURSE;
        this.hotCourseBean = hotCourseBean;
    }

    public StudyBean(HomeCourseBean homeCourseBean) {
        itemType = TYPE_RECENT_COURSE;
        this.homeCourseBean = homeCourseBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int compareTo(StudyBean o) {
        // Sorting by the difference puts sections in constant order: a hot-course section (3)
        // compared with a banner (0) gives 3, so it follows the banner.
        return getItemType() - o.getItemType();
    }
}
