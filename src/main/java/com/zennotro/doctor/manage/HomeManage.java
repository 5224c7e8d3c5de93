/*
 * Supplies fixed home-screen data with no network or storage access: three banners built from
 * hard-coded image URLs, and four study-function entries keyed 1, 2, 4 and 5. Each call returns a
 * new mutable list, so a caller can change its copy without affecting later calls.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.StudyFuncEnterBean;
import com.zennotro.doctor.entity.common.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class HomeManage {

    public static List<BannerBean> getBannerList() {
        List<BannerBean> list = new ArrayList<>();
        list.add(new BannerBean("https://img0.baidu.com/it/u=14014304,4012588319&fm=253&fmt=auto&app=138&f=JPEG?w=499&h=281"));
        list.add(new BannerBean("https://img1.baidu.com/it/u=3251825469,863101163&fm=253&fmt=auto&app=138&f=JPEG?w=687&h=500"));
        list.add(new BannerBean("https://img0.baidu.com/it/u=741268616,1401664941&fm=253&fmt=auto&app=138&f=JPEG?w=748&h=500"));
        return list;
    }

    public static List<StudyFuncEnterBean> getStudyFuncEnterList() {
        List<StudyFuncEnterBean> list = new ArrayList<>();
        list.add(new StudyFuncEnterBean(1));
        list.add(new StudyFuncEnterBean(2));
        list.add(new StudyFuncEnterBean(4));
        list.add(new StudyFuncEnterBean(5));
        return list;
    }
}
