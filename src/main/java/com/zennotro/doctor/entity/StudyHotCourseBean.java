/*
 * Holds the hot-course section that the study contract returns: a title, a more flag and a list of
 * recommendation groups. Each HotCourse implements MultiItemEntity, so a multi-type list can show
 * it either as content or as a more entry.
 */
package com.zennotro.doctor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.course.CourseBean;

import java.util.List;

public class StudyHotCourseBean {
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_MORE = 1;

    /**
     * title : 热点课程
     * hasMore : false
     * recommendList : list of course groups by recommend type
     */

    public String title;
    public boolean hasMore;
    public List<HotCourse> recommendList;

    public static class HotCourse implements MultiItemEntity {
        public static final int TYPE_CONTENT = 0;
        public static final int TYPE_MORE = 1;
        /**
         * recommendTypeId : 0
         * recommendTypeName :
         * courseList : list of courses
         */

        public int recommendTypeId;
        public String recommendTypeName;
        public List<CourseBean> courseList;
        /**
         * Defaults to 1, which equals TYPE_MORE, so a group reports the more layout until itemType
         * is set to TYPE_CONTENT.
         */
        public int itemType = 1;

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
