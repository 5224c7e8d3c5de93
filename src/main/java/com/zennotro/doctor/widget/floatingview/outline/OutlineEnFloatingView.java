/*
 * A floating magnet view that inflates a layout into itself and lets callers swap the drawable of
 * its child with id icon. The one-argument constructor uses a default layout.
 */
package com.zennotro.doctor.widget.floatingview.outline;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.widget.floatingview.FloatingMagnetView;

/**
 * 描述：悬浮窗显示控件
 */

public class OutlineEnFloatingView extends FloatingMagnetView {
    private final ImageView mIcon;

    private int mIconRes2 = R.mipmap.icon_ai_catalog_02;

    public OutlineEnFloatingView(@NonNull Context context, int customLayoutId) {
        super(context, null);
        inflate(context, customLayoutId, this);
        // The inflated layout must contain a view with id icon, otherwise mIcon is null and
        // setIconImage throws.
        mIcon = findViewById(R.id.icon);
    }

    public OutlineEnFloatingView(@NonNull Context context) {
        this(context, R.layout.en_floating_log_view);
    }

    public void setIconImage(int resId) {
        mIcon.setImageResource(resId);
    }
}
