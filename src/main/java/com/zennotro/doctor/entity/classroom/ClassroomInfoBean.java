/*
 * A Serializable classroom summary: course name, creator, classroom code, access level and course
 * id, with no behaviour.
 */
package com.zennotro.doctor.entity.classroom;

import java.io.Serializable;

public class ClassroomInfoBean implements Serializable {

    public String courseName;//课堂名称

    public String creatorName;//创建者

    public String classroomCode;//课堂码（口令）

    public Integer accessAuth;//课堂权限
    public String courseId;
}
