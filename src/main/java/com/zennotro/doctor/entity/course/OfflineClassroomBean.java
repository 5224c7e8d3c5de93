/*
 * Groups offline classroom tasks under a month heading. Each task carries timestamps as
 * millisecond strings plus status codes. The getters format those times as a day, an hour-minute
 * range or the month heading, falling back to raw text or blanks when parsing fails.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class OfflineClassroomBean implements Serializable {
	public String dateStr; //时间
	public List<TaskBean> task;
	public boolean isOpen; //收起状态

	/**
	 * Formats as year and month with Chinese unit characters; unparseable text is returned as it
	 * came in.
	 */
	public String getDateStr() {
		if (ZMStringUtil.isEmpty(dateStr)) {
			return "";
		}
		try {
			return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(dateStr),"yyyy年MM月");
		} catch (Exception e) {
			e.printStackTrace();
			return dateStr;
		}
	}

	public static class TaskBean {
		public String logId;
		public String taskName; //任务名称
		public String taskDetail;
		public String orgIds;
		public String orgNames;
		public String lectureTime;
		public String releaseTime;   //采集签到时间
		public String deadlineTime; //截止签到时间
		public String endTime;   //课程结束时间
		public String typeDesc;
		public Integer taskStatus; //1 待采集 2 待部署 3 待上课 4 已下课
		public int type; //活动类型
		public Integer prepareId; //课前准备Id
		public Integer practiceTotal; //总练习数
		public Integer practiceDone; //已完成总练习数

		public Integer signId; //签到id
		public Integer studentSignStatus; //学生签到状态 0-待签到 1-正常 2-迟到);
		public String prepareName;   //课前准备名称
		public String releaseTimeDate;   //"03/02 加0"

		/**
		 * Builds "HH:mm ~ HH:mm" from the release and deadline times. Each side is blank if
		 * missing or unparseable, so two missing times give " ~ ".
		 */
		public String getTimeEnd() {
			String releaseT = "";
			if (ZMStringUtil.isNotEmpty(releaseTime)) {
				try {
					releaseT = TimeUtil.getFormatTimeByMillisecond(Long.parseLong(releaseTime), "HH:mm");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String deadlineT = "";
			if (ZMStringUtil.isNotEmpty(deadlineTime)) {
				try {
					deadlineT = TimeUtil.getFormatTimeByMillisecond(Long.parseLong(deadlineTime), "HH:mm");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return releaseT + " ~ " + deadlineT;
		}

		/**
		 * A null status is reported as 0.
		 */
		public Integer getStudentSignStatus(){
			return studentSignStatus == null ? 0 : studentSignStatus;
		}

		/**
		 * Any non-null signId, including 0, counts as a sign task.
		 */
		public boolean hasSignTask() {
			return signId == null ? false : true;
		}

		/**
		 * Only the two-digit day of the month is returned, so a release on the 3rd gives "03";
		 * unparseable text comes back raw.
		 */
		public String getReleaseTime() {
			if (ZMStringUtil.isEmpty(releaseTime)) {
				return "";
			}
			try {
				return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(releaseTime), "dd");
			} catch (Exception e) {
				e.printStackTrace();
				return releaseTime;
			}
		}
	}
}
