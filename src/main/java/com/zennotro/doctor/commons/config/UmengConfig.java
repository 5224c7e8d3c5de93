/*
 * Sets up Umeng analytics, sharing and push for the app. preInit passes only the app key and
 * channel. initUmSDK then does the full init, turns on automatic page collection, creates the
 * main-looper handler and registers sharing and push, in that order. initPush attaches the two
 * static handlers below and registers for a device token, which it caches with HawkUtil and marks
 * with a flag when it changes. It then registers the vendor auxiliary push channels. Every push
 * event is logged through initLog.
 */
package com.zennotro.doctor.commons.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.common.UPushNotificationChannel;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

/**
 * 友盟配置
 *
 */
public class UmengConfig {
    /**
     * Main-looper handler used by dealWithCustomMessage; it is null until initUmSDK assigns it.
     */
    private static Handler handler;

    /**
     * 友盟统计分析预初始化
     *
     * @param context 上下文
     */
    public static void preInit(Context context) {
        // SDK logging follows Constants.isDebug, so SDK logs appear only while that flag is true.
        UMConfigure.setLogEnabled(Constants.isDebug);

        // Only the key and channel go in here; the device type and message secret are supplied
        // later by initUmSDK.
        UMConfigure.preInit(
                context,
                "YOUR_UMENG_APP_KEY",
                Constants.channel);
    }

    /**
     * 初始化友盟统计分析
     *
     * @param context 上下文
     */
    public static void initUmSDK(Context context) {
        // Full initialization with the same key and channel as preInit, plus a phone device type
        // and the push message secret.
        UMConfigure.init(
                context,
                "YOUR_UMENG_APP_KEY",
                Constants.channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");

        //设置页面收集模式为自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // This must run before initPush, because messageHandler is registered only there and posts
        // trackMsgClick through this handler.
        handler = new Handler(context.getMainLooper());

        initShare();
        initPush(context);
    }

    /**
     * 初始化分享
     */
    private static void initShare() {
        // Sets the share platform's app id and secret; the next line gives the FileProvider
        // authority the share SDK uses for files.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.zennotro.doctor.fileprovider");
    }

    /**
     * 初始化推送
     *
     * @param context 上下文
     */
    private static void initPush(Context context) {
        // Captured before registration so onSuccess can log how long the token took; for example,
        // start 1000 and success at 1350 logs 350 ms.
        long start = System.currentTimeMillis();

        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.setDisplayNotificationNumber(10);

        mPushAgent.setNotificationPlaySound(1);

        //sdk消息处理
        mPushAgent.setMessageHandler(messageHandler);

        //sdk消息点击
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                initLog("请求--注册成功 deviceToken:" + deviceToken +
                        "\n获取DeviceToken耗时:" + (System.currentTimeMillis() - start));

                // Compares the new token with the cached push_token; if the lookup yields null,
                // equals returns false, so a first registration counts as a change.
                String energeticPushToken = HawkUtil.get("push_token");
                if (!deviceToken.equals(energeticPushToken)) {
                    initLog("请求--deviceToken 有变动，去缓存token");
                    // Caches the new token and raises is_need_update_token; this class only ever
                    // sets that flag and never clears it.
                    HawkUtil.put("push_token", deviceToken);
                    HawkUtil.putBoolean("is_need_update_token", true);
                } else {
                    initLog("请求--deviceToken 未变动");
                }

            }

            // Failure is only logged; the cached token and flag stay as they were, and no retry is
            // made here.
            @Override
            public void onFailure(String code, String desc) {
                //注册失败会返回错误信息
                initLog("请求----注册失败 code:" + code + ", desc:" + desc);
            }

        });

        //集成华为辅助通道
        HuaWeiRegister.register(context);

        //集成小米辅助通道
        MiPushRegistar.register(context,
                "YOUR_XIAOMI_APP_ID",
                "YOUR_XIAOMI_APP_KEY",
                false);

        //集成OPPO辅助通道
        OppoRegister.register(context,
                "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET");

        //集成VIVO辅助通道
        VivoRegister.register(context);
    }

    /**
     * 记录推送日志
     *
     * @param msg log内容
     */
    private static void initLog(String msg) {
        // Sends the same text to the error-level log and to LogHelper's record, so push events
        // show up in both places.
        LogUtil.e(msg);
        LogHelper.getInstance().addRecord(msg);
    }

    /**
     * sdk消息处理
     */
    private static final UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithNotificationMessage(Context context, UMessage msg) {
            // Plain notification messages keep the SDK's default handling.
            super.dealWithNotificationMessage(context, msg);
        }

        // Custom messages are logged as JSON and then reported as clicked; trackMsgClick is posted
        // to the main-looper handler rather than called on the callback's thread.
        @Override
        public void dealWithCustomMessage(Context context, UMessage msg) {
            //处理自定义消息
            initLog("请求----dealWithCustomMessage 自定义消息的回调方法 UMessage=" + new Gson().toJson(msg));

            //统计消息点击
            handler.post(() -> UTrack.getInstance().trackMsgClick(msg));
        }

        @Override
        public Notification getNotification(Context context, UMessage msg) {
            //builder_id为1时使用自定义通知栏样式
            initLog("请求---getNotification-自定义通知栏样式的回调方法 UMessage=" + new Gson().toJson(msg));

            // Only builder_id 1 gets the custom RemoteViews layout; any other value, such as 0,
            // returns the SDK's default notification.
            if (msg.builder_id != 1) {
                return super.getNotification(context, msg);
            }

            Notification.Builder builder;
            // From Android 8.0 (API 26) a builder needs a channel id, which here comes from the
            // SDK's default channel; older versions use the constructor without a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel defaultChannel = UPushNotificationChannel.getDefaultMode(context);
                builder = new Notification.Builder(context, defaultChannel.getId());
            } else {
                builder = new Notification.Builder(context);
            }

            // Fills the notification_view layout with the message title and text, plus the large
            // icon bitmap and small icon id from the inherited helpers.
            RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
            myNotificationView.setTextViewText(R.id.notification_title, msg.title);
            myNotificationView.setTextViewText(R.id.notification_text, msg.text);
            myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));

            myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
            // The small icon id is set on the builder as well as in the view; auto-cancel removes
            // the notification once it is tapped.
            builder.setContent(myNotificationView)
                    .setSmallIcon(getSmallIconId(context, msg))
                    .setTicker(msg.ticker)
                    .setAutoCancel(true);

            return builder.getNotification();
        }

    };

    /**
     * sdk消息点击处理
     */
    private static final UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void launchApp(Context context, UMessage msg) {
            initLog("请求---launchApp UMessage=" + new Gson().toJson(msg));

            // super is not called here. The message is logged first, and a notify_click_jump
            // EventCenter is posted on the default EventBus only when both the message and its
            // extra are non-null.
            if (msg != null && msg.extra != null) {
                EventBus.getDefault().post(new EventCenter<>("notify_click_jump", msg));
            }
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            // Default handling runs first and logging after; openActivity below follows the same
            // order.
            super.openUrl(context, msg);
            initLog("请求---openUrl UMessage=" + new Gson().toJson(msg));
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
            initLog("请求---openActivity UMessage=" + new Gson().toJson(msg));
        }

        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // Custom actions are only logged; super is not called.
            initLog("请求---dealWithCustomAction UMessage=" + new Gson().toJson(msg));
        }
    };
}
