package com.zennotro.doctor.entity;

import com.zennotro.doctor.entity.course.CourseBean;

import java.util.List;

public class HomeCourseBean {
    /**
     * title : 平台课程
     * hasMore : true
     * resourceList : list of courses
     */

    public String title;
    public boolean hasMore;
    public List<CourseBean> resourceList;

}
