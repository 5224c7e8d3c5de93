/*
 * Shares a web link or a bitmap to WeChat friends or WeChat Moments through the Umeng social SDK.
 * The public methods only choose the platform and the thumbnail source, then delegate to shareWeb
 * or shareImg. Those build the media object and start a ShareAction with one shared listener,
 * which logs errors and ignores start, result and cancel.
 */
package com.zennotro.doctor.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    /**
     * One static listener serves every share; it keeps no per-share state.
     */
    private static final UMShareListener callBack = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (throwable != null) {
                // Goes through LogUtil.d, so the message appears only when Constants.isDebug is
                // true.
                LogUtil.d("throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    public static void shareWeb2WeiXin(Activity activity, String url, String title, String desc,
                                       String imgUrl) {
        // A non-empty imgUrl makes shareWeb ignore the 0 icon.
        shareWeb(activity, url, title, desc, imgUrl, 0, SHARE_MEDIA.WEIXIN);
    }

    public static void shareWeb2WeiXin(Activity activity, String url, String title, String desc,
                                       int icon) {
        // The empty imgUrl sends shareWeb down the resource-icon branch.
        shareWeb(activity, url, title, desc, "", icon, SHARE_MEDIA.WEIXIN);
    }

    public static void shareWeb2WeiXinCircle(Activity activity, String url, String title,
                                             String desc, int icon) {
        shareWeb(activity, url, title, desc, "", icon, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void shareWeb2WeiXinCircle(Activity activity, String url, String title,
                                             String desc, String imgUrl) {
        shareWeb(activity, url, title, desc, imgUrl, 0, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void shareImg2WeiXin(Activity activity, Bitmap bitmap) {
        shareImg(activity, bitmap, SHARE_MEDIA.WEIXIN);
    }

    public static void shareImg2WeiXinCircle(Activity activity, Bitmap bitmap) {
        shareImg(activity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private static void shareWeb(Activity activity, String url, String title, String desc,
                                 String imgUrl, int icon, SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(url);

        // TextUtils.isEmpty treats both null and "" as empty, and either one selects the drawable
        // resource id instead of the remote image URL.
        if (TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, icon));
        }
        else {
            web.setThumb(new UMImage(activity, imgUrl));
        }
        web.setTitle(title);
        web.setDescription(desc);

        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(callBack)
                .share();
    }

    private static void shareImg(Activity activity, Bitmap bitmap, SHARE_MEDIA shareMedia) {
        UMImage image = new UMImage(activity, bitmap);
        // The same bitmap serves as both the shared image and its thumbnail.
        image.setThumb(new UMImage(activity, bitmap));

        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withText("好朋友，一起学！")
                .withMedia(image)
                .setCallback(callBack)
                .share();
    }
}
