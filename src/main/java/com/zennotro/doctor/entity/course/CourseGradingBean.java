/*
 * Carries a course's grading weights: the integer study, test, exam and PBL proportions are
 * divided by 100 and rounded for display, and isEmptyExamine reports whether none of the first
 * three is set.
 */
package com.zennotro.doctor.entity.course;

public class CourseGradingBean {
    public String courseId;
    public String description;  //课程成绩比例设置描述
    public String finalGradeProportion;  //期末成绩占比
    public String midtermGradeProportion;  //期末中测成绩占比
    public String interactiveProportion;  //期末互动成绩占比
    public Integer studyProportion;
    public Integer testProportion;
    public Integer examProportion;
    public Integer pblPracticeProportion;
    public Integer pblExamProportion;

    public Integer pblPracticePersonProportion;  //个人练习占比
    public Integer pblPracticeGroupProportion;  //团体练习占比
    public Integer pblExamPersonProportion;  //个人考核占比
    public Integer pblExamGroupProportion;  //团体考核占比


    /**
     * Null gives 0; otherwise the value is divided by 100 and rounded half up to a whole number,
     * so 3049 gives 30.0 and 3050 gives 31.0. The other four proportion getters follow the same
     * rule.
     */
    public float getStudyProportion() {
        if (studyProportion == null) {
            return 0f;
        }
        return Math.round(studyProportion / 100f);
    }

    public float getTestProportion() {
        if (testProportion == null) {
            return 0f;
        }
        return Math.round(testProportion / 100f);
    }

    public float getExamProportion() {
        if (examProportion == null) {
            return 0f;
        }
        return Math.round(examProportion / 100f);
    }

    public float getPblPracticeProportion() {
        if (pblPracticeProportion == null) {
            return 0f;
        }
        return Math.round(pblPracticeProportion / 100f);
    }

    public float getPblExamProportion() {
        if (pblExamProportion == null) {
            return 0f;
        }
        return Math.round(pblExamProportion / 100f);
    }

    /**
     * True only when the study, test and exam proportions are all null or zero; the PBL
     * proportions are not consulted.
     */
    public boolean isEmptyExamine(){
        if ((studyProportion == null || studyProportion == 0)
                && (testProportion == null || testProportion == 0)
                && (examProportion == null || examProportion == 0)){
            return true;
        }
        return false;
    }
}
