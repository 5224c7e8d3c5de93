/*
 * Shows a modal dialog that asks the user to accept the same two agreement links and reports
 * acceptance through a listener. The dialog is created first so the confirm handler can dismiss
 * it. The content view is inflated and its sentence gets two tinted, tappable spans that open web
 * pages. The window is then made transparent, shown, and resized.
 */
package com.zennotro.doctor.login.widget.login;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.IndexRange;
import com.zennotro.doctor.login.common.ReadAndAgreeListener;
import com.zennotro.doctor.ui.CommonWebViewActivity;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class ReadAndAgreeDialog {

    public static void showReadAndAgreeDialog(Activity activity, ReadAndAgreeListener listener) {
        // Created before the view is wired so the confirm click lambda can capture it and dismiss
        // it.
        AlertDialog dialog = new AlertDialog.Builder(activity).create();

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_login_privacy, null);
        TextView contentView = view.findViewById(R.id.contentTV);

        String tip = "我已阅读并同意《服务协议》和《隐私政策》";
        SpannableString spannableString = new SpannableString(tip);

        // Takes the first match. In the 20-character tip, 《服务协议》 starts at 7 and 《隐私政策》 at 14,
        // each 6 characters long, so the second span ends exactly at the end of the text.
        IndexRange fuwuRange = ZMStringUtil.rangeOfSubString("《服务协议》", tip).get(0);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.startActivity(activity, "服务协议", "https://cdn.doctor-app.example/html/agreement.html");
            }
        };
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9514"));

        spannableString.setSpan(clickableSpan, fuwuRange.getLocation(), fuwuRange.getLocation() + fuwuRange.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, fuwuRange.getLocation(), fuwuRange.getLocation() + fuwuRange.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        IndexRange yinsiRange = ZMStringUtil.rangeOfSubString("《隐私政策》", tip).get(0);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.startActivity(activity, "隐私政策", "https://cdn.doctor-app.example/html/privacy.html");
            }
        };
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF9514"));

        spannableString.setSpan(clickableSpan2, yinsiRange.getLocation(), yinsiRange.getLocation() + yinsiRange.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, yinsiRange.getLocation(), yinsiRange.getLocation() + yinsiRange.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(spannableString);
        // Needed for taps on the ClickableSpan ranges to reach their onClick.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // The listener is optional, and the dialog closes on confirm whether or not one is given.
        // Tapping outside also closes it, as set below, without calling the listener.
        view.findViewById(R.id.confirmBtn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onReadAndAgree();
            }
            dialog.dismiss();
        });

        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view);
        dialog.show();

        // Sizing happens after show(), so it applies to the window the dialog has set up. The
        // width is 80% of the screen: if ScreenUtil.getWidth returns 1080, the width becomes 864,
        // truncated to int.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (ScreenUtil.getWidth(activity) * 0.8);
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
        }


    }
}
