/*
 * Groups an offline classroom's tasks under a month, with an open flag for expanding the group.
 * The date and each task's times are epoch-millisecond strings that getters turn into display
 * text. A month or release day that cannot be parsed is returned as given, while getTimeEnd leaves
 * that side empty instead.
 */
package com.zennotro.doctor.entity.teacher;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class TeacherOfflineClassroomBean implements Serializable {

	public String dateStr;//日期
	public List<TaskBean> tasks;//任务
	public boolean isOpen;

	public String getDateStr() {
		if (ZMStringUtil.isEmpty(dateStr)) {
			return "";
		} else {
			try {
				// Only the year and month are kept, so every timestamp within one month gives the
				// same text.
				return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(dateStr), "yyyy年MM月");
			} catch (Exception e) {
				e.printStackTrace();
				return dateStr;
			}

		}
	}

	public static class TaskBean {
		public String orgNames;
		public int type;
		public String typeDesc;
		public String taskName;//taskName、prepareName、orgNames(参加班级)、releaseTimeDate(yyyy-MM-dd HH:mm)、typeDesc(任务、课前准备、讲课)
		public String prepareName;
		public String releaseTime;//发布和截止时间，无发布时lectureTime有值
		public String deadlineTime;
		public String lectureTime;
		public String releaseTimeDate;
		public String taskDetail;
		public Integer signId;
		public Integer studentSignStatus;//学生签到状态0未签到1已签到
		public Integer practiceDone;
		public Integer practiceTotal;
		public Integer taskStatus;//任务状态 1，未完成 2，执行中 3，已完结
		public Integer prepareId;
		public String orgIds;
		public String endTime;
		public String logId;

		/**
		 * Each side is formatted as HH:mm on its own, and a missing or unparseable side is left
		 * empty. With no deadline, the result is the start time followed by " ~ " and nothing
		 * after it.
		 */
		public String getTimeEnd() {
			String start = "";
			if (ZMStringUtil.isNotEmpty(releaseTime)) {
				try {
					start = TimeUtil.getFormatTimeByMillisecond(Long.parseLong(releaseTime), "HH:mm");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String end = "";
			if (ZMStringUtil.isNotEmpty(deadlineTime)) {
				try {
					end = TimeUtil.getFormatTimeByMillisecond(Long.parseLong(deadlineTime), "HH:mm");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return start + " ~ " + end;
		}

		public Integer getStudentSignStatus() {
			// A missing status is treated as 0, which the field's note calls not signed in.
			return studentSignStatus == null ? 0 : studentSignStatus;
		}

		public boolean hasSignTask() {
			return signId != null;
		}

		public String getReleaseTime() {
			if (ZMStringUtil.isEmpty(releaseTime)) {
				return "";
			} else {
				try {
					return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(releaseTime), "dd");
				} catch (Exception e) {
					e.printStackTrace();
					return releaseTime;
				}

			}
		}
	}
}
