/*
 * Receives the two outcomes of PermissionUtils' permission-denied dialog.
 */
package com.zennotro.doctor.commons.permission;

/**
 * 权限拒绝弹窗的回调：确认（去设置）与弹窗关闭
 */
public interface IJump2SettingDialogCallback {

    void onJumpConfirm();

    void onDialogDismiss();
}
