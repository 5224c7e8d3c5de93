/*
 * Holds an exam or homework entry and formats it for display. Scores are stored in hundredths and
 * divided by 100 before formatting. Timestamps are epoch-millisecond strings shown as month-day
 * time, and an empty title falls back to a homework label.
 */
package com.zennotro.doctor.entity.teacher;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class TeacherExamBean implements Serializable {
	public int id;
	public String title;
	public int score;
	public String startTime;
	public String endTime;
	public int examScore;
	public int examTime;
	public String examStatus;
	public int questionCount;//题数
	public String questionType;
	public String examType;
	public Integer disableAnalysis;
	public Integer disableSwitching;
	public String submitCount;
	public int autoCheck;
	public int forbidTime;
	public boolean enter;

	public String getId() {
		return id + "";
	}

	public String getExamScore() {
		//所有题总分/100=所有考试分数
		return ZMStringUtil.formatDouble2(examScore / 100d) + "分";
	}

	public String getScore() {
		return "" + ZMStringUtil.formatDouble2(score / 100.0);
	}

	public String getTitle() {
		if (ZMStringUtil.isEmpty(title)) {
			return "家庭作业";
		}
		return title;
	}

	public String getStartTime() {
		if (ZMStringUtil.isEmpty(startTime)) {
			return "";
		} else {
			try {
				// startTime must be epoch milliseconds as text. A non-numeric value is logged, and
				// the method then falls through to return an empty string.
				return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(startTime), "MM-dd HH:mm");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public String getEndTime() {
		if (ZMStringUtil.isEmpty(endTime)) {
			return "";
		} else {
			try {
				return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(endTime), "MM-dd HH:mm");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
