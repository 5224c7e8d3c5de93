/*
 * Shows notices about goods and courses: sold out, taken down, expired, course ended and download
 * on PC. Every method first checks the context with AppUtil.assertValidRequest and returns without
 * a dialog when the check fails. Only showOverdueDialog passes a button click back to the caller.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;
import android.content.Context;

import com.zennotro.doctor.commons.impl.Callback;
import com.zennotro.doctor.util.AppUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

public class GoodsHelper {
    public static void emptyGoodsDialog(Activity activity) {
        // Delegates with the default sold-out text, so the validity check runs once, in the
        // two-argument overload.
        emptyGoodsDialog(activity, "该商品已售罄，请看看其他商品吧~");
    }

    public static void emptyGoodsDialog(Activity activity, String message) {
        if (!AppUtil.assertValidRequest(activity)) {
            return;
        }
        new CommonDialog(activity).setTitle("提示")
                .setMessage(message)
                .setConfirmText("知道了")
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * 商品已下架
     */
    public static void showSoldOutDialog(Activity activity, String goodsName) {
        if (!AppUtil.assertValidRequest(activity)) {
            return;
        }

        // goodsName is placed inside the message and also passed as the second argument. A null
        // name appears as the text "null" through string concatenation.
        new CommonDialog(activity).setTitle("提示")
                .setSpecialMessage(goodsName + "已下架，暂停学习", goodsName)
                .setConfirmText("知道了")
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * 商品已过有效期
     */
    public static void showOverdueDialog(Activity activity, String goodsName, Callback callback) {
        if (!AppUtil.assertValidRequest(activity)) {
            return;
        }

        // The 去购买 button runs callback when it is non-null. 取消 has no listener here, so cancelling
        // never reaches the caller.
        new CommonDialog(activity).setTitle("提示")
                .setSpecialMessage(goodsName + "已过有效期，请重新购买", goodsName)
                .setConfirmText("去购买")
                .setConfirmListener(view -> {
                    if (callback != null) {
                        callback.onCallback();
                    }
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }

    public static void showFinishCourseDialog(Context context) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        new CommonDialog(context).setTitle("提示")
                .setMessage("课程已结束")
                .setConfirmText("知道了")
                .hideCancel()
                .hideClose()
                .show();
    }

    public static void showJump2PcDialog(Context context) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        new CommonDialog(context).setTitle("提示")
                .setMessage("请前往PC端下载")
                .setConfirmText("知道了")
                .hideCancel()
                .hideClose()
                .show();
    }
}
