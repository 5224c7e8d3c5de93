/*
 * Sets up Umeng analytics, sharing and push. preInit is meant to run first; initUmSDK then
 * initialises the SDK, turns on automatic page tracking, creates the main-looper handler, sets the
 * share keys and finally calls initPush. initPush attaches the two shared handlers to the push
 * agent, registers for a device token and registers the vendor channels. The static handler field
 * is shared state: dealWithCustomMessage posts to it, so it only works after initUmSDK has run. A
 * changed device token is cached through HawkUtil under push_token, with a flag that other code
 * reads.
 */
package com.zennotro.doctor.common.config;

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
import com.zennotro.doctor.common.Constants;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

public class UmengConfig {


    /**
     * Prefix for every log line written by the handlers and the registration callback.
     */
    private static final String TAG = "PushHelper";

    /**
     * Created in initUmSDK and null until then, so custom messages depend on initialisation having
     * finished.
     */
    private static Handler handler;
    /**
     * Passed to the push agent in initPush; it builds a custom notification only for builder_id 1
     * and reports custom messages as clicks.
     */
    private static final UmengMessageHandler messageHandler = new UmengMessageHandler() {

        /**
         * 通知的回调方法（通知送达时会回调）
         */
        @Override
        public void dealWithNotificationMessage(Context context, UMessage uMessage) {
            super.dealWithNotificationMessage(context, uMessage);
        }

        /**
         * 自定义消息的回调方法
         */
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            LogUtil.e(TAG + "_dealWithCustomMessage_自定义消息的回调方法");

            // The click is reported on the main looper rather than on the thread that called this
            // method.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //自定义消息的点击统计
                    UTrack.getInstance().trackMsgClick(msg);
                }
            });
        }

        /**
         * 自定义通知栏样式的回调方法
         */
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            LogUtil.e(TAG + "_getNotification_自定义通知栏样式的回调方法");

            // builder_id is set by the sender; for example, 1 uses the custom layout below, while
            // 0 or 2 falls to the SDK's default style.
            switch (msg.builder_id) {
                case 1:
                    Notification.Builder builder;
                    // From Android 8.0 a notification must name a channel, so the SDK's default
                    // channel id is used; older versions use the constructor without a channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //8.0以上设备使用默认的NotificationChannel
                        NotificationChannel channel = UPushNotificationChannel.getDefaultMode(context);
                        builder = new Notification.Builder(context, channel.getId());
                    } else {
                        builder = new Notification.Builder(context);
                    }
                    // notification_view is filled with the message title and text and with icons
                    // resolved by the base handler's getLargeIcon and getSmallIconId.
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                            R.layout.notification_view);
                    myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                    myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                    myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                            getLargeIcon(context, msg));
                    myNotificationView.setImageViewResource(R.id.notification_small_icon,
                            getSmallIconId(context, msg));
                    // The same small icon id goes to the layout and the status bar; auto-cancel
                    // removes the notification once it is tapped.
                    builder.setContent(myNotificationView)
                            .setSmallIcon(getSmallIconId(context, msg))
                            .setTicker(msg.ticker)
                            .setAutoCancel(true);

                    // getNotification() returns the built notification, as build() does on newer
                    // APIs.
                    return builder.getNotification();
                default:
                    //其他builder_id使用默认样式
                    return super.getNotification(context, msg);
            }
        }
    };

    /**
     * Set in initPush; launchApp replaces the default launch with an event post, while URL and
     * activity clicks keep the SDK default and add only a log.
     */
    private static final UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        /**
         * 点击通知时不走默认启动，带extra的消息通过EventBus分发
         * */
        @Override
        public void launchApp(Context context, UMessage msg) {
            LogUtil.e(TAG + "_launchApp = " + new Gson().toJson(msg));

            // Without super, a message that has no extras does nothing on click: the app is not
            // launched and no event is posted.
            if (msg != null && msg.extra != null) {
                // Subscribers receive an EventCenter with code notify_click_jump that carries the
                // whole UMessage.
                EventBus.getDefault().post(new EventCenter<>("notify_click_jump", msg));
            }
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
            LogUtil.e(TAG + "_openUrl = " + new Gson().toJson(msg));
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
            LogUtil.e(TAG + "_openActivity = " + new Gson().toJson(msg));
        }

        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // Custom actions are only logged; nothing else happens for them here.
            LogUtil.e(TAG + "_dealWithCustomAction = " + new Gson().toJson(msg));
        }
    };

    /**
     * Meant to run before initUmSDK with the same app key and channel; SDK logging follows
     * Constants.isDebug.
     */
    public static void preInit(Context context) {
        UMConfigure.setLogEnabled(Constants.isDebug);
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", Constants.channel);
    }

    /**
     * handler is assigned before initPush registers for push, so custom messages that arrive
     * afterwards find it set.
     */
    public static void initUmSDK(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", Constants.channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // 设置页面收集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //主线程Handler，用于处理自定义消息的统计
        handler = new Handler(context.getMainLooper());

        //初始化 分享相关的配置
        initShare();

        //友盟推送
        initPush(context);

    }

    /**
     * 初始化 分享相关的配置
     */
    private static void initShare() {
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信分享使用的FileProvider
        PlatformConfig.setWXFileProvider("com.zennotro.doctor.fileprovider");
    }

    private static void initPush(Context context) {
        // Start time used by onSuccess to log how long it took to get the token.
        final long start = System.currentTimeMillis();
        //获取消息推送代理实例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //通知栏最多显示的通知条数
        mPushAgent.setDisplayNotificationNumber(10);
        //声音开启
        mPushAgent.setNotificationPlaySound(1);
        //设置自定义消息通知处理及自定义通知形式
        mPushAgent.setMessageHandler(messageHandler);
        //设置通知栏点击事件处理
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                LogUtil.i(TAG + "_请求_注册成功 deviceToken:" + deviceToken + ",  获取Token耗时：" + (System.currentTimeMillis() - start));
                // Only a token that differs from the cached one is stored and flagged;
                // is_need_update_token is set here but never cleared.
                String pushToken = HawkUtil.get("push_token");
                if (!deviceToken.equals(pushToken)) {
                    LogUtil.e(TAG + "_请求_deviceToken 有变动，去缓存token");
                    HawkUtil.put("push_token", deviceToken);
                    HawkUtil.putBoolean("is_need_update_token", true);
                } else {
                    LogUtil.i(TAG + "_请求_deviceToken 未变动");
                }
            }

            // A failed registration is only logged, with no retry; the vendor channel
            // registrations below still run.
            @Override
            public void onFailure(String code, String desc) {
                //注册失败
                LogUtil.e(TAG + "_请求_注册失败 code:" + code + ", desc:" + desc);
            }
        });

        //华为通道注册接口
        HuaWeiRegister.register(context);
        //小米通道注册接口
        MiPushRegistar.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY", false);
        //OPPO通道SDK初始化
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //VIVO通道SDK初始化
        VivoRegister.register(context);


    }
}
