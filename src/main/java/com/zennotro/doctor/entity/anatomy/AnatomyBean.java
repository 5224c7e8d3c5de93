/*
 * Represents one anatomy courseware item for display. It is built either from just a name or from
 * a saved favourite record (AnatomyCollectBean). The getters fill gaps with fallbacks: the cover
 * falls back to path, the main resource id falls back to resourceId, and a missing collect id
 * becomes 0.
 */
package com.zennotro.doctor.entity.anatomy;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class AnatomyBean implements Serializable {
    public String courseId;
    public String chapterId;
    public String modelName;
    public String resourceId;
    public String mainResourceId;
    public String userId;
    public String coursewareId;
    public Integer coursewareType;
    public String resourceCover;
    public String path;

    public String id;
    public String name;
    public Integer type;
    public String cover;
    public Integer collectId;

    public String creatorId;
    public String creationTime;
    public Integer courseType;
    public String resourceName;
    public Integer duration;
    public Integer fileSize;
    public Integer sequence;
    public Integer status;
    public Object startTime;
    public Object endTime;
    public Integer trySee;

    public AnatomyBean(String name) {
        this.name = name;
    }

    /**
     * The favourite record's own id becomes collectId. Its coursewareId fills both id and
     * coursewareId, and its coursewareType fills both type and coursewareType.
     */
    public AnatomyBean(AnatomyCollectBean collectBean) {
        id = collectBean.coursewareId;
        name = collectBean.resourceName;
        collectId = collectBean.id;
        type = collectBean.coursewareType;
        cover = collectBean.resourceCover;

        courseId = collectBean.courseId;
        chapterId = collectBean.chapterId;
        modelName = collectBean.modelName;
        resourceId = collectBean.resourceId;
        mainResourceId = collectBean.mainResourceId;
        userId = collectBean.userId;
        coursewareId = collectBean.coursewareId;
        coursewareType = collectBean.coursewareType;
        resourceCover = collectBean.resourceCover;
        path = collectBean.path;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        if (ZMStringUtil.isEmpty(cover)) {
            return path;
        }
        return cover;
    }

    public Integer getType() {
        return type;
    }

    public Integer getCollectId() {
        // Writes 0 into the field on the first read, so later reads and other callers see 0 rather
        // than null.
        if (collectId == null) {
            collectId = 0;
        }
        return collectId;
    }

    public void setCollectId(Integer collectId) {
        this.collectId = collectId;
    }

    /**
     * Falls back to resourceId when mainResourceId is null or empty, so callers always get one of
     * the two fields.
     */
    public String getMainResourceId() {
        if (ZMStringUtil.isNotEmpty(mainResourceId)) {
            return mainResourceId;
        }
        return resourceId;
    }
}
