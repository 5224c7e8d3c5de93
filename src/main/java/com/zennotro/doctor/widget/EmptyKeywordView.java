/*
 * Builds its two TextViews in code, a grey tip line and a blue action row, and starts hidden. Each
 * show method sets the tip text, shows or hides the action row, and makes the whole view visible.
 * hide collapses the view again.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 关键词搜索的空页面: the hint shown in place of the result list (no result, no school found, or
 * asking for the company name). Only the no-result hint has a button, which runs the callback.
 */
public class EmptyKeywordView extends LinearLayout {

    /**
     * Both views are created once in initView, which each constructor calls, so they are never
     * null after construction.
     */
    private TextView tvTip;
    private TextView tvUse;

    public interface ClickCallback {
        void onClick();
    }

    public EmptyKeywordView(Context context) {
        super(context);
        initView();
    }

    public EmptyKeywordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyKeywordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The 30 dp padding is converted to px by hand, giving 90 px at density 3. The action row
        // reuses half of it as its top padding.
        int padding = (int) (30 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        tvTip = new TextView(getContext());
        tvTip.setTextColor(Color.parseColor("#999999"));
        // setTextSize(float) takes sp, so the tip is 14 sp and the action row 15 sp.
        tvTip.setTextSize(14);
        tvTip.setGravity(Gravity.CENTER);
        addView(tvTip);

        tvUse = new TextView(getContext());
        tvUse.setTextColor(Color.parseColor("#2B7CFF"));
        tvUse.setTextSize(15);
        tvUse.setGravity(Gravity.CENTER);
        tvUse.setPadding(0, padding / 2, 0, 0);
        tvUse.setText("使用输入的内容");
        addView(tvUse);

        // The view stays GONE until a show method is called, so it takes no layout space.
        setVisibility(GONE);
    }

    /**
     * 搜索无结果: the button runs callback.
     */
    public void showEmpty(ClickCallback callback) {
        tvTip.setText("暂无相关结果");
        tvUse.setVisibility(VISIBLE);
        // Each call replaces the earlier listener. A null callback still leaves the row visible
        // and clickable, and a click then does nothing.
        tvUse.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick();
            }
        });
        setVisibility(VISIBLE);
    }

    /**
     * 没有找到院校
     */
    public void showEmptySchool() {
        tvTip.setText("没有找到相关院校");
        // The action row is hidden here, but its last listener stays attached until showEmpty sets
        // a new one.
        tvUse.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 请输入单位名称
     */
    public void showCompanyInput() {
        // Like showEmptySchool, this shows only the tip with no action row.
        tvTip.setText("请输入单位名称搜索");
        tvUse.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Child state is left as it is; the next show call resets the text and the action row.
        setVisibility(GONE);
    }
}
