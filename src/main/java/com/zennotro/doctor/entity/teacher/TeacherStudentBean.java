/*
 * Plain holder for a student's identity, major, gender, phone and organization.
 */
package com.zennotro.doctor.entity.teacher;

public class TeacherStudentBean {
    public String id;
    public String name;
    public String userMajor;
    public String gender;
    public String phone;
    public String innerId;
    public Integer orgId;
    public String orgName;

}
