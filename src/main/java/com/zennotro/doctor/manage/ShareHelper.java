/*
 * Opens the app's share dialogs and connects their buttons to ShareUtil calls for WeChat chats or
 * WeChat Moments. One path shares a fixed promotional link, title and description. Another lets
 * the user choose between a link share and a poster, and both choices are driven by the same
 * ShareBean. Each method builds a new dialog, configures it and shows it, so no dialog state is
 * kept between calls.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.util.ShareUtil;
import com.zennotro.doctor.widget.ShareChoiceDialog;
import com.zennotro.doctor.widget.ShareDailyQuestionResultDialog;
import com.zennotro.doctor.widget.ShareDialog;
import com.zennotro.doctor.widget.SharePosterDialog;

/**
 * desc: 分享助手
 */
public class ShareHelper {
    public static final String SHARE_URL = "https://www.share-site.example/download";
    private static final String SHARE_TITLE = "芝士医生 — 探索医学奥秘";
    private static final String SHARE_DESC = "欢迎来到芝士医生医学学习平台，您的医学知识之家！我们为您提供一站式的学习体验，助您在医学领域更上一层楼。";

    /**
     * Always shares the fixed link, title and description. The flag only toggles the dialog's copy
     * option and never changes what is shared.
     */
    public static void showShareDialog(Activity activity, boolean isShowOfficialExpand) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShowCopy(isShowOfficialExpand);
        dialog.setCallback(new ShareDialog.ClickCallback() {
            @Override
            public void onShareWechat() {
                ShareUtil.shareWeb2WeiXin(activity, SHARE_URL, SHARE_TITLE, SHARE_DESC, R.mipmap.app_logo);
            }

            @Override
            public void onShareFriendCircle() {
                ShareUtil.shareWeb2WeiXinCircle(activity, SHARE_URL, SHARE_TITLE, SHARE_DESC, R.mipmap.app_logo);
            }
        });
        dialog.show();
    }

    /**
     * Passes the image path, number text and title straight to the result dialog. No ShareUtil
     * callback is set here, so any sharing comes from that dialog itself.
     */
    public static void showShareQuestionDialog(Activity activity, String imgPath, String numText, String title) {
        ShareDailyQuestionResultDialog dialog = new ShareDailyQuestionResultDialog(activity);
        dialog.initData(imgPath, numText, title);
        dialog.show();
    }

    public static void showShareChoiceDialog(Activity activity, ShareBean bean) {
        // A null activity returns before any dialog is created, because every dialog below is
        // built from it.
        if (activity == null) {
            return;
        }
        ShareChoiceDialog dialog = new ShareChoiceDialog(activity, R.style.dialog);
        dialog.setCallback(new ShareChoiceDialog.ClickCallback() {
            @Override
            public void onShareLink() {
                // Choosing a link opens the ShareBean overload of showShareDialog, not the
                // fixed-text one.
                showShareDialog(activity, bean);
            }

            @Override
            public void onSharePoster() {
                showSharePosterDialog(activity, bean);
            }
        });
        dialog.show();
    }

    /**
     * Uses the same dialog as the fixed-text overload, but the content comes from the bean's url,
     * name and desc. setShowCopy is not called here.
     */
    public static void showShareDialog(Activity activity, ShareBean bean) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setCallback(new ShareDialog.ClickCallback() {
            @Override
            public void onShareWechat() {
                // With a null bean the dialog still opens, but tapping either share target does
                // nothing.
                if (bean != null) {
                    ShareUtil.shareWeb2WeiXin(activity, bean.url, bean.name, bean.desc, R.mipmap.app_logo);
                }
            }

            @Override
            public void onShareFriendCircle() {
                if (bean != null) {
                    ShareUtil.shareWeb2WeiXinCircle(activity, bean.url, bean.name, bean.desc, R.mipmap.app_logo);
                }
            }
        });
        dialog.show();
    }

    private static void showSharePosterDialog(Activity activity, ShareBean bean) {
        SharePosterDialog dialog = new SharePosterDialog(activity);
        // The poster is built entirely from the bean, which is passed on even when it is null.
        dialog.initPoster(bean);
        dialog.show();
    }
}
