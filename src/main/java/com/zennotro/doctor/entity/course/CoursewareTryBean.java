/*
 * Pairs a trial-viewing flag with the list of trial courseware. When serialized, every element in
 * the list must be serializable too, or writing fails.
 */
package com.zennotro.doctor.entity.course;

import java.io.Serializable;
import java.util.List;

public class CoursewareTryBean implements Serializable {

    public CoursewareTryBean(boolean hasTryWatch, List<CoursewareBean> tryCoursewareList) {
        this.hasTryWatch = hasTryWatch;
        // Keeps the given list reference as is, under the field name list.
        this.list = tryCoursewareList;
    }

    public boolean hasTryWatch;
    public List<CoursewareBean> list;
}
