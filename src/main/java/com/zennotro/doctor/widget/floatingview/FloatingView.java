/*
 * Holds one floating button for the whole app. add() creates it from the layout, icon and gravity
 * fields and puts it in the remembered container. attach() records an activity's content frame and
 * moves the button into it, detach() takes it out and forgets that frame, and remove() discards
 * the button. The container is held weakly, and the click listener is stored so that a button made
 * later still gets it. Subclasses such as LogFloatingView change the protected fields in their
 * constructors to set a different icon and side.
 */
package com.zennotro.doctor.widget.floatingview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.zennotro.doctor.BaseApp;
import com.zennotro.doctor.R;
import com.zennotro.doctor.widget.floatingview.outline.OutlineEnFloatingView;

import java.lang.ref.WeakReference;

/**
 * 描述：AI 助手悬浮窗管理. One floating button for the whole app: add() makes it, attach() moves it
 * into the shown activity's content view, detach() takes it out again, remove() drops it.
 */
public class FloatingView {

    /**
     * Volatile so that the double-checked creation in get() hands other threads a fully built
     * instance.
     */
    private static volatile FloatingView mInstance;

    protected FloatingMagnetView mEnFloatingView;
    /**
     * Weak, so this singleton does not keep a closed activity's views alive.
     */
    private WeakReference<FrameLayout> mContainer;
    private MagnetViewCallback mListener;

    protected int mLayoutId = R.layout.en_floating_log_view;
    protected int mIconRes = R.mipmap.icon_ai_helper_floating;
    /**
     * Corner of the content frame the button sits in; the bottom margin from getParams lifts it
     * above the edge.
     */
    protected int mGravity = Gravity.BOTTOM | Gravity.END;

    protected FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    /**
     * Makes the button once; it joins the container already attached, if any.
     */
    public FloatingView add() {
        if (mEnFloatingView == null) {
            Context context = BaseApp.getInstance();
            // createView can be overridden to supply a different button.
            FloatingMagnetView view = createView(context);
            view.setLayoutParams(getParams(context));
            view.setMagnetViewListener(mListener);
            mEnFloatingView = view;
            // Joins a container only if attach() ran earlier and that frame still exists;
            // otherwise the next attach() places the button.
            FrameLayout container = getContainer();
            if (container != null) {
                container.addView(view);
            }
        }
        return this;
    }

    public FloatingView remove() {
        if (mEnFloatingView != null) {
            if (mEnFloatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
            }
            // Listener and container are kept, so a later add() builds a new button that joins the
            // same frame.
            mEnFloatingView = null;
        }
        return this;
    }

    public FloatingView listener(MagnetViewCallback magnetViewListener) {
        mListener = magnetViewListener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        return attach(getActivityRoot(activity));
    }

    public FloatingView attach(FrameLayout container) {
        if (container == null) {
            return this;
        }
        // Recorded even when no button exists yet, so a later add() lands here.
        mContainer = new WeakReference<>(container);
        if (mEnFloatingView == null || mEnFloatingView.getParent() == container) {
            return this;
        }
        // A view can have only one parent, so it leaves the previous activity's frame before
        // addView, which would otherwise throw.
        if (mEnFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        container.addView(mEnFloatingView);
        return this;
    }

    public FloatingView detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }

    public FloatingView detach(FrameLayout container) {
        if (container == null) {
            return this;
        }
        // Removes the button only from this frame, and only while it is attached to a window.
        if (mEnFloatingView != null && mEnFloatingView.getParent() == container
                && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
            container.removeView(mEnFloatingView);
        }
        // Forgets the frame only if it is the remembered one, so detaching an old activity after a
        // new one has attached keeps the new frame.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    protected FloatingMagnetView createView(Context context) {
        OutlineEnFloatingView view = new OutlineEnFloatingView(context, mLayoutId);
        view.setIconImage(mIconRes);
        return view;
    }

    private ViewGroup.LayoutParams getParams(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example at density 2.0: a 112 px square with 26 px side margins, 320 px from the bottom.
        int size = (int) (56 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = mGravity;
        int margin = (int) (13 * density);
        params.setMargins(margin, 0, margin, (int) (160 * density));
        return params;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    private static FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        // android.R.id.content is the frame holding the activity's own layout, so the button
        // floats over it.
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
