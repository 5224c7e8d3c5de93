package com.zennotro.doctor.commons;

import com.zennotro.doctor.BuildConfig;

/**
 * 全局常量与运行时开关
 */
public class Constants {

    /**
     * 调试模式：打开请求日志与日志记录
     */
    public static boolean isDebug = BuildConfig.IS_DEBUG;

    /**
     * 渠道名，由 BaseApp 启动时从 getChannelName() 填入
     */
    public static String channel = "";

    /**
     * 是否显示教师端 tab，由 MainActivity 从存储中读出
     */
    public static boolean isShowTeacher = false;

    /**
     * 未登录时的默认头像地址（空地址时显示加载失败的默认图）
     */
    public static final String DEFAULT_AVATAR = "";

    /**
     * H5 页面地址
     */
    public static class Url {
        /**
         * 隐私政策
         */
        public static final String PRIVACY_POLICY = "https://cdn.app.example/html/privacy.html";
    }
}
