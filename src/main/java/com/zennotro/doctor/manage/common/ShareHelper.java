/*
 * Opens the app's share flows. These are a link dialog that sends a web page to WeChat chat or
 * Moments or copies it, a poster dialog, a daily-question result dialog, and a chooser that routes
 * to the link or poster dialog. The link and poster flows take their content from a ShareBean. The
 * invitation flow builds its link from the stored invitation code and keeps it in the static
 * SHARE_URL, which the dialog callbacks read only when a button is tapped.
 */
package com.zennotro.doctor.manage.common;

import android.app.Activity;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.util.ClipboardUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ShareUtil;
import com.zennotro.doctor.widget.ShareChoiceDialog;
import com.zennotro.doctor.widget.ShareDailyQuestionResultDialog;
import com.zennotro.doctor.widget.ShareDialog;
import com.zennotro.doctor.widget.SharePosterDialog;

public class ShareHelper {
    private static final String SHARE_TITLE = "芝士医生-医路通行，芝士为伴";

    private static final String SHARE_DESC = "欢迎来到芝士医生学习平台！我们为您提供一站式的学习体验，助您在医学领域更上一层楼。";


    /**
     * This field is mutable: the invitation-code share dialog overwrites it before opening, so it
     * holds the last link built there.
     */
    public static String SHARE_URL = "https://www.app-site.example/download";

    /**
     * Reads the invitation code saved in Hawk under invitation_code and appends it, with type, to
     * the H5 login path; type 4 is the value the invitation dialog uses.
     */
    public static String getShareUrl(int type) {
        String invitationCode = (String) HawkUtil.get("invitation_code");
        return UrlConstants.getH5BaseUrl() + "/h5/login?actionType=6&invitationCode=" + invitationCode + "&type=" + type;
    }

    /**
     * 分享方式1 直接分享邀请码
     */
    public static void showShareDialog(Activity activity, boolean isShowCopy) {
        // This must run before the dialog opens, because the share and copy callbacks read
        // SHARE_URL at tap time.
        SHARE_URL = getShareUrl(4);
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShowCopy(isShowCopy);

        dialog.setCallback(new ShareDialog.ClickCallback() {
            @Override
            public void onShareWechat() {
                ShareUtil.shareWeb2WeiXin(activity, SHARE_URL, SHARE_TITLE, SHARE_DESC, R.mipmap.app_logo);

            }

            @Override
            public void onShareFriendCircle() {
                ShareUtil.shareWeb2WeiXinCircle(activity, SHARE_URL, SHARE_TITLE, SHARE_DESC, R.mipmap.app_logo);
            }

            @Override
            public void onCopyUrl() {
                new ClipboardUtil(activity).copy(SHARE_URL);
            }
        });

        dialog.show();
    }

    /**
     * 分享方式2 带结果分享
     */
    public static void showShareQuestionDialog(Activity activity, String content, String result, String score) {
        ShareDailyQuestionResultDialog dialog = new ShareDailyQuestionResultDialog(activity);
        dialog.initData(content, result, score);
        dialog.show();
    }


    public static void showShareChoiceDialog(Activity activity, ShareBean shareBean) {
        // Only this entry point checks for a null activity, and it returns without showing
        // anything.
        if (activity == null) {
            return;
        }

        ShareChoiceDialog dialog = new ShareChoiceDialog(activity, R.style.dialog);
        dialog.setCallback(new ShareChoiceDialog.ClickCallback() {
            @Override
            public void onShareLink() {
                // This resolves to the ShareBean overload below, not the boolean one.
                showShareDialog(activity, shareBean);
            }

            @Override
            public void onSharePoster() {
                showSharePosterDialog(activity, shareBean);
            }
        });
        dialog.show();
    }


    public static void showShareDialog(Activity activity, ShareBean shareBean) {

        ShareDialog dialog = new ShareDialog(activity);

        // shareBean must be non-null. Its fields are read here and again on each tap, so later
        // edits to the bean change what is shared.
        dialog.setShowCopy(shareBean.isShowCopy);

        dialog.setCallback(new ShareDialog.ClickCallback() {
            @Override
            public void onShareWechat() {
                ShareUtil.shareWeb2WeiXin(activity, shareBean.url, shareBean.name, shareBean.desc, R.mipmap.app_logo);
            }

            @Override
            public void onShareFriendCircle() {
                ShareUtil.shareWeb2WeiXinCircle(activity, shareBean.url, shareBean.name, shareBean.desc, R.mipmap.app_logo);
            }

            @Override
            public void onCopyUrl() {
                new ClipboardUtil(activity).copy(shareBean.url);
            }
        });
        dialog.show();
    }


    private static void showSharePosterDialog(Activity activity, ShareBean shareBean) {
        SharePosterDialog dialog = new SharePosterDialog(activity);
        dialog.initPoster(shareBean);
        dialog.show();
    }


}
