/*
 * A Toast subclass whose content is the inflated view_toast layout. It keeps the layout's tv_text
 * TextView so callers can set the text and an optional icon drawn above it. The message and image
 * setters return this so calls can be chained.
 */
package com.zennotro.doctor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennotro.doctor.commons.R;

/**
 * 自定义Toast
 */
public class ToastView extends Toast {

    private TextView tvMessage;

    public ToastView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        tvMessage = view.findViewById(R.id.tv_text);
        setView(view);
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    public ToastView setMessage(String message) {
        // Removes any icon left from a previous use of the same toast before setting the text.
        tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvMessage.setText(message);
        return this;
    }

    public ToastView setImage() {
        //图片显示在文字上方，并增加间距
        tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_attention_white_down, 0, 0);
        tvMessage.setCompoundDrawablePadding(10);
        return this;
    }

    public ToastView setImage(int imageResId) {
        // Unlike setImage(), this leaves the drawable padding unchanged, so padding set earlier on
        // this instance carries over.
        tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
        return this;
    }
}
