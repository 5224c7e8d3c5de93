/*
 * Configures the PictureSelector library for taking a photo and for picking images from the
 * gallery. The gallery path wires in a custom style, Glide for loading, Luban compression, copying
 * into the app sandbox and two permission listeners. One listener overlays an explanation view on
 * the selector fragment while a permission is requested and removes it by tag on dismiss; the
 * other offers a settings dialog after a refusal. Results go to the caller's
 * OnResultCallbackListener.
 */
package com.zennotro.doctor.manage.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.wrapper.GlideEngine;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureSelectorConfig {

    /**
     * 开启拍照（图片）
     */
    public static void openCamera(Activity activity, OnResultCallbackListener listener) {
        // Opens the camera for images only, with none of the gallery's style, compression or
        // sandbox engines, and hands the result straight to the listener.
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .forResult(listener);
    }

    /**
     * 从相册选择图片，最多选择 count 张
     */
    public static void selectSingleImage(Activity activity, OnResultCallbackListener listener, int count) {

        // A null Activity returns without opening anything, so the listener is never called.
        if (activity == null) {
            return;
        }

        // count caps how many images can be picked, and isMaxSelectEnabledMask masks the remaining
        // items once that cap is reached. GIFs are excluded by isGif(false), and image preview is
        // off while video preview stays on. Picked images are handed to ImageFileCompressEngine
        // and MeSandboxFileEngine as set here.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(getSelectorStyle(activity))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .isPageSyncAlbumCount(true)
                .setSelectionMode(2)
                .setLanguage(-1)
                .isDisplayCamera(true)
                .isPageStrategy(true)
                .isOriginalControl(true)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .isPreviewZoomEffect(false)
                .isPreviewImage(false)
                .isPreviewVideo(true)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(count)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .forResult(listener);
    }

    /**
     * Builds three sub-styles (main list, title bar and bottom bar) and attaches them to the
     * returned style only at the end. Every colour and string is resolved against the Activity, so
     * it must be non-null, which selectSingleImage checks first.
     */
    private static PictureSelectorStyle getSelectorStyle(Activity activity) {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();

        // 相册主体样式
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setPreviewDisplaySelectGallery(true);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(activity, R.color.ps_color_53575e));
        mainStyle.setSelectNormalText(activity.getString(R.string.ps_send));
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        // The thumbnail size in the preview gallery strip is given in pixels, so 52 dp is
        // converted for the current screen density.
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(activity, 52));
        mainStyle.setPreviewSelectText(activity.getString(R.string.ps_select));
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(activity, R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(activity, 6));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(activity.getString(R.string.ps_send_num));
        mainStyle.setSelectTextColor(ContextCompat.getColor(activity, R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(activity, R.color.ps_color_black));
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setAdapterItemIncludeEdge(false);

        // 标题栏样式
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        // Hides the cancel button and places the album title at the left, with a grey arrow
        // drawable at its right.
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        // 底部导航栏样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(activity, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(activity.getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(activity, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(activity.getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(activity, R.color.ps_color_white));
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(mainStyle);

        return selectorStyle;
    }

    /**
     * 权限说明
     *
     * @param isHarOther      是否为其它页面（RelativeLayout 父容器）
     * @param container       父容器
     * @param permissionArray 权限数组
     */
    private static void addPermissionDescription(boolean isHarOther, ViewGroup container, String[] permissionArray) {
        // Both paddings and the later margins are converted from dp to pixels, since setPadding
        // and layout margins take pixels.
        int margin10 = DensityUtil.dip2px(container.getContext(), 10);
        int padding15 = DensityUtil.dip2px(container.getContext(), 15);
        MediumBoldTextView permissionExplainView = new MediumBoldTextView(container.getContext());
        // removePermissionDescription finds the view by this exact tag, so the two strings must
        // stay equal.
        permissionExplainView.setTag("TAG_EXPLAIN_VIEW");
        permissionExplainView.setTextSize(14f);
        permissionExplainView.setTextColor(Color.parseColor("#333333"));
        permissionExplainView.setPadding(margin10, padding15, margin10, padding15);
        String explain, chatListHead;
        // Only the first entry of permissionArray chooses the text, so the array must not be
        // empty. Camera and audio get their own text, and anything else is described as storage.
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            chatListHead = "相机权限使用说明";
            explain = chatListHead + "\n" + "用户app用于拍照/录视频";
        } else if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
            // isHarOther switches the audio wording to a microphone heading for video recording;
            // MeOnPermissionDescriptionListener, its only caller, passes false.
            if (isHarOther) {
                chatListHead = "麦克风权限使用说明";
                explain = chatListHead + "\n" + "用户app用于录视频时采集声音";
            } else {
                chatListHead = "录音权限使用说明";
                explain = chatListHead + "\n" + "用户app用于采集声音";
            }
        } else {
            chatListHead = "存储权限使用说明";
            explain = chatListHead + "\n" + "用户app写入/下载/保存/读取/修改/删除图片、视频、文件等信息";
        }
        // The heading ends where the newline starts. For example, 相机权限使用说明 has 8 characters, so
        // both spans cover indexes 0 to 8, and only the heading gets the larger size and dark
        // colour while the body keeps 14 sp. AbsoluteSizeSpan takes pixels here, hence dip2px.
        int headEnd = chatListHead.length() + 0;
        SpannableStringBuilder builder = new SpannableStringBuilder(explain);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(container.getContext(), 16)), 0, headEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xFF333333), 0, headEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        permissionExplainView.setText(builder);
        permissionExplainView.setBackground(ContextCompat.getDrawable(container.getContext(), R.drawable.bg_white_corners8));
        // The layout params must match the container's type: for other pages, RelativeLayout
        // params placed below the status bar height; otherwise, ConstraintLayout params anchored
        // below R.id.title_bar and to the parent's left.
        if (isHarOther) { // 其它页面
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.topMargin = DensityUtil.getStatusBarHeight(container.getContext());
            layoutParam.leftMargin = margin10;
            layoutParam.rightMargin = margin10;
            container.addView(permissionExplainView, layoutParam);
        } else {
            ConstraintLayout.LayoutParams layoutParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT
                    , ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.topToBottom = R.id.title_bar;
            layoutParam.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParam.leftMargin = margin10;
            layoutParam.rightMargin = margin10;
            container.addView(permissionExplainView, layoutParam);
        }
    }

    /**
     * 移除权限说明
     */
    private static void removePermissionDescription(ViewGroup container) {
        // Looks the view up by the tag set in addPermissionDescription, so only that overlay is
        // removed.
        container.removeView(container.findViewWithTag("TAG_EXPLAIN_VIEW"));
    }

    /**
     * 描述：将文件拷贝到应用沙盒目录
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                // Copies the source into the app sandbox and reports the source path paired with
                // the copied path; nothing is copied when call is null.
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * 权限使用说明
     */
    private static class MeOnPermissionDescriptionListener implements OnPermissionDescriptionListener {

        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            // requireView throws if the fragment has no view yet; the instanceof check means a
            // root that is not a ViewGroup simply gets no overlay.
            View rootView = fragment.requireView();
            if (rootView instanceof ViewGroup) {
                addPermissionDescription(false, (ViewGroup) rootView, permissionArray);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            // Casts the root straight to ViewGroup, expecting the same root that received the
            // overlay.
            ViewGroup container = (ViewGroup) fragment.requireView();
            removePermissionDescription(container);
        }
    }

    /**
     * 没有授权
     */
    private static class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {

        @Override
        public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
            String explain;
            // Picks the message by the first requested permission, the same way the description
            // overlay does: camera, audio, otherwise storage.
            if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
                explain = "缺少相机权限\n可能会导致不能使用摄像头功能";
            } else if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
                explain = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
            } else {
                explain = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
            }
            RemindDialog remindDialog = RemindDialog.buildDialog(fragment.getContext(), explain);
            remindDialog.setButtonText("去设置");
            remindDialog.setButtonTextColor(0xFF7D7DFF);
            remindDialog.setContentTextColor(0xFF333333);
            // The button opens the app's settings page with the requestCode the selector supplied,
            // then closes the dialog.
            remindDialog.setOnDialogClickListener(view -> {
                PermissionUtil.goIntentSetting(fragment, requestCode);
                remindDialog.dismiss();
            });
            remindDialog.show();
        }
    }

    /**
     * 描述：图片压缩引擎
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) tells Luban to leave files of 100 KB or less uncompressed.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the original extension on the new name: a path ending in photo.png
                    // gets .png, and a path with no dot gets .jpg.
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // A local image path is always compressed; anything else is compressed unless
                    // it is a GIF, so a remote GIF URL returns false and is left alone.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    if (call != null) {
                        // Reports the source paired with the compressed file's absolute path.
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        // On failure the source is paired with null, so a failed file still gets
                        // its callback.
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * 描述：图片裁剪引擎
     */
    private static class ImageCropFileEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                                ArrayList<String> dataSource, int requestCode) {
        }
    }
}
