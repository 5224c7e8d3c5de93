/*
 * Pairs an assessment item id with a display name, set only through the constructor.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;

public class TrainTypeBean implements Serializable {
    /**
     * Ids 0 to 5 select item types, 0 meaning all; they are valid typeId values.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_HUMANISTIC_CARE = 1;
    public static final int TYPE_PRESENT_ILLNESS = 2;
    public static final int TYPE_RELATED_HISTORY = 3;
    public static final int TYPE_INQUIRY_SKILLS = 4;
    public static final int TYPE_MEDICAL_WRITING = 5;

    /**
     * A separate range, 10 to 12, kept apart from the item-type ids.
     */
    public static final int SCORE_ALL = 10;
    public static final int SCORE_SKIP = 11;
    public static final int SCORE_NO_POINT = 12;


    public int assessmentItemId;
    public String name;

    public TrainTypeBean(int typeId, String typeName) {
        this.assessmentItemId = typeId;
        this.name = typeName;
    }
}
