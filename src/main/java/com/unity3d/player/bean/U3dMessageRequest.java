/*
 * Message object for a request to the player, pairing an action string with an optional
 * AnatomyRequest payload. Each AnatomyRequest constructor fills a different subset of fields and
 * leaves the rest at their defaults, so which fields are set depends on which constructor built
 * the payload.
 */
package com.unity3d.player.bean;

public class U3dMessageRequest {
    public String action;
    public AnatomyRequest data;

    /**
     * Leaves data null, so the message carries only its action.
     */
    public U3dMessageRequest(String action) {
        this.action = action;
    }

    public U3dMessageRequest(String action, AnatomyRequest data) {
        this.action = action;
        this.data = data;
    }

    /**
     * Fields that no constructor assigns, such as subjectName, stay null; type is a primitive int
     * and is 0 unless a constructor sets it.
     */
    public static class AnatomyRequest {
        public String userId;
        public String token;
        public Integer debug;
        public Integer apiEnv;
        public String productId;
        public String coursewareId;
        public String coursewareName;
        public String mainResourceId;
        public String resourceId;
        public String subjectName;
        public int type;
        public String modelName;
        public String collectId;
        public String title;
        public String content;

        /**
         * debug and apiEnv arrive as int and are autoboxed into the Integer fields, so they are
         * never null here, while type stays 0.
         */
        public AnatomyRequest(String userId, String token, int debug, int apiEnv) {
            this.userId = userId;
            this.token = token;
            this.debug = debug;
            this.apiEnv = apiEnv;
        }

        public AnatomyRequest(int type, String mainResourceId, String modelName) {
            this.type = type;
            this.mainResourceId = mainResourceId;
            this.modelName = modelName;
        }

        public AnatomyRequest(String productId, int type, String mainResourceId, String coursewareId, String coursewareName, String modelName) {
            this.productId = productId;
            this.type = type;
            this.mainResourceId = mainResourceId;
            this.coursewareId = coursewareId;
            this.coursewareName = coursewareName;
            this.modelName = modelName;
        }

        /**
         * Same as the six-argument form plus resourceId and collectId, though the assignments run
         * in a different order than the parameters.
         */
        public AnatomyRequest(String productId, int type, String mainResourceId, String coursewareId, String coursewareName, String modelName, String resourceId, String collectId) {
            this.productId = productId;
            this.type = type;
            this.mainResourceId = mainResourceId;
            this.resourceId = resourceId;
            this.coursewareId = coursewareId;
            this.coursewareName = coursewareName;
            this.modelName = modelName;
            this.collectId = collectId;
        }

        /**
         * type is unboxed into the int field, so passing a null type throws NullPointerException.
         */
        public AnatomyRequest(Integer type, String title, String content) {
            this.type = type;
            this.title = title;
            this.content = content;
        }
    }
}
