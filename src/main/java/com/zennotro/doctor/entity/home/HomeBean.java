/*
 * Represents one section of a home screen list as a multi-item entity, where itemType says which
 * TYPE constant the section is and which payload field is filled. Each constructor fixes itemType
 * and sets at most one payload. setHomeFuncList can later switch an existing instance to the
 * function area. compareTo orders by itemType, so sorting puts sections in the numeric order of
 * the TYPE constants.
 */
package com.zennotro.doctor.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.common.HomeActionBean;

import java.util.List;

public class HomeBean implements MultiItemEntity, Comparable<HomeBean> {

    public static final int TYPE_BANNER = 0;   //首页轮播图
    public static final int TYPE_DAILY_AND_AI= 1;   //每日一题 和 智能体
    public static final int TYPE_FUNC_AREA = 2; //功能区
    public static final int TYPE_INQUIRY_TRAIN = 3; //问诊
    public static final int TYPE_FREE_AREA = 4;   //免费体验
    public static final int TYPE_EMBRYO = 5; //3D动画

    public static final int TYPE_3D_ANATOMY = 6; //3D解剖

    public static final int TYPE_SLIDE_LIB = 7; //标本库
    public static final int TYPE_COURSE = 8;  //课程
    public static final int TYPE_QUESTION_LIB = 9; //题库
    public static final int TYPE_VIRTUAL = 10; // 虚拟仿真

    public static final int TYPE_BOTTOM_LINE = 999; //底部分割线

    public int itemType;

    //Banner
    public List<HomeActionBean> bannerList;

    //功能区
    public List<HomeActionBean> funcList;

    public HomeGoodsBean goodsBean;

    //问诊
    public HomeInquiryBean inquiryBean;

    public HomeEmbryoBean embryoBean;






    public HomeBean(List<HomeActionBean> bannerList){
        this.itemType = TYPE_BANNER;
        this.bannerList = bannerList;
    }

    public HomeBean(HomeGoodsBean goodsBean, int type){
        this.itemType = type;
        this.goodsBean = goodsBean;
    }

    /**
     * Leaves itemType at 0, which equals TYPE_BANNER, with no banner list set.
     */
    public HomeBean(){}

    public HomeBean(int type){
        this.itemType = type;
    }

    public HomeBean(HomeInquiryBean inquiryBean){
        this.itemType = TYPE_INQUIRY_TRAIN;
        this.inquiryBean = inquiryBean;
    }

    public HomeBean(HomeEmbryoBean embryoBean){
        this.itemType = TYPE_EMBRYO;
        this.embryoBean = embryoBean;
    }

    /**
     * Overwrites itemType no matter which constructor was used, and returns this for chaining.
     */
    public HomeBean setHomeFuncList(List<HomeActionBean> funcList){
        this.itemType = TYPE_FUNC_AREA;
        this.funcList = funcList;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * Sorts ascending by itemType. A function area (2) against a course (8) gives 2 - 8 = -6, so
     * the function area comes first, and TYPE_BOTTOM_LINE at 999 sorts last.
     */
    @Override
    public int compareTo(HomeBean homeBean) {
        return this.getItemType() - homeBean.getItemType();
    }
}
