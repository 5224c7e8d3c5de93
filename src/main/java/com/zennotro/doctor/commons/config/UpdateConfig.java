/*
 * Sets up XUpdate once for the application, with its debug mode following Constants.isDebug; no
 * update check starts here.
 */
package com.zennotro.doctor.commons.config;

import android.app.Application;

import com.xuexiang.xupdate.XUpdate;
import com.zennotro.doctor.commons.Constants;

/**
 * 版本更新（XUpdate）配置
 */
public class UpdateConfig {

    /**
     * 初始化更新组件；检查与弹窗由 VersionManage 按接口返回的版本信息发起
     */
    public static void initUpdate(Application application) {
        XUpdate.get()
                .debug(Constants.isDebug)
                .init(application);
    }
}
