/*
 * Opens the PictureSelector image gallery for three screens and supplies the engines and listeners
 * it calls back into. Each selectSingleImage overload builds the same chain with a style from
 * getSelectorStyle, Glide loading, Luban compression in ImageFileCompressEngine and a sandbox copy
 * in MeSandboxFileEngine; the overloads differ only in selection mode, limit, camera tile and
 * listener type. While a permission is being requested, the picker calls
 * MeOnPermissionDescriptionListener, which adds a tagged explanation view to the fragment's root
 * and removes it by that tag on dismiss. If the permission is refused,
 * MeOnPermissionDeniedListener shows a dialog whose button opens the app settings.
 */
package com.zennotro.doctor.manage;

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
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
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
import com.zennotro.doctor.ui.activity.agent.WithDrawUserInfoActivity;
import com.zennotro.doctor.ui.activity.course.note.AddNoteActivity;
import com.zennotro.doctor.ui.activity.mine.PersonalActivity;
import com.zennotro.doctor.util.wrapper.GlideEngine;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureSelectorConfigV2 {

    /**
     * Copies each picked file into the app sandbox and reports it as a pair of the original path
     * and the sandbox path returned by SandboxTransformUtils.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            // With no callback nothing is copied, because the copy call sits inside this check.
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * Compresses the picked images with Luban and reports each result to the picker keyed by its
     * source path, so every image gets its own answer.
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {

            // ignoreBy(100) makes Luban leave files below about 100 KB uncompressed.
            Luban.with(context).load(source)
                    .ignoreBy(100)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String fileName) {
                            // Keeps the text from the last dot, so "a.b.jpeg" keeps ".jpeg", while
                            // a name without a dot gets ".jpg"; the base becomes a generated name
                            // with the "CMP_" prefix.
                            int indexOf = fileName.lastIndexOf(".");
                            String extName = indexOf != -1 ? fileName.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + extName;
                        }
                    }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Local image paths are always compressed; any other path is
                            // compressed unless it is a GIF, so a remote GIF is passed through as
                            // it is.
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
                            if (callback != null) {
                                callback.onCallback(source, compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            // A failed file is reported with a null result for its source, so the
                            // callback still gets an answer for every file.
                            if (callback != null) {
                                callback.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }

    private static class ImageCropFileEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        }

    }

    /**
     * Despite the name, this overload allows multiple selection up to select_limit and hides the
     * camera tile. A null activity makes it return without opening anything.
     */
    public static void selectSingleImage(Activity activity, AddNoteActivity.MeOnResultCallbackListener listener, int select_limit) {
        if (activity == null) return;

        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(getSelectorStyle(activity))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .isPageSyncAlbumCount(true)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setLanguage(-1)
                .isPageStrategy(true)
                .isOriginalControl(true)
                .isDisplayCamera(false)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .isPreviewZoomEffect(false)
                .isPreviewImage(false)
                .isPreviewVideo(true)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(select_limit)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .forResult(listener);
    }

    /**
     * Single-choice mode limited to one image, with the camera tile shown; the
     * WithDrawUserInfoActivity overload below is the same chain, and Java picks the overload by
     * the listener's declared type.
     */
    public static void selectSingleImage(Activity activity, PersonalActivity.MeOnResultCallbackListener listener) {
        if (activity == null) return;

        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(getSelectorStyle(activity))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .isPageSyncAlbumCount(true)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setLanguage(-1)
                .isPageStrategy(true)
                .isOriginalControl(true)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .isPreviewZoomEffect(false)
                .isPreviewImage(false)
                .isPreviewVideo(true)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .forResult(listener);
    }

    public static void selectSingleImage(Activity activity, WithDrawUserInfoActivity.MeOnResultCallbackListener listener) {
        if (activity == null) return;

        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(getSelectorStyle(activity))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .isPageSyncAlbumCount(true)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setLanguage(-1)
                .isPageStrategy(true)
                .isOriginalControl(true)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .isPreviewZoomEffect(false)
                .isPreviewImage(false)
                .isPreviewVideo(true)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .forResult(listener);
    }

    /**
     * Builds a new style on every call from three parts: the main grid and selection look, the
     * title bar and the bottom bar. Colors and strings are looked up through the Activity, so it
     * needs a live context.
     */
    private static PictureSelectorStyle getSelectorStyle(Activity context) {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(context.getString(R.string.ps_send));
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        // Sizes such as the 52 dp gallery item and the 6 dp margin go through dip2px to become
        // pixels, while text sizes like 14 and 16 are passed as plain numbers.
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52));
        selectMainStyle.setPreviewSelectText(context.getString(R.string.ps_select));
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(context.getString(R.string.ps_send_num));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(context.getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(context.getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));

        // The three sub-styles only take effect once they are attached here; building them alone
        // does not change the picker.
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
        return selectorStyle;
    }

    /**
     * Shows a dialog for a refused permission, with the text picked from the first requested
     * permission only: camera, then audio recording, and storage for anything else.
     * permissionArray must hold at least one entry.
     */
    private static class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {

        @Override
        public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
            String tipsText;
            if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
                tipsText = "缺少相机权限\n可能会导致不能使用摄像头功能";
            } else if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
                tipsText = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
            } else {
                tipsText = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
            }
            RemindDialog remindDialog = RemindDialog.buildDialog(fragment.getContext(), tipsText);
            remindDialog.setButtonText("去设置");
            remindDialog.setButtonTextColor(0xFF7D7DFF);
            remindDialog.setContentTextColor(0XFF333333);
            // The button sends the user to the system settings page for the app with the same
            // requestCode, then closes the dialog.
            remindDialog.setOnDialogClickListener(view -> {
                PermissionUtil.goIntentSetting(fragment, requestCode);
                remindDialog.dismiss();
            });
            remindDialog.show();
        }
    }

    /**
     * Adds the explanation view when the picker begins a permission request and removes it when
     * the request is dismissed.
     */
    private static class MeOnPermissionDescriptionListener implements OnPermissionDescriptionListener {

        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            View container = fragment.requireView();
            // The view is added only when the fragment's root view is a ViewGroup; onDismiss below
            // casts the root without checking.
            if (container instanceof ViewGroup) {
                // The only call passes false for isVideo, so the view always gets ConstraintLayout
                // params and is placed below the picker's title bar.
                addPermissionDescription(false, (ViewGroup) container, permissionArray);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            removePermissionDescription((ViewGroup) fragment.requireView());
        }
    }

    /**
     * Creates a text view tagged "TAG_EXPLAIN_VIEW" so removePermissionDescription can find it,
     * with 10 dp side and 15 dp top and bottom padding. The title and body text are chosen from
     * the first permission in the array.
     */
    private static void addPermissionDescription(boolean isVideo, ViewGroup container, String[] permissionArray) {
        int padding10 = DensityUtil.dip2px(container.getContext(), 10);
        int padding15 = DensityUtil.dip2px(container.getContext(), 15);
        MediumBoldTextView textView = new MediumBoldTextView(container.getContext());
        textView.setTag("TAG_EXPLAIN_VIEW");
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setPadding(padding10, padding15, padding10, padding15);
        String title;
        String content;
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            title = "相机权限使用说明";
            content = "相机权限使用说明\n用户app用于拍照/录视频";
        } else if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
            if (isVideo) {
                title = "麦克风权限使用说明";
                content = "麦克风权限使用说明\n用户app用于录视频时采集声音";
            } else {
                title = "录音权限使用说明";
                content = "录音权限使用说明\n用户app用于采集声音";
            }
        } else {
            title = "存储权限使用说明";
            content = "存储权限使用说明\n用户app写入/下载/保存/读取/修改/删除图片、视频、文件等信息";
        }
        // Each content string begins with its title, so styling characters 0 to title.length()
        // makes only the heading line larger and colored; for the eight-character camera title,
        // characters 0 to 7 are styled.
        int titleSize = title.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(container.getContext(), 16)), 0, titleSize, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xFF333333), 0, titleSize, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setBackground(ContextCompat.getDrawable(container.getContext(), R.drawable.bg_white_corners8));
        // The layout params must match the container type: RelativeLayout params set a top margin
        // equal to the status bar height, while ConstraintLayout params anchor the view below the
        // title bar and to the parent's left edge.
        if (isVideo) {
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.topMargin = DensityUtil.getStatusBarHeight(container.getContext());
            relativeLayoutParams.leftMargin = padding10;
            relativeLayoutParams.rightMargin = padding10;
            container.addView(textView, relativeLayoutParams);
        } else {
            ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintLayoutParams.topToBottom = com.luck.picture.lib.R.id.title_bar;
            constraintLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintLayoutParams.leftMargin = padding10;
            constraintLayoutParams.rightMargin = padding10;
            container.addView(textView, constraintLayoutParams);
        }
    }

    /**
     * Removes the first view carrying the tag set in addPermissionDescription.
     */
    private static void removePermissionDescription(ViewGroup container) {
        View permissionView = container.findViewWithTag("TAG_EXPLAIN_VIEW");
        container.removeView(permissionView);
    }

}
