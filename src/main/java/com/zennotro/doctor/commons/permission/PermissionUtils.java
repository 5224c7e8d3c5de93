/*
 * Static helpers for runtime permissions: checkPermission tests that each listed permission is
 * already granted, canUseCamera probes by opening and releasing the camera, and
 * showPermissionDenyDialog shows an alert whose confirm button, in the two-argument form, opens
 * the app's settings page through Utils.jump2Setting.
 */
package com.zennotro.doctor.commons.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import com.zennotro.doctor.util.Utils;

/**
 * 权限检查与拒绝提示
 */
public class PermissionUtils {

    /**
     * 是否已拥有全部权限
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 相机能否打开（部分机型授权后仍被占用或被系统拦截）
     */
    public static boolean canUseCamera() {
        Camera camera = null;
        try {
            // Camera.open returns null when the device has no back-facing camera, so null counts
            // as unusable; a camera held elsewhere throws and also gives false.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Released in finally so a successful probe leaves the camera free for the real
            // preview.
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * 权限被拒绝时提示，确认后前往应用设置页
     */
    public static void showPermissionDenyDialog(Context context, String message) {
        showPermissionDenyDialog(context, message, new IJump2SettingDialogCallback() {
            @Override
            public void onJumpConfirm() {
                Utils.jump2Setting(context);
            }

            @Override
            public void onDialogDismiss() {
            }
        });
    }

    /**
     * 权限被拒绝时提示；确认与关闭交给回调处理
     */
    public static void showPermissionDenyDialog(Context context, String message, IJump2SettingDialogCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle("权限提示")
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // A null callback is allowed; the button then only closes the dialog.
                    if (callback != null) {
                        callback.onJumpConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(dialog -> {
                    // The dismiss listener also fires after confirm and after cancel, so
                    // onDialogDismiss runs however the dialog closes.
                    if (callback != null) {
                        callback.onDialogDismiss();
                    }
                })
                .show();
    }
}
