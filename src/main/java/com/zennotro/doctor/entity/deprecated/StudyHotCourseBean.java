/*
 * Deprecated list entity for recommended courses: a titled section with a more flag, holding
 * HotCourse groups. Each group is one recommendation type with its courses and serves as a
 * multi-item list entry.
 */
package com.zennotro.doctor.entity.deprecated;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.course.CourseBean;

import java.util.List;

/**
 * 学习页面课程推荐列表数据实体类
 */
@Deprecated
public class StudyHotCourseBean {

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_MORE = 1;

    public String title;
    public boolean hasMore;
    public List<HotCourse> recommendList;

    public static class HotCourse implements MultiItemEntity{
        public static final int TYPE_CONTENT = 0;
        public static final int TYPE_MORE = 1;

        public int recommendTypeId;
        public String recommendTypeName;
        public List<CourseBean> courseList;

        /**
         * Starts as TYPE_MORE, so a group reports type 1 until itemType is reassigned.
         */
        public int itemType = TYPE_MORE;
        @Override
        public int getItemType() {
            return itemType;
        }
    }

}
