/*
 * Shows a notice that cannot be cancelled, saying the training has ended; its only button closes
 * the given Activity.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.util.AppUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

/**
 * 训练公共Dialog
 */
public class TrainHelper {

    /**
     * 训练已完成弹框
     */
    public static void trainFinishDialog(Activity activity) {
        // Skips the dialog when AppUtil rejects the Activity, so nothing is shown and the Activity
        // stays open.
        if (!AppUtil.assertValidRequest(activity)) {
            return;
        }

        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage("训练已结束，您可去训练记录查看训练结果")
                .setConfirmText("知道了")
                .setConfirmListener(view -> activity.finish())
                .hideCancel()
                .hideClose()
                .show();
    }
}
