/*
 * Supplies upload path prefixes and random file names for uploads. savePathConfig stores
 * server-sent prefixes in Hawk, and each getter reads its key back. The default each getter passes
 * is the -dev prefix when Constants.isDebug is set and the production prefix otherwise.
 */
package com.zennotro.doctor.manage.common;

import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.entity.user.UploadPathConfigBean;
import com.zennotro.doctor.util.HawkUtil;

import java.util.UUID;

public class UploadPathHelper {

    public static final String FILE_IMAGE_PATH = "user/avatar/";
    public static final String FILE_IMAGE_PATH_TEST = "user-dev/avatar/";

    public static final String FILE_SLIDE_SCREEN_PATH = "screenshot/specimen/";
    public static final String FILE_SLIDE_SCREEN_PATH_TEST = "screenshot-dev/specimen/";

    public static final String FILE_COURSE_NOTE_PATH = "course/note/";
    public static final String FILE_COURSE_NOTE_PATH_TEST = "course-dev/note/";

    public static final String FILE_SLIDE_REPORT_PATH = "introduce/slide-report/";
    public static final String FILE_SLIDE_REPORT_PATH_TEST = "introduce-dev/slide-report/";

    public static final String FILE_AGENT_PATH = "user/identity/";
    public static final String FILE_AGENT_PATH_TEST = "user-dev/identity/";

    public static final String FILE_USER_CERTIFICATE = "user/certificate/";
    public static final String FILE_USER_CERTIFICATE_TEST = "user-dev/certificate/";

    public static final String FILE_INQUIRY_AUDIO_PATH_TEST = "inquiry/dialogue-voice/";


    public static final String IMG_FILE_SUFFIX = ".jpeg";
    public static final String VIDEO_FILE_SUFFIX = ".mp4";
    public static final String VOICE_FILE_SUFFIX = ".mp3";


    /**
     * Builds the name from a random UUID with its 4 hyphens removed, leaving 36 minus 4 = 32 hex
     * characters, then appends .jpeg, giving 37 characters in total.
     */
    public static String getFileName() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return uuid + IMG_FILE_SUFFIX;
    }

    /**
     * Uses the same scheme as getFileName, but the name ends in .mp3.
     */
    public static String getVoiceFileName() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return uuid + VOICE_FILE_SUFFIX;
    }

    /**
     * A null config is ignored and leaves earlier values in place. The Hawk keys written here must
     * match the keys the getters read.
     */
    public static void savePathConfig(UploadPathConfigBean config) {
        if (config == null) {
            return;
        }

        HawkUtil.put("courseNote", config.courseNote);
        HawkUtil.put("slideReport", config.slideReport);
        HawkUtil.put("identity", config.identity);
        HawkUtil.put("userAvatar", config.userAvatar);
        HawkUtil.put("specimenScreenshot", config.specimenScreenshot);
        HawkUtil.put("userCertificate", config.userCertificate);
    }


    public static String getUserAvatarPath() {
        // Example: with no stored value and isDebug true, the default passed is user-dev/avatar/;
        // after a config is saved, config.userAvatar is read back under the same key.
        return HawkUtil.getString("userAvatar", Constants.isDebug ? FILE_IMAGE_PATH_TEST : FILE_IMAGE_PATH);
    }

    public static String getSlideScreenshotPath() {
        return HawkUtil.getString("specimenScreenshot", Constants.isDebug ? FILE_SLIDE_SCREEN_PATH_TEST : FILE_SLIDE_SCREEN_PATH);

    }

    public static String getCourseNotePath() {
        return HawkUtil.getString("courseNote", Constants.isDebug ? FILE_COURSE_NOTE_PATH_TEST : FILE_COURSE_NOTE_PATH);

    }

    public static String getSlideReportPath() {
        return HawkUtil.getString("slideReport", Constants.isDebug ? FILE_SLIDE_REPORT_PATH_TEST : FILE_SLIDE_REPORT_PATH);
    }

    public static String getAgentIdentityPath() {
        // Reads the identity key, which savePathConfig fills from config.identity.
        return HawkUtil.getString("identity", Constants.isDebug ? FILE_AGENT_PATH_TEST : FILE_AGENT_PATH);
    }


    public static String getUserCertificatePath() {
        return HawkUtil.getString("userCertificate", Constants.isDebug ? FILE_USER_CERTIFICATE_TEST : FILE_USER_CERTIFICATE);
    }


    /**
     * Unlike the other getters, this one reads neither Hawk nor Constants.isDebug, and it returns
     * the same prefix in every build.
     */
    public static String getInquiryAudioPath() {
        return FILE_INQUIRY_AUDIO_PATH_TEST;
    }


}
