/*
 * A chapter tree of learning-path reports, where each node holds child chapters and report entries
 * and starts expanded.
 */
package com.zennotro.doctor.entity.learn;

import java.util.List;

public class LearnPathReportBean {

    public String chapterId;
    public String chapterName;
    public List<LearnPathReportBean> children;
    public List<ReportBean> reports;

    // 是否展开
    public boolean isOpen = true;

    public static class ReportBean {

        public String reportId;
        public String reportName;
        public int reportStatus;
        public String coursewareId;
        public int type;
        public Integer score;

        public String getScore() {
            // Divides hundredths by 100.0, so 9050 reads 90.5分 and 9000 reads 90.0分.
            return (score / 100.0) + "分";
        }
    }
}
