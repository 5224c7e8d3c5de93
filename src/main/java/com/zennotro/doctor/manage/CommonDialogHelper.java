/*
 * Shows the app's fixed-text prompt dialogs. Each method returns without showing anything when
 * AppUtil.assertValidRequest rejects the activity, then builds a CommonDialog with a title,
 * message and one confirm action.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.ui.activity.study.exchange.ExchangeCodeActivity;
import com.zennotro.doctor.util.AppUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * @description：公共弹窗帮助类
 */
public class CommonDialogHelper {

    /**
     * The dialog has no cancel or close button and cannot be dismissed any other way, so the user
     * must confirm, which posts the "must_submit" event for subscribers to act on.
     */
    public static void showExamTipDialog(Activity activity, String msg) {
        if (!AppUtil.assertValidRequest(activity)) return;
        new CommonDialog(activity)
                .setTitle("考试提醒")
                .setMessage(msg)
                .setConfirmText("知道了")
                .setConfirmListener(v -> {
                    EventBus.getDefault().post(new EventCenter("must_submit"));
                })
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }

    /**
     * Confirm opens the exchange-code screen from this activity; a cancel button is shown, but no
     * close icon.
     */
    public static void showExchangeCodeDialog(Activity activity, String msg) {
        if (!AppUtil.assertValidRequest(activity)) return;
        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setConfirmText("去兑换")
                .setConfirmListener(v -> {
                    ExchangeCodeActivity.startActivity(activity);
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }

    /**
     * Cannot be dismissed without confirming, and confirming finishes the calling activity, so the
     * screen that read the bad code closes.
     */
    public static void showQrcodeErrorDialog(Activity activity) {
        if (!AppUtil.assertValidRequest(activity)) return;
        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage("二维码格式不正确")
                .setConfirmText("确定")
                .setConfirmListener(v -> {
                    activity.finish();
                })
                .hideCancel()
                .setCanCancel(false)
                .hideClose()
                .show();
    }

}
