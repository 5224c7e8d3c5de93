package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for use inside a scroll view: its height wraps the current page. Screens call
 * requestLayout after a page change so the height follows the shown page.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Pages sit side by side, one page width apart, so the current page is the child whose
        // left edge is nearest currentItem * width. Before the first layout every child is at 0,
        // and then the tallest page is used.
        int pageStart = getCurrentItem() * (width + getPageMargin());
        View current = null;
        int bestDistance = Integer.MAX_VALUE;
        int maxHeight = 0;
        boolean laidOut = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            if (child.getLeft() != 0) {
                laidOut = true;
            }
            int distance = Math.abs(child.getLeft() - pageStart);
            if (distance < bestDistance) {
                bestDistance = distance;
                current = child;
            }
        }
        int height = laidOut && current != null ? current.getMeasuredHeight() : maxHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
