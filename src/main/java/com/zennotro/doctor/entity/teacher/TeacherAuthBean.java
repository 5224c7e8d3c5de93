/*
 * Builds a tree of named groups with student counts, where each node can be opened and checked.
 * The constructor adds fixed children based on the count, and initChildCheckStatus copies a node's
 * check state down one level.
 */
package com.zennotro.doctor.entity.teacher;

import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherAuthBean {
    public String id;
    public String name;
    public int studentCount;
    public List<TeacherAuthBean> child;
    public boolean isOpen;
    public boolean isCheck;
    public TeacherAuthBean parentBean;

    public TeacherAuthBean(String name, int studentCount) {
        this.name = name;
        this.studentCount = studentCount;
        // A count over 100 gives five children, 11 to 100 gives three, and 10 or less leaves child
        // null. Each of the five fixed counts is over 10, so a node of 150 gets five children with
        // three each.
        if (studentCount > 100) {
            child = new ArrayList<>();
            child.add(new TeacherAuthBean("2020级", 43));
            child.add(new TeacherAuthBean("2021级", 12));
            child.add(new TeacherAuthBean("2022级", 34));
            child.add(new TeacherAuthBean("2023级", 45));
            child.add(new TeacherAuthBean("2024级", 54));
        } else if (studentCount > 10) {
            child = new ArrayList<>();
            child.add(new TeacherAuthBean("2020级", 8));
            child.add(new TeacherAuthBean("2021级", 6));
            child.add(new TeacherAuthBean("2022级", 6));
        }
    }

    public void initChildCheckStatus(){
        // Only direct children are updated, so grandchildren keep their old isCheck.
        if (CollectionUtil.isEmpty(child)){
            return;
        }
        for (int i = 0; i < child.size(); i++) {
            child.get(i).isCheck = isCheck;
        }
    }
}
