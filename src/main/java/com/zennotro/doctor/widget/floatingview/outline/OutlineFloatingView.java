/*
 * Keeps one floating button for the whole app, with settings that can be chained before or after
 * the button exists: a layout resource, an icon, layout params, a click listener or a ready-made
 * view. add() builds an OutlineEnFloatingView from those settings and places it in the remembered
 * container. attach() records an activity's content frame and moves the button there, detach()
 * removes it and forgets the frame, and remove() discards the button but keeps every setting.
 * icon, listener and layoutParams also update a live button at once; the layout resource is read
 * only by the next add().
 */
package com.zennotro.doctor.widget.floatingview.outline;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.zennotro.doctor.BaseApp;
import com.zennotro.doctor.R;
import com.zennotro.doctor.widget.floatingview.FloatingMagnetView;
import com.zennotro.doctor.widget.floatingview.MagnetViewCallback;

import java.lang.ref.WeakReference;

/**
 * 描述：训练指导悬浮窗管理. Layout, icon and position can be set before add(); attach() puts the
 * button into an activity's content view and detach() takes it out.
 */
public class OutlineFloatingView implements OutlineIFloatingView {

    /**
     * Volatile for the double-checked creation in get().
     */
    private static volatile OutlineFloatingView mInstance;

    private FloatingMagnetView mEnFloatingView;
    /**
     * Weak, so the singleton does not keep a closed activity's frame alive.
     */
    private WeakReference<FrameLayout> mContainer;
    private MagnetViewCallback mListener;

    @LayoutRes
    private int mLayoutId = R.layout.en_floating_log_view;
    @DrawableRes
    private int mIconRes = R.mipmap.icon_ai_catalog_02;
    /**
     * When null, add() falls back to getParams.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    private OutlineFloatingView() {
    }

    public static OutlineFloatingView get() {
        if (mInstance == null) {
            synchronized (OutlineFloatingView.class) {
                if (mInstance == null) {
                    mInstance = new OutlineFloatingView();
                }
            }
        }
        return mInstance;
    }

    @Override
    public OutlineFloatingView customView(@LayoutRes int resource) {
        // Read only by add(), so once a button exists this has no effect until remove() and add()
        // run.
        mLayoutId = resource;
        return this;
    }

    @Override
    public OutlineFloatingView customView(FloatingMagnetView customView) {
        // The given view becomes the button, so add() then builds nothing and only a later
        // attach() puts it into a container. The stored listener and params reach it only through
        // later listener() or layoutParams() calls.
        mEnFloatingView = customView;
        return this;
    }

    @Override
    public OutlineFloatingView icon(@DrawableRes int resId) {
        mIconRes = resId;
        // Only an OutlineEnFloatingView button can change its icon; other custom views keep
        // theirs, and the id is still kept for the next button that is built.
        if (mEnFloatingView instanceof OutlineEnFloatingView) {
            ((OutlineEnFloatingView) mEnFloatingView).setIconImage(resId);
        }
        return this;
    }

    @Override
    public OutlineFloatingView listener(MagnetViewCallback magnetViewListener) {
        mListener = magnetViewListener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    @Override
    public OutlineFloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        // Applied to a live button at once, and kept for buttons built later.
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        // Null before add() or customView(view), and after remove().
        return mEnFloatingView;
    }

    @Override
    public OutlineFloatingView add() {
        if (mEnFloatingView == null) {
            Context context = BaseApp.getInstance();
            OutlineEnFloatingView view = new OutlineEnFloatingView(context, mLayoutId);
            view.setIconImage(mIconRes);
            // Custom params win; otherwise the button is a 56dp square at the right edge, centred
            // vertically.
            view.setLayoutParams(mLayoutParams != null ? mLayoutParams : getParams(context));
            view.setMagnetViewListener(mListener);
            mEnFloatingView = view;
            FrameLayout container = getContainer();
            if (container != null) {
                container.addView(view);
            }
        }
        return this;
    }

    @Override
    public OutlineFloatingView remove() {
        if (mEnFloatingView != null) {
            if (mEnFloatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
            }
            // Every setting stays, so add() can later rebuild the same button.
            mEnFloatingView = null;
        }
        return this;
    }

    @Override
    public OutlineFloatingView attach(FrameLayout container) {
        if (container == null) {
            return this;
        }
        mContainer = new WeakReference<>(container);
        if (mEnFloatingView == null || mEnFloatingView.getParent() == container) {
            return this;
        }
        // Leaves the old parent first, since addView throws for a view that already has one.
        if (mEnFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        container.addView(mEnFloatingView);
        return this;
    }

    @Override
    public OutlineFloatingView detach(FrameLayout container) {
        if (container == null) {
            return this;
        }
        // Removes the button only from this frame, and only while it is attached to a window.
        if (mEnFloatingView != null && mEnFloatingView.getParent() == container
                && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
            container.removeView(mEnFloatingView);
        }
        // Forgets the frame only if it is the remembered one, so a late detach from an old
        // activity keeps a newer frame.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public OutlineFloatingView attach(Activity activity) {
        return attach(getActivityRoot(activity));
    }

    @Override
    public OutlineFloatingView detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }

    private ViewGroup.LayoutParams getParams(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        int margin = (int) (13 * density);
        // Example at density 3.0: a 168 px square with 39 px side margins and no vertical margin,
        // since the gravity centres it vertically.
        params.setMargins(margin, 0, margin, 0);
        return params;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    private static FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        // The frame that holds the activity's own layout, so the button floats over its content.
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
