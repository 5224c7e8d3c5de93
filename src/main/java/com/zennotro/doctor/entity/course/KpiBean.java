/*
 * Simple titled entry whose constructor fills time with a fixed literal string, whatever the
 * title.
 */
package com.zennotro.doctor.entity.course;

public class KpiBean {
    public String id;
    public String time;
    public String title;

    public KpiBean(String title) {
        this.title = title;
        time = "2023-05-30";
    }
}
