/*
 * Holds one note's text with its practice, user and own ids.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;

public class TrainNoteDetailBean implements Serializable {

    public String practiceId;
    public String userId;
    public String detail;
    public Integer id;
}
