/*
 * Forwards every onScrollChanged call, after the base handling, to the single listener set through
 * setScrollChangeListener.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * ScrollView that reports every scroll change, so screens can pin a tab bar or fade a title bar
 * with the scroll offset.
 */
public class MyScrollView extends NestedScrollView {

    private ScrollChangedListener scrollChangedListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangeListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the scroll position is already updated when the listener reads it.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener nothing is reported; setting a new listener replaces the earlier one.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChangedListener(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangedListener {
        void onScrollChangedListener(int l, int t, int oldl, int oldt);
    }
}
