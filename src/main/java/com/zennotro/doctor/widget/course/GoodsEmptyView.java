/*
 * Inflates the empty-goods placeholder layout into itself and offers show and hide to toggle it.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;

public class GoodsEmptyView extends RelativeLayout {

    public GoodsEmptyView(Context context) {
        super(context);
        initView();
    }

    public GoodsEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the layout is attached however the view is created.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_goods_empty, this, true);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the placeholder takes no space while hidden.
     */
    public void hide() {
        setVisibility(View.GONE);
    }
}
