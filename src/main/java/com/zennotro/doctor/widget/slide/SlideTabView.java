/*
 * A two-tab switch between a full-screen mode and an annotation mode. isFullScreen tracks the
 * selected tab, and a tap on the tab that is already selected is ignored. Switching to annotation
 * needs a logged-in user; otherwise a "login" EventCenter event is posted on the default EventBus
 * and the tab does not change. Both show methods restyle the two tabs and then notify the
 * TabClickCallback set through init.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.common.LoginHelper;

import org.greenrobot.eventbus.EventBus;

public class SlideTabView extends LinearLayout {

    private TextView tvFullScreen;
    private TextView tvAnnotation;
    private TabClickCallback mCallback;
    /**
     * Starts in full-screen mode, but the tab styles change only when a show method runs, so the
     * first look comes from the inflated layout.
     */
    private boolean isFullScreen = true;

    public SlideTabView(Context context) {
        super(context);
        initView();
    }

    public SlideTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_slide_tab, this, true);

        tvFullScreen = view.findViewById(R.id.tv_full_screen);
        tvAnnotation = view.findViewById(R.id.tv_annotation);

        tvFullScreen.setOnClickListener(v -> {
            if (isFullScreen) {
                return;
            }
            showFullScreenView();
        });
        tvAnnotation.setOnClickListener(v -> {
            if (!isFullScreen) {
                return;
            }

            // The login check applies only to taps; calling showAnnotationView directly skips it.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            showAnnotationView();
        });
    }

    public void showFullScreenView() {
        showFullScreenView(true);
    }

    /**
     * Passing false updates the state and styles without calling onFullScreen, so a caller can
     * sync the tab without triggering its own handler.
     */
    public void showFullScreenView(boolean isNeedCallback) {
        isFullScreen = true;

        tvFullScreen.setBackgroundResource(R.drawable.bg_theme21_corners4);
        tvFullScreen.setTextColor(getContext().getColor(R.color.color_theme));

        tvAnnotation.setBackgroundResource(R.drawable.bg_fcfcfc_corners4);
        tvAnnotation.setTextColor(getContext().getColor(R.color.color_666666));

        if (isNeedCallback) {
            if (mCallback != null) {
                mCallback.onFullScreen();
            }
        }
    }

    /**
     * Unlike the full-screen path, this always calls onAnnotation if a callback is set.
     */
    public void showAnnotationView() {
        isFullScreen = false;

        tvAnnotation.setBackgroundResource(R.drawable.bg_theme21_corners4);
        tvAnnotation.setTextColor(getContext().getColor(R.color.color_theme));

        tvFullScreen.setBackgroundResource(R.drawable.bg_fcfcfc_corners4);
        tvFullScreen.setTextColor(getContext().getColor(R.color.color_666666));

        if (mCallback != null) {
            mCallback.onAnnotation();
        }
    }

    /**
     * Taps before init still switch the tabs, but they notify nothing.
     */
    public void init(TabClickCallback callback) {
        mCallback = callback;

    }

    public interface TabClickCallback {
        void onFullScreen();

        void onAnnotation();
    }

}
