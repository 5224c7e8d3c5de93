/*
 * Describes one favourited resource for a multi-type list. getItemType hands the raw type to the
 * com.chad adapter library's MultiItemEntity contract, so each type can pick its own layout. The
 * TYPE_ constants name the type values. getType remaps two of them when the outer category is 2,
 * and getCollectType maps a category number to one of the three image types.
 */
package com.zennotro.doctor.entity.collect;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CollectResBean implements MultiItemEntity {

    /*折叠列表中的子项类型*/
    public static final int TYPE_COURSE_VIDEO = 1;//课程-视频
    public static final int TYPE_COURSE_VIDEO2 = 3;//课程-视频2
    public static final int TYPE_COURSE_VIDEO3 = 16;//课程-视频3
    public static final int TYPE_COURSE_VIDEO4 = 65;//课程-视频4
    public static final int TYPE_COURSE_PPT = 2;//课程-PPT
    public static final int TYPE_COURSE_IMAGE = 4;//课程-图片
    public static final int TYPE_COURSE_IMAGE2 = 5;//课程-图片2
    public static final int TYPE_COURSE_IMAGE3 = 6;//课程-图片3
    public static final int TYPE_COURSE_NOTE = 8;//课程-笔记
    public static final int TYPE_COURSE_AUDIO = 7;//课程-音频
    public static final int TYPE_COURSE_SLIDE = 32;
    public static final int TYPE_COURSE_SLIDE2 = 48;
    public static final int TYPE_COURSE_HOMEWORK = 64;//课程-课后作业

    public static final int TYPE_SLIDE_1 = 98;//切片1
    public static final int TYPE_SLIDE_2 = 99;//切片2
    public static final int TYPE_QUESTION = 0;//题库

    public String id; //收藏id
    public String chapterId;
    public String resourceId;
    public String classHourId;
    public String path;

    public int type;

    public String name;
    public String libId;
    public String number;
    /**
     * Always returns false, whatever the fields hold.
     */
    public boolean isShowGridList() {
        return false;
    }

    public boolean collectStatus;
    public String cover;

    /**
     * Sets only type and name. The ids, path, cover and collectStatus keep their defaults.
     */
    public CollectResBean(int type, String resName) {
        this.type = type;
        this.name = resName;
    }

    /**
     * 获取当前栏目类型
     *
     * @param currentType 第一层类型
     */
    public int getType(int currentType) {
        // Example: currentType 2 with type 1 gives TYPE_SLIDE_1 (98), and with type 2 gives
        // TYPE_SLIDE_2 (99). Any other type, or any other currentType, returns type unchanged.
        if (currentType == 2) {
            if (type == 1) {
                return TYPE_SLIDE_1;
            } else if (type == 2) {
                return TYPE_SLIDE_2;
            }
        }
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * currentType 1 gives TYPE_COURSE_IMAGE (4) and 2 gives TYPE_COURSE_IMAGE2 (5). Every other
     * value, including 0 and negatives, gives TYPE_COURSE_IMAGE3 (6). The bean's own type is not
     * consulted.
     */
    public int getCollectType(int currentType) {
        if (currentType == 1) {
            return CollectResBean.TYPE_COURSE_IMAGE;
        } else if (currentType == 2) {
            return CollectResBean.TYPE_COURSE_IMAGE2;
        } else {
            return CollectResBean.TYPE_COURSE_IMAGE3;
        }
    }
}
