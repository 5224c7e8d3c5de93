/*
 * Application base that registers the default refresh header and footer when the class loads, then
 * in onCreate stores itself as the shared instance and copies the subclass's channel name into
 * Constants.channel. getInstance returns null until onCreate has run.
 */
package com.zennotro.doctor;

import android.app.Application;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.commons.Constants;

/**
 * Application 基类：保存全局实例，启动时记下渠道名
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    static {
        // 下拉刷新、上拉加载的默认头部和尾部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // Registered in a static block so these defaults are in place before any
        // SmartRefreshLayout is created, even before onCreate.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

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
