/*
 * Declares a fluent API for a floating view. Each configuring, add/remove and attach/detach method
 * returns an OutlineFloatingView, so calls can be chained, and getView exposes the underlying
 * FloatingMagnetView.
 */
package com.zennotro.doctor.widget.floatingview.outline;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.zennotro.doctor.widget.floatingview.FloatingMagnetView;
import com.zennotro.doctor.widget.floatingview.MagnetViewCallback;

/**
 * 描述：悬浮窗接口
 */


public interface OutlineIFloatingView {

    /**
     * A custom view can be given either as a layout resource or as a ready FloatingMagnetView
     * instance.
     */
    OutlineFloatingView customView(@LayoutRes int resource);

    OutlineFloatingView customView(FloatingMagnetView customView);

    OutlineFloatingView icon(@DrawableRes int resId);

    OutlineFloatingView listener(MagnetViewCallback magnetViewListener);

    OutlineFloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingMagnetView getView();

    OutlineFloatingView add();

    OutlineFloatingView remove();


    /**
     * Attachment can target a FrameLayout directly or an Activity, and each detach takes the same
     * kind of argument as its matching attach.
     */
    OutlineFloatingView attach(FrameLayout frameLayout);

    OutlineFloatingView detach(FrameLayout frameLayout);

    OutlineFloatingView attach(Activity activity);

    OutlineFloatingView detach(Activity activity);
}
