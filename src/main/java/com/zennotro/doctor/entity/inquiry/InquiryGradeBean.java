/*
 * Serializable grade summary for a user, whose grade reads as 1 when unset.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;

public class InquiryGradeBean implements Serializable {
    public String userId;
    public int level;
    public int patientCount;
    public int ninety;
    public int eighty;
    public int grade;

    /**
     * Writes 1 back into grade when it is 0, so later reads of the field also see 1.
     */
    public int getGrade() {
        if (grade == 0) {
            grade = 1;
        }
        return grade;
    }
}
