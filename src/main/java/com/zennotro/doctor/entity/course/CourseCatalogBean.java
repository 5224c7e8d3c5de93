/*
 * One node of a course's chapter tree, linked down through children and up through parent, with
 * level counting depth from the root.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogBean {
    public String pid;
    public String id;
    public String name;
    public List<CourseCatalogBean> children;
    public List<CoursewareBean> coursewareList;
    public CourseCatalogBean parent; //上级章节
    public int learnedCnt; //已学习数目

    public int level; //层级 从根目录开始 0 1 2 3 ...

    public boolean isOpen = false;

    public boolean isChoice; //是否提带
    public boolean isLoadCoursewareList;

    /**
     * Creates the list on the first add when CollectionUtil reports it empty, so callers need not
     * initialise coursewareList.
     */
    public void addCourseware(CoursewareBean courseware) {
        if (CollectionUtil.isEmpty(coursewareList)) {
            coursewareList = new ArrayList<>();
        }
        coursewareList.add(courseware);
    }
}
