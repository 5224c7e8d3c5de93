/*
 * Exam countdown values. A non-positive residueTime reads as 0 for both the countdown and the
 * remaining time.
 */
package com.zennotro.doctor.entity.question;

/**
 * Description ：考试倒计时bean
 */
public class ExamCountdownBean {
    public int second;
    public int answerTime;
    public int residueTime;

    public int getExamCountdown() {
        if (residueTime <= 0) {
            return 0;
        }
        // For example, answerTime 3600 and second 600 give 3000. The result is negative when
        // second exceeds answerTime.
        return answerTime - second;
    }

    public int getResidueTime(){
        return Math.max(residueTime,0);
    }
}
