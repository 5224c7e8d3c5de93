package com.zennotro.doctor;

import android.app.Application;

import com.zennotro.doctor.commons.Constants;

/**
 * Application 基类：保存全局实例，启动时记下渠道名
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.channel = getChannelName();
    }

    /**
     * 渠道名（由子类从清单的 meta-data 读取）
     */
    public abstract String getChannelName();
}
