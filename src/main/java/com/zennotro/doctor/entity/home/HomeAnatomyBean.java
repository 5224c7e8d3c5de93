/*
 * Holds the cover, course and model identifiers, type and title of one anatomy entry as public
 * fields.
 */
package com.zennotro.doctor.entity.home;

public class HomeAnatomyBean {

    public String cover;
    public String courseType;
    public String courseName;
    public int anatomyType;
    public String modelName;
    public String courseId;
    public String coursewareId;
    public String name; //标题名称
    public String mainResourceId; //资源ID

}
