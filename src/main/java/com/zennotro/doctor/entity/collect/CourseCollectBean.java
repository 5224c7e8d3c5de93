package com.zennotro.doctor.entity.collect;

import java.util.List;

/**
 * 我的收藏 - 课程
 */
public class CourseCollectBean {

    /**
     * id : b  uuid
     * cover : 封面
     * name : 课程名字
     * lecturer : 讲师
     * stateText : 状态描述
     * state : 状态
     */

    public String id;
    public String cover;
    public String name;
    public String lecturer;
    public String stateText;
    /**
     * state is a primitive int, so a missing value reads as 0; stateText carries its display text.
     */
    public int state;
    public String payText;
    public int learnCount;
    /**
     * tagList stays null, not empty, when never set.
     */
    public List<String> tagList;
    public int pay;
}
