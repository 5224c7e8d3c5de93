/*
 * Gates an action that needs storage behind the storage permission group. When the permission is
 * missing, an explanation dialog comes first. Either way, the actual request goes through
 * RxPermissions: a grant runs the callback and a refusal shows a dialog pointing to settings.
 */
package com.zennotro.doctor.manage.common;

import android.app.Activity;

import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

public class PermissionCheck {

    /**
     * 照片，视频需要动态获取权限
     */
    public static void checkPermissionAndScreen(Activity activity, PermissionCallback callback) {
        // A null Activity returns silently and the callback never runs.
        if (activity == null) {
            return;
        }

        if (PermissionUtils.checkPermission(activity, PermissionGroups.STORAGE)) {
            checkAndCallScreenShot(activity, callback);
        } else {
            // The callback is reached only through the confirm button; the cancel path passes it
            // nowhere.
            new CommonDialog(activity)
                    .setTitle("存储权限申请")
                    .setMessage("为了你能够正常上传和保存图片，编辑资料等，示例应用需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                    .setConfirmText("去授权")
                    .setConfirmListener(view -> checkAndCallScreenShot(activity, callback))
                    .setCancelText("取消")
                    .hideClose()
                    .setCanCancel(false)
                    .show();
        }
    }

    /**
     * Public, so callers can also request directly without the explanation dialog; the callback
     * runs only on a true result.
     */
    public static void checkAndCallScreenShot(Activity activity, PermissionCallback callback) {
        RxPermissions.getInstance(activity).request(PermissionGroups.STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                if (result) {
                    if (callback != null) {
                        callback.onAppCall();
                    }
                } else {
                    PermissionUtils.showPermissionDenyDialog(activity, "需要此权限才能使用此功能，请前往设置开启权限。");
                }
            }
        });
    }

    public interface PermissionCallback {
        void onAppCall();
    }
}
