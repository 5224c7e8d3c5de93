/*
 * Shows organization dialogs through CommonDialog and reports a tap on the confirm button through
 * AddCallback. Two dialogs are gated by booleans kept through HawkUtil. The invite prompt shows
 * until the user taps its hide link. The success notice shows once, because its flag is cleared
 * before it is shown.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

/**
 * 描述：邀请加入机构
 * HawkUtil 标明不再提醒后不提示，其他情况均可提示
 */
public class JoinOrgManage {

    /**
     * 有邀请加入组织时弹框提醒
     */
    public static void checkAndShowInviteDialog(Activity activity, UserOrgBean userOrgBean, AddCallback callback) {
        // Once the hide link below has stored true, every later call shows nothing.
        boolean isNotShowDialog = HawkUtil.getBoolean("is_not_show_invite_dialog");
        if (!isNotShowDialog) {
            StringBuilder sb = new StringBuilder();
            // The loop breaks after one append, so only the first organization's name is used.
            // Names A and B give "A邀请你加入组织", and an empty list gives just "邀请你加入组织".
            if (CollectionUtil.isNotEmpty(userOrgBean.simpleOrganizations)) {
                for (UserOrgBean.SimpleOrgBean orgBean : userOrgBean.simpleOrganizations) {
                    sb.append(orgBean.name);
                    break;
                }
            }
            sb.append("邀请你加入组织");
            new CommonDialog(activity)
                    .setTitle("提示")
                    .setMessage(sb.toString())
                    .setConfirmText("立即加入")
                    .setConfirmListener(v -> {
                        // A null callback is allowed; confirm then runs nothing, and the hide link
                        // never runs the callback.
                        if (callback != null) {
                            callback.onCallback();
                        }
                    })
                    .setCanCancel(false)
                    .hideClose()
                    .setCancelText("取消")
                    .setHideText("- 永久性关闭此邀请提示框 -")
                    .setHideClickListener(v -> {
                        HawkUtil.putBoolean("is_not_show_invite_dialog", true);
                    })
                    .show();
        }
    }

    /**
     * No flag gates this notice, so it appears on every call.
     */
    public static void joinCheckDialog(Activity activity, AddCallback callback) {
        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage("您的申请已提交！\n正在审核中，请耐心等待…")
                .setConfirmText("知道了")
                .setConfirmListener(v -> {
                    if (callback != null) {
                        callback.onCallback();
                    }
                })
                .show();
    }

    /**
     * One no-argument hook run from a dialog's confirm button; callers may pass null to skip it.
     */
    public interface AddCallback {
        void onCallback();
    }

    /**
     * 加入成功提示 只显示一次
     *
     * @param activity activity
     * @param bean     机构bean
     */
    public static void joinOrgSuccessDialog(Activity activity, UserOrgBean bean, AddCallback callback) {
        // The default of true makes the notice show on first use; once the flag below has stored
        // false, every call returns here.
        boolean isHasShow = HawkUtil.getBoolean("show_add_org_dialog", true);
        if (!isHasShow) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("你已成功加入【");
        if (CollectionUtil.isNotEmpty(bean.simpleOrganizations)) {
            // The break fires after index 2, so at most three names are appended back to back; A,
            // B, C, D give "你已成功加入【ABC】组织!".
            for (int i = 0; i < bean.simpleOrganizations.size(); i++) {
                sb.append(bean.simpleOrganizations.get(i).name);
                if (i >= 2) {
                    break;
                }
            }
        }
        sb.append("】组织!");
        // The flag is cleared before the dialog is shown, so the notice counts as shown even if
        // confirm is never tapped.
        HawkUtil.putBoolean("show_add_org_dialog", false);
        new CommonDialog(activity)
                .setTitle("恭喜您")
                .setMessage(sb.toString())
                .setConfirmText("知道了")
                .setConfirmListener(v -> {
                    if (callback != null) {
                        callback.onCallback();
                    }
                })
                .hideClose()
                .hideCancel()
                .setCanCancel(false)
                .show();
    }
}
