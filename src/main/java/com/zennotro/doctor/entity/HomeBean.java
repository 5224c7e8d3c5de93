/*
 * Wraps one section of the home page for a multi-type list. Each instance carries a type code and
 * only the payload field that matches it. The adapter reads that code through getItemType, and
 * compareTo lets a list of sections be sorted into type order.
 */
package com.zennotro.doctor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;

import java.util.List;

public class HomeBean implements MultiItemEntity, Comparable<HomeBean> {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_FUNC_ENTER = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_DAILY_AND_AI = 3;
    public static final int TYPE_COURSE = 4;

    public int itemType;
    public List<BannerBean> bannerBeans;
    public List<SlideLibBean> funcBeans;
    public HomeActivityBean activityBean;
    public HomeCourseBean homeCourseBean;

    public HomeBean(List<BannerBean> bannerBeans) {
        itemType = TYPE_BANNER;
        this.bannerBeans = bannerBeans;
    }

    /**
     * The extra int keeps this overload apart from the banner one, because List<BannerBean> and
     * List<SlideLibBean> erase to the same List. The caller supplies the item type, such as
     * TYPE_FUNC_ENTER.
     */
    public HomeBean(List<SlideLibBean> funcBeans, int bannerType) {
        this.itemType = bannerType;
        this.funcBeans = funcBeans;
    }

    public HomeBean(HomeActivityBean activityBean) {
        itemType = TYPE_ACTIVITY;
        this.activityBean = activityBean;
    }

    public HomeBean() {
        itemType = TYPE_DAILY_AND_AI;
    }

    public HomeBean(HomeCourseBean homeCourseBean) {
        itemType = TYPE_COURSE;
        this.homeCourseBean = homeCourseBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int compareTo(HomeBean o) {
        // Example: a banner (0) compared with a course (4) gives -4, so the banner sorts first.
        return this.getItemType() - o.getItemType();
    }
}
