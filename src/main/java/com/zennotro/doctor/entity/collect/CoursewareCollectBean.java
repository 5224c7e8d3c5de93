package com.zennotro.doctor.entity.collect;

import java.util.List;

/**
 * 我的收藏 - 课件
 */
public class CoursewareCollectBean {

    /**
     * id : b  uuid
     * cover : 封面
     * coursewareCount : 课件数量
     * stateText : 状态描述
     * state : 状态
     */

    public String id;
    public String cover;
    public int coursewareCount;
    public String stateText;
    public int state;
    /**
     * tagList stays null unless assigned; the primitive count and state default to 0.
     */
    public List<String> tagList;
}
