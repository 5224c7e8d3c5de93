/*
 * Represents one section of a study page list as a multi-item entity keyed by itemType. The
 * constructor derives title, productType and hasMore from itemType through getTitle. Only
 * resourceList is filled afterwards, by its setter. compareTo sorts sections by ascending
 * itemType, so TYPE_BOTTOM_LINE at 999 ends up last.
 */
package com.zennotro.doctor.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.goods.GoodsBean;

import java.util.List;

public class StudyBean implements MultiItemEntity, Comparable<StudyBean> {

    public static final int TYPE_COURSE = 0;   //课程
    public static final int TYPE_QUESTION = 1;   //题库
    public static final int TYPE_SLIDE_LIB = 2; //标本库
    public static final int TYPE_ANATOMY = 3; //解剖
    public static final int TYPE_EMBRYO = 4;   //3D胚胎
    public static final int TYPE_VIRTUAL = 9;   //虚拟仿真

    public static final int TYPE_BOTTOM_LINE = 999; //底部分割线

    public int itemType;

    //跟视频有关
    public List<VirtualVideoBean> virtualVideoList;

    //跟课程有关
    public List<GoodsBean> resourceList;

    public String title;
    /**
     * This product code is set by getTitle and differs from itemType; for example, TYPE_ANATOMY
     * (3) maps to 5.
     */
    public int productType; //课程(1)、题库(4)、标本库(2)、解剖(5)、3D胚胎  (2)
    public boolean hasMore = true;



    public StudyBean(int type){
        this.itemType = type;
        this.title = getTitle();
    }



    public void setResourceList(List<GoodsBean> list){
        this.resourceList = list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int compareTo(StudyBean bean) {
        return this.getItemType() - bean.getItemType();
    }

    /**
     * Writes productType, and for TYPE_EMBRYO also hasMore, as side effects. Types without a case,
     * such as TYPE_BOTTOM_LINE, get an empty title and leave productType at 0 after construction.
     */
    public String getTitle(){
        String title = "";
        switch (itemType){
            case TYPE_COURSE:
                productType = 1;
                title = "课程";
                break;
            case TYPE_QUESTION:
                productType = 4;
                title = "题库";
                break;
            case TYPE_SLIDE_LIB:
                productType = 2;
                title = "标本库";
                break;
            case TYPE_ANATOMY:
                productType = 5;
                title = "解剖";
                break;
            // Embryo shares product code 2 with the specimen library but turns off the more link.
            case TYPE_EMBRYO:
                this.hasMore = false;
                productType = 2;
                title = "3D胚胎";
                break;
            case TYPE_VIRTUAL:
                productType = -2;
                title = "虚拟仿真";
                break;
            default:
                break;
        }
        return title;
    }
}
