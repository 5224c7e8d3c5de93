/*
 * Launches anatomy courseware. 3D items (type -1) start the Unity player with session data and
 * item fields as intent extras; other types are routed by type code to a native viewer. openExam,
 * openAnatomy and openCollect differ in their action string and in which resource fields they
 * send, and all three fill the shared extras through commonIntent first. Non-3D items with an
 * empty path get a "resource removed" dialog instead of a screen.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;
import android.content.Intent;

import cc.shinichi.library.ImagePreview;

import com.unity3d.player.UnityPlayerActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.CommonAudioPlayActivity;
import com.zennotro.doctor.ui.activity.common.CourseWebViewActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

public class AnatomyHelper {


    /**
     * Adds the extras that every Unity launch carries: the current user id, the stored token, a
     * debug flag of 1 in debug builds and 2 otherwise, the API environment, and the action that
     * names what the player should open.
     */
    private static void commonIntent(Intent intent, String action) {
        intent.putExtra("userId", LoginHelper.getUserId());
        intent.putExtra("token", (String) HawkUtil.get("token"));
        intent.putExtra("debug", Constants.isDebug ? 1:2);
        intent.putExtra("apiEnv", UrlConstants.getApiEnv());
        intent.putExtra("action", action);
    }

    /**
     * Always launches the Unity player, whatever the item's type code. anatomyBean is dereferenced
     * without a check, so it must be non-null.
     */
    public static void openExam(Activity activity, AnatomyBean anatomyBean, String productId) {

        Intent intent = new Intent(activity, UnityPlayerActivity.class);
        commonIntent(intent, "openExam");
        // The type extra carries courseType, not the item's type code, and mainResourceId carries
        // resourceId.
        intent.putExtra("type", anatomyBean.courseType);
        intent.putExtra("mainResourceId", anatomyBean.resourceId);
        intent.putExtra("modelName", anatomyBean.modelName);
        intent.putExtra("productId", productId);
        intent.putExtra("coursewareId", anatomyBean.id);
        intent.putExtra("coursewareName", anatomyBean.name);
        activity.startActivity(intent);

    }

    public static void openAnatomy(Activity activity, AnatomyBean anatomyBean, String productId, String productName) {
        if (anatomyBean == null) {
            return;
        }
        // -1 marks a 3D model item; every other value goes to openOtherCourseware.
        if (anatomyBean.type == -1) {
            Intent intent = new Intent(activity, UnityPlayerActivity.class);
            commonIntent(intent, "openAnatomy");
            intent.putExtra("productId", productId);
            intent.putExtra("productName", productName);
            intent.putExtra("type", anatomyBean.courseType);
            intent.putExtra("mainResourceId", anatomyBean.resourceId);
            intent.putExtra("coursewareId", anatomyBean.id);
            intent.putExtra("coursewareName", anatomyBean.name);
            intent.putExtra("modelName", anatomyBean.modelName);
            activity.startActivity(intent);
        } else {
            openOtherCourseware(activity, anatomyBean);
        }
    }

    public static void openCollect(Activity activity, AnatomyBean anatomyBean, String productId, String productName) {
        if (anatomyBean == null) {
            return;
        }
        if (anatomyBean.type == -1) {
            Intent intent = new Intent(activity, UnityPlayerActivity.class);
            commonIntent(intent, "openCollect");
            intent.putExtra("productId", productId);
            intent.putExtra("productName", productName);
            intent.putExtra("type", anatomyBean.courseType);
            // For collected items the main resource comes from mainResourceId and resourceId is
            // sent as resourceIds. openAnatomy instead sends resourceId as the main resource.
            intent.putExtra("mainResourceId", anatomyBean.mainResourceId);
            intent.putExtra("resourceIds", anatomyBean.resourceId);
            intent.putExtra("coursewareId", anatomyBean.id);
            intent.putExtra("coursewareName", anatomyBean.name);
            intent.putExtra("modelName", anatomyBean.modelName);
            // collectId, which is the item's own id, is added only when resourceId is non-empty.
            if (ZMStringUtil.isNotEmpty(anatomyBean.resourceId)) {
                intent.putExtra("collectId", anatomyBean.id);
            }
            activity.startActivity(intent);
        } else {
            openOtherCourseware(activity, anatomyBean);
        }
    }

    /**
     * Uses the same type mapping as AnatomyDataHelper.openOtherCourseware. Here, though, PDFs and
     * links open in CourseWebViewActivity, images use the ImagePreview library, and slides use
     * getMainResourceId(). Codes not listed do nothing.
     */
    private static void openOtherCourseware(Activity activity, AnatomyBean anatomyBean) {
        switch (anatomyBean.type) {
            case 2:
                // PDF
                if (ZMStringUtil.isNotEmpty(anatomyBean.path)) {
                    String pdfUrl = "https://www.doctor-web.example/pdf-viewer/viewer.html?file=" + anatomyBean.path;
                    CourseWebViewActivity.startActivity(activity, anatomyBean.name, pdfUrl);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            case 4:
            case 5:
            case 6:
                if (ZMStringUtil.isNotEmpty(anatomyBean.path)) {
                    // Builds a one-image preview on this activity with the download button hidden.
                    ImagePreview.getInstance()
                            .setContext(activity)
                            .setImage(anatomyBean.path)
                            .setShowDownButton(false)
                            .start();
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            case 7:
                // 音频
                if (ZMStringUtil.isNotEmpty(anatomyBean.path)) {
                    CommonAudioPlayActivity.startActivity(activity, anatomyBean.name, anatomyBean.path);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            case 8:
                // 外链
                if (ZMStringUtil.isNotEmpty(anatomyBean.path)) {
                    CourseWebViewActivity.startActivity(activity, anatomyBean.name, anatomyBean.path);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            case 1:
            case 3:
            case 16:
            case 65:
                // 视频
                if (ZMStringUtil.isNotEmpty(anatomyBean.path)) {
                    VideoPlayActivity.startActivity(activity, anatomyBean.name, anatomyBean.path);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            // Slides need no path because they are looked up by main resource id, so no
            // empty-resource dialog is shown for them.
            case 32:
            case 48:
                // PPT
                SlideEntity slideEntity = new SlideEntity(anatomyBean.getMainResourceId(), "anatomy");
                SlideDetailActivity.startActivity(activity, slideEntity);
                break;
        }
    }

    private static void showEmptyResDialog(Activity activity) {
        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage("该资源已下架！")
                .setConfirmText("知道了")
                .hideClose()
                .hideCancel()
                .show();
    }

}
