/*
 * Plain holder for one skill item's id, score, content and evaluation text.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;

public class TrainSkillBean implements Serializable {

    public Integer id;
    public Integer score;
    public String content;
    public String evaluation;
}
