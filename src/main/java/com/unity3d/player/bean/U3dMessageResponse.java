/*
 * Message object for a response, holding an action string whose known values are listed as
 * constants here and an AnatomyData payload. All payload fields are public and stay unset until
 * assigned.
 */
package com.unity3d.player.bean;

import com.zennotro.doctor.entity.anatomy.AnatomyBean;

import java.util.List;

public class U3dMessageResponse {
    /**
     * String values defined for the action field, covering login state, closing the view, toasts,
     * album refresh, opening resources or material, collecting, annotation input, logging and
     * progress.
     */
    public static final String ACTION_LOGIN_EXPIRED = "loginExpired";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_ANATOMY_FINISH_UNITY = "finishUnity";
    public static final String ACTION_ANATOMY_SHOW_TOAST = "toastMessage";
    public static final String ACTION_ANATOMY_REFRESH_ALBUM = "refreshAlbum";
    public static final String ACTION_ANATOMY_OPEN_RES = "openRes";
    public static final String ACTION_ANATOMY_OPEN_MATERIAL = "openMaterial";
    public static final String ACTION_ANATOMY_COLLECT = "anatomyCollect";
    public static final String ACTION_ANATOMY_OPEN_INPUT_DIALOG = "openAnnoInputDialog";
    public static final String ACTION_ANATOMY_LOG = "anatomyLog";
    public static final String ACTION_PROGRESS = "progress";

    public String action;
    public AnatomyData data;

    /**
     * Unlike the request payload, type here is a boxed Integer and may be null, while progress is
     * a primitive int that defaults to 0.
     */
    public static class AnatomyData {
        public String message;
        public int progress;
        public String url;
        public String filePath;
        public String fileName;
        public List<AnatomyBean> resourceList;
        public List<Integer> resourceId;
        public String mainResourceId;
        public Integer type;
        public String title;
        public String modelName;
        public String coursewareId;
        public String courseId;
        public String content;
        public String log;
    }
}
