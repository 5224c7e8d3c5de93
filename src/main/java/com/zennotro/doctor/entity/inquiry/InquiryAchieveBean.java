/*
 * Serializable data holder pairing an achievement type code with its name and content.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;

public class InquiryAchieveBean implements Serializable {
    public int type;
    public String name;
    public String content;
}
