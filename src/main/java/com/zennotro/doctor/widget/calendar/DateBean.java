package com.zennotro.doctor.widget.calendar;

/**
 * 日历中的一天. year, month (1-12) or day of 0 marks a leading blank cell. status is the day's
 * answer state as in AnswerSituationBean: 1 未作答, 2 错误, 3 正确; 0 when there is none.
 */
public class DateBean {
    public int year;
    public int month;
    public int day;
    public int status;

    public DateBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DateBean(int year, int month, int day, int status) {
        this(year, month, day);
        this.status = status;
    }

    /**
     * 未打卡: not answered, or no state known.
     */
    public boolean notCheckIn() {
        return status != 2 && status != 3;
    }

    public boolean isRight() {
        return status == 3;
    }

    public boolean isError() {
        return status == 2;
    }
}
