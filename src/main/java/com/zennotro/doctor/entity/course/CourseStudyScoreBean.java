/*
 * Holds one student's score breakdown for a course as strings. Every score getter applies the same
 * display rule: an empty value becomes "--", a value ending in ".00" loses its fraction, and
 * anything else passes through unchanged, so "85.50" keeps all its digits.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.util.ZMStringUtil;

public class CourseStudyScoreBean {
    public String courseScore;
    public String examScore;
    public String facultyName;
    public String finalScore;
    public String interactScore;
    public String majorName;
    public String midtermScore;
    public String orgName;
    public String pblExamScore;
    public String pblPracticeScore;
    public String scoreSum;
    public String studentId;
    public String studentName;
    public String testScore;
    public String userId;

    /**
     * The split keeps the text before the first dot, so "100.00" returns "100"; a bare ".00"
     * splits into an empty first element and returns an empty string.
     */
    public String getScoreSum() {
        if (ZMStringUtil.isEmpty(scoreSum)) {
            return "--";
        } else if (scoreSum.endsWith(".00")) {
            return scoreSum.split("\\.")[0];
        } else {
            return scoreSum;
        }
    }
    public String getPblExamScore() {
        if (ZMStringUtil.isEmpty(pblExamScore)) {
            return "--";
        } else if (pblExamScore.endsWith(".00")) {
            return pblExamScore.split("\\.")[0];
        } else {
            return pblExamScore;
        }
    }

    public String getPblPracticeScore() {
        if (ZMStringUtil.isEmpty(pblPracticeScore)) {
            return "--";
        } else if (pblPracticeScore.endsWith(".00")) {
            return pblPracticeScore.split("\\.")[0];
        } else {
            return pblPracticeScore;
        }
    }
    /**
     * Only the exact two-zero suffix is stripped, so "85.0" and "85.000" are returned unchanged.
     */
    public String getCourseScore() {
        if (ZMStringUtil.isEmpty(courseScore)) {
            return "--";
        } else if (courseScore.endsWith(".00")) {
            return courseScore.split("\\.")[0];
        } else {
            return courseScore;
        }
    }

    public String getTestScore() {
        if (ZMStringUtil.isEmpty(testScore)) {
            return "--";
        } else if (testScore.endsWith(".00")) {
            return testScore.split("\\.")[0];
        } else {
            return testScore;
        }
    }

    public String getInteractScore() {
        if (ZMStringUtil.isEmpty(interactScore)) {
            return "--";
        } else if (interactScore.endsWith(".00")) {
            return interactScore.split("\\.")[0];
        } else {
            return interactScore;
        }
    }

    public String getMidtermScore() {
        if (ZMStringUtil.isEmpty(midtermScore)) {
            return "--";
        } else if (midtermScore.endsWith(".00")) {
            return midtermScore.split("\\.")[0];
        } else {
            return midtermScore;
        }
    }

    public String getFinalScore() {
        if (ZMStringUtil.isEmpty(finalScore)) {
            return "--";
        } else if (finalScore.endsWith(".00")) {
            return finalScore.split("\\.")[0];
        } else {
            return finalScore;
        }
    }

    public String getExamScore() {
        if (ZMStringUtil.isEmpty(examScore)) {
            return "--";
        } else if (examScore.endsWith(".00")) {
            return examScore.split("\\.")[0];
        } else {
            return examScore;
        }
    }
}
