/*
 * Opens a try-watch courseware in the viewer that matches its file type, and converts a scroll
 * position into a header background alpha. The transparency thresholds and colour are static
 * fields shared by every caller. setTransView must run first to store them, after which
 * getTransAlpha reads them on each scroll.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;

import cc.shinichi.library.ImagePreview;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.ui.activity.common.CourseWebViewActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.course.CoursewareTryWatchDialog;
import com.zennotro.doctor.widget.view.MyScrollView;

import java.util.List;

public class CourseDetailHelper {

    /**
     * 课程详情页
     * 可试看课件页面弹出框
     */
    public static void showCoursewareTryWatchDialog(Activity activity, List<CoursewareBean> tryList) {
        // The dialog lists the try-watch items, and picking one routes it through
        // coursewareTryWatch.
        if (activity == null) return;
        CoursewareTryWatchDialog dialog = new CoursewareTryWatchDialog(activity);
        dialog.initData(tryList, bean -> {
            coursewareTryWatch(activity, bean);
        });
        dialog.show();
    }

    /**
     * 获取课件类型
     * 跳转页面
     */
    public static void coursewareTryWatch(Activity activity, CoursewareBean bean) {

        //课件类型
        String name = bean.checkCoursewareType();
        // The switch dispatches on the extension string returned by checkCoursewareType; an empty
        // result opens nothing.
        if (ZMStringUtil.isEmpty(name)) return;

        switch (name) {
            case ".mp4":
                VideoPlayActivity.startActivity(activity, bean.name, bean.path);
                break;
            case ".pdf":
                // The file path is appended as the file query parameter of a web PDF viewer page
                // shown in the in-app web view.
                String url = "https://viewer.example/pdf-viewer/viewer.html?file=" + bean.path;
                CourseWebViewActivity.startActivity(activity, bean.name, url);
                break;
            case ".docx":
                // This overwrites the bean's path with a preview URL built from its id, so the
                // caller's bean keeps the new path after this call.
                bean.path = "https://notes.example/notePreview?id=" + bean.id;
                CourseWebViewActivity.startActivity(activity, bean.name, bean.path);
                break;
            case ".png":
                ImagePreview
                        .getInstance()
                        .setContext(activity)
                        .setImage(bean.path)
                        .setShowDownButton(false)
                        .start();
                break;
            default:
                // Unsupported types only log the bean's type and open nothing.
                LogUtil.e("coursewareTryWatch--type" + bean.type);
        }
    }


    /**
     * Scroll offset in pixels at or below which the header stays fully transparent.
     */
    private static int mTransStartY = 50;

    /**
     * Scroll offset in pixels at or above which the header is fully opaque.
     */
    private static int mTransEndY = 150;

    private static int mTransColor = Color.WHITE;

    private static final int DFT_TRANSSTARTY = 50;

    private static final int DFT_TRANSENDY = 150;

    public static int getTransColor() {
        return mTransColor;
    }


    public static void setTransView(RelativeLayout view) {
        Context context = view.getContext();
        // Uses white and the 50 and 150 dp defaults converted to pixels for this device.
        setTransView(view, context.getColor(R.color.white), ScreenUtil.dip2px(context, DFT_TRANSSTARTY), ScreenUtil.dip2px(context, DFT_TRANSENDY));
    }

    public static void setTransView(RelativeLayout view, int transColor, int transStartY, int transEndY) {
        // The background starts with the chosen colour at alpha 0, so the header is transparent
        // before any scroll.
        view.setBackgroundColor(ColorUtils.setAlphaComponent(transColor, 0));
        mTransStartY = transStartY;
        mTransEndY = transEndY;
        mTransColor = transColor;
        // Equal thresholds are allowed; getTransAlpha then jumps from 0 to 255 without dividing.
        if (mTransStartY > mTransEndY) {
            throw new IllegalArgumentException("transStartY 不得大于 transEndY .. ");
        }
    }

    public static int getTransAlpha(MyScrollView sv) {
        float height = sv.getScrollY();
        if (mTransStartY != 0) {
            if (height <= mTransStartY) {
                return 0;
            } else if (height >= mTransEndY) {
                return 255;
            } else {
                // Linear ramp between the thresholds: with 50 and 150, scrollY 100 gives
                // (100-50)/(150-50) = 0.5, and 0.5 * 255 = 127 after truncation.
                float precent = (height - mTransStartY) / (mTransEndY - mTransStartY);
                return (int) (precent * 255);
            }
        } else {
            if (height >= mTransEndY) {
                return 255;
            } else {
                // With a start of 0 the ramp runs from the top: end 150 and scrollY 75 gives 0.5 *
                // 255, or 127.
                float precent = height / mTransEndY;
                return (int) (precent * 255);
            }
        }
    }


}
