/*
 * Holds one saved favourite courseware record. AnatomyBean's constructor copies it, mapping id to
 * collectId and coursewareId to id.
 */
package com.zennotro.doctor.entity.anatomy;

public class AnatomyCollectBean {

    public Integer id;
    public String type;
    public Integer courseType;
    public String userId;
    public String courseId;
    public String chapterId;
    public String resourceId;
    public String modelName;
    public String mainResourceId;
    public String coursewareId;
    public Integer coursewareType;
    public String resourceName;
    public String resourceCover;
    public String path;
}
