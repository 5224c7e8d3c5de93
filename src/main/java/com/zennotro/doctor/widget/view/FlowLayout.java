/*
 * Container that places children left to right and wraps to a new line when the next child would
 * overflow the width left after padding. onMeasure does all the placement: it measures each child,
 * stores its final bounds in mChildPos in child order, and sums line widths and heights into the
 * container size. onLayout only replays those stored bounds by index, so it depends on onMeasure
 * having run for the current children. Children must carry MarginLayoutParams, which
 * generateLayoutParams supplies for children inflated from XML.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    
    /**
     * One entry per child, with the index matching getChildAt. It is rebuilt on every measure
     * pass.
     */
    private final List<ChildPos> mChildPos = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        int selfWidth = 0;
        int selfHeight = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        // Cleared first so that bounds from an earlier pass never shift the indexes read in
        // onLayout.
        mChildPos.clear();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cast requires margin-aware params, so a child with plain LayoutParams throws
            // ClassCastException here.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            // Wrap test against the inner width. Example: with an inner width of 300 and children
            // 120 wide and 40 high, the first two sit at x 0 and 120. The third would reach 360 >
            // 300, so it starts a new line at y 40. If the spec size is 0, every child starts its
            // own line.
            if (lineWidth + childWidth > widthMeasure - getPaddingLeft() - getPaddingRight()) {
                // Closes the current line: the widest line sets the width, and the finished line's
                // height moves the next line down.
                selfWidth = Math.max(selfWidth, lineWidth);
                selfHeight += lineHeight;
                mChildPos.add(new ChildPos(getPaddingLeft() + marginLayoutParams.leftMargin,
                        getPaddingTop() + selfHeight + marginLayoutParams.topMargin,
                        getPaddingLeft() + childWidth - marginLayoutParams.rightMargin,
                        getPaddingTop() + selfHeight + childHeight - marginLayoutParams.bottomMargin));
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                mChildPos.add(new ChildPos(getPaddingLeft() + lineWidth + marginLayoutParams.leftMargin,
                        getPaddingTop() + selfHeight + marginLayoutParams.topMargin,
                        getPaddingLeft() + lineWidth + childWidth - marginLayoutParams.rightMargin,
                        getPaddingTop() + selfHeight + childHeight - marginLayoutParams.bottomMargin));
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last line is never closed by a wrap, so its width and height are added here. In
            // the example above the content size becomes 240 by 80. With no children the loop is
            // skipped and the size is padding only.
            if(i == childCount - 1){
                selfWidth = Math.max(lineWidth, selfWidth);
                selfHeight += lineHeight;
            }

        }

        // Only an EXACTLY spec uses the given size as-is. AT_MOST and UNSPECIFIED both report
        // content plus padding, even when that exceeds an AT_MOST limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            selfWidth = selfWidth + getPaddingLeft() + getPaddingRight();
        } else {
            selfWidth = widthMeasure;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            selfHeight = selfHeight + getPaddingTop() + getPaddingBottom();
        } else {
            selfHeight = heightMeasure;
        }
        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Relies on mChildPos holding one entry per current child from the last onMeasure.
            ChildPos childPos = mChildPos.get(i);
            child.layout(childPos.left, childPos.top, childPos.right, childPos.bottom);
        }
    }

    /**
     * Final child bounds in this container's coordinates, with margins already excluded.
     */
    private static class ChildPos {
        int left;
        int top;
        int right;
        int bottom;

        public ChildPos(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

}
