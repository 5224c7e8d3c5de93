/*
 * Splash screen that holds app start until the user has accepted the privacy terms. On first
 * launch it shows a consent dialog with two clickable links. Once consent is given, or on later
 * launches, it opens either the guide screen or the main screen and then finishes. Messages from
 * the Umeng notification callbacks set a flag and are stored on the App instance, so the main
 * screen can be told it was reached from a notification.
 */
package com.zennotro.doctor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.umeng.message.UmengNotifyClick;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;
import com.zennotro.doctor.App;
import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.AppManager;
import com.zennotro.doctor.entity.IndexRange;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.ui.activity.user.guide.GuideActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class StartActivity extends UmengNotifyClickActivity {

    /**
     * Set by either message callback and read only in jump, so it matters only if a message
     * arrives before navigation runs.
     */
    private boolean isFromNotifyClick = false;
    private Handler handler;
    /**
     * Handles intents delivered through onNewIntent while this activity already exists; it does
     * the same work as the overridden onMessage.
     */
    private final UmengNotifyClick mNotificationClick = new UmengNotifyClick() {

        @Override
        public void onMessage(UMessage message) {
            isFromNotifyClick = true;
            App.getInstance().setMessage(message);
        }
    };

    @Override
    protected void onMessage(UMessage msg) {
        super.onMessage(msg);
        isFromNotifyClick = true;
        App.getInstance().setMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarUtil.setFullScreen(this);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the listener, whose onMessage sets the flag and stores the
        // message.
        mNotificationClick.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The handler is created only on the path where consent already exists, so it is null when
        // the dialog was shown instead.
        if (handler != null) {
            // A null token removes every pending callback, so a queued jump cannot open another
            // screen after this activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void initData() {
        boolean isConfirmPrivate = HawkUtil.getBoolean("is_show_privacy");
        // Returning here schedules no delayed jump; the dialog's confirm button calls jump
        // directly instead.
        if (!isConfirmPrivate) {
            showPrivacyAlert();
            return;
        }
        handler = new Handler();
        // Keeps the splash visible for one second before navigating.
        handler.postDelayed(this::jump, 1000L);
    }

    private void jump() {
        boolean isShowGuide = HawkUtil.getBoolean("is_show_guide_v1");

        // While the guide flag does not read true, the guide screen is opened instead of the main
        // screen.
        if (!isShowGuide) {
            GuideActivity.startActivity(StartActivity.this);
        } else {
            MainActivity.startActivity(StartActivity.this, isFromNotifyClick);
        }

        // Removes the splash from the back stack, so Back does not return to it.
        finish();

    }

    public void showPrivacyAlert() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_privacy, null);
        TextView contentTV = contentView.findViewById(R.id.contentTV);
        String content = "        欢迎来到示例应用。\n" +
                "        为了更透明地呈现示例应用收集和使用您的个人信息的情况，以及您享有的个人信息控制权，示例应用根据业务实际情况更新了《服务协议》和《隐私政策》，特向您推送本提示。请您仔细阅读并充分理解相关条款，如您同意本隐私政策内容，请点击“同意”开始使用我们的产品与服务。\n" +
                "        我们可能会申请系统设备权限、收集设备信息、日志信息，用于信息推送和安全风控，并申请存储权限，用于下载及缓存相关文件。\n" +
                "        上述权限以及摄像头、相册、定位、存储空间这些敏感权限均不会默认或强制开启收集信息。\n" +
                "        您的信任对我们非常重要。如果您坚持退出应用，我们很遗憾无法为您提供服务。示例应用将按照法律法规要求，采取相应的安全保护措施，尽全力保护您的个人信息安全。";

        SpannableString spannableString = new SpannableString(content);

        String okStr = "《服务协议》";
        // Span bounds come from the first match: a match at location 50 with length 6 gives start
        // 50 and exclusive end 56.
        IndexRange okRange = ZMStringUtil.rangeOfSubString(okStr, content).get(0);
        ClickableSpan okSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startActivity(StartActivity.this,
                        "服务协议",
                        "https://cdn.app.example/html/agreement.html");
            }
        };
        ForegroundColorSpan okForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1E82F4"));
        // The clickable span and the colour span cover the same range; EXCLUSIVE_EXCLUSIVE stops
        // them from growing over text inserted at either edge.
        spannableString.setSpan(okSpan, okRange.getLocation(), okRange.getLocation() + okRange.getLength(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(okForegroundColorSpan, okRange.getLocation(), okRange.getLocation() + okRange.getLength(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        String privacyStr = "《隐私政策》";
        IndexRange privacyRange = ZMStringUtil.rangeOfSubString(privacyStr, content).get(0);
        ClickableSpan privateSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startActivity(StartActivity.this,
                        "隐私政策",
                        "https://cdn.app.example/html/privacy.html");
            }
        };
        ForegroundColorSpan privateForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1E82F4"));

        spannableString.setSpan(privateSpan, privacyRange.getLocation(), privacyRange.getLocation() + privacyRange.getLength(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privateForegroundColorSpan, privacyRange.getLocation(), privacyRange.getLocation() + privacyRange.getLength(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);


        contentTV.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());

        // Consent is stored first, then app initialisation runs, and only then does jump navigate,
        // with no one-second delay on this path.
        contentView.findViewById(R.id.confirmBtn).setOnClickListener(v -> {
            HawkUtil.putBoolean("is_show_privacy", true);
            dialog.dismiss();
            App.getInstance().init();
            jump();
        });

        // Declining leaves the consent flag unset, so the dialog appears again on the next launch.
        contentView.findViewById(R.id.quitBtn).setOnClickListener(v -> {
            dialog.dismiss();
            AppManager.getInstance().appExit(this);
        });


        // Taps outside the dialog do not dismiss it, so the user must press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(contentView);
        dialog.show();
        // Width is applied after show() and set to 80% of the screen width; a 1080-pixel screen
        // gives (int)(1080 × 0.8) = 864.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (ScreenUtil.getWidth(this) * 0.8);
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
        }
    }
}
