/*
 * A selectable courseware option; only an option built with the literal key checked in the
 * constructor starts checked.
 */
package com.zennotro.doctor.entity.anatomy;

public class AnatomyCoursewareBean {

    public Integer id;
    public String name;
    public boolean isCheck = false;

    public AnatomyCoursewareBean(String key) {
        name = key;
        if ("全部".equals(key)) {
            isCheck = true;
        }
    }
}
