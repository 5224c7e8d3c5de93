/*
 * Describes one courseware item in a course and the learner's progress in it. The numeric type
 * decides behaviour: only video types accumulate learned time, and selecting the item for study
 * marks items other than videos and tests as already learned. checkCoursewareType sorts the item
 * by its path into video, PDF, document, image or other, using extension strings as category
 * markers. getPath strips the expiring query from video links.
 */
package com.zennotro.doctor.entity.course;

import android.net.Uri;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.Locale;

public class CoursewareBean implements Serializable {
    public static final String TYPE_IMG = ".png";
    public static final String TYPE_PDF = ".pdf";
    public static final String TYPE_NOTE = ".docx";
    public static final String TYPE_VIDEO = ".mp4";
    public static final String TYPE_OTHER = "other";


    public String sequence;

    //课件类型 1视频 16云直播 32图片 48pdf 64考试
    public int type;
    public String name;
    public String path;

    public int learnDuration;
    public int duration;
    public String id;
    public String resourceId;
    public String chapterId;

    public boolean collected;
    public int isCollect;
    public String cover;
    public int progress;
    public long fileSize;
    public String typeText;
    public int lastPosition;
    public int trySee;
    public boolean learned;
    public boolean isChoiceStudy;
    public boolean isCollegeCourse;     //判断是否是大学院提供的课程
    public int courseType; //0 普通 1 专题
    public String courseId;

    public String coursewareType;

    /**
     * Example: "x/a.mp4?expires=99&k=v" returns "x/a.mp4". Paths without ".mp4", or with it but
     * without "?expires=", come back unchanged, as does null; matching here is case-sensitive.
     */
    public String getPath() {
        if (ZMStringUtil.isNotEmpty(path)) {
            if (path.endsWith(TYPE_VIDEO)) {
                return path;
            } else if (path.contains(TYPE_VIDEO) && path.contains("?expires=")) {
                int index = path.indexOf("?expires=");
                return path.substring(0, index);
            }
        }
        return path;
    }

    /**
     * A stored 0 is replaced by 1 and written back, so this getter never returns 0.
     */
    public int getLastPosition() {
        if (lastPosition == 0) {
            lastPosition = 1;
        }
        return lastPosition;
    }

    /**
     * Adds addTime only when this item is a video and coursewareId equals its id; any other call
     * leaves learnDuration unchanged.
     */
    public void refreshLearnDuration(String coursewareId, int addTime) {
        if (!isVideo()) {
            return;
        }
        if (ZMStringUtil.isEmpty(coursewareId) || !coursewareId.equals(id)) {
            return;
        }
        learnDuration += addTime;
    }

    /**
     * Percentage of duration learned, clamped to 0..100: 30 of 120 gives 25, and 90 of 60 gives
     * 150, capped at 100. A non-positive value on either side gives 0.
     */
    public int getProgress() {
        if (learnDuration <= 0 || duration <= 0) {
            return 0;
        }
        int i = (int) (((double) learnDuration / duration) * 100);
        i = Math.min(i, 100);
        i = Math.max(i, 0);
        return i;
    }

    public boolean isChoiceStudy() {
        return isChoiceStudy;
    }

    /**
     * Turning the flag off only clears it; the learned, duration and position values set when it
     * was turned on stay as they are.
     */
    public void setChoiceStudy(boolean choice) {
        if (choice) {
            if (type != 1 && type != 16 && type != 64) {
                //除了视频课件和考试，其他全部设置已学习
                learned = true;
                learnDuration = 1;
                lastPosition = 1;
            }
        }
        isChoiceStudy = choice;
    }

    public boolean isVideo() {
        return type == 1 || type == 16;
    }

    public boolean isTest() {
        return type == 64;
    }

    public boolean isSlide() {
        return type == 32 || type == 48;
    }

    /**
     * Rewrites path to lower case in place, then tests the categories in order: video, PDF,
     * document, image; the ".doc" test also covers ".docx". The image test reads only the URI
     * path, so text in the query cannot cause an image match.
     */
    public String checkCoursewareType() {
        if (ZMStringUtil.isEmpty(path)) {
            coursewareType = TYPE_OTHER;
            return TYPE_OTHER;
        }
        path = path.toLowerCase(Locale.ROOT);
        if (path.endsWith(TYPE_VIDEO) || (path.contains(TYPE_VIDEO) && path.contains("?expires="))) {
            coursewareType = TYPE_VIDEO;
        } else if (path.endsWith(TYPE_PDF) || (path.contains(TYPE_PDF) && path.contains("?expires="))) {
            coursewareType = TYPE_PDF;
        } else if (path.endsWith(TYPE_NOTE) || path.endsWith(".doc") || (path.contains(TYPE_NOTE) && path.contains("?expires=")) ||
                (path.contains(".doc") && path.contains("?expires="))) {
            coursewareType = TYPE_NOTE;
        } else {
            Uri uri = Uri.parse(path);
            String uriPath = uri.getPath();
            if (uriPath.contains(".png")
                    || uriPath.contains(".jpg")
                    || uriPath.contains(".jpeg")) {
                coursewareType = TYPE_IMG;
            }
        }
        if (ZMStringUtil.isEmpty(coursewareType)) {
            coursewareType = TYPE_OTHER;
            return TYPE_OTHER;
        }
        return coursewareType;
    }
}
