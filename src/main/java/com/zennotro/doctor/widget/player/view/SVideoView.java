/*
 * A VideoView subclass whose three constructors each call an empty init hook. It adds no behaviour
 * of its own beyond VideoView.
 */
package com.zennotro.doctor.widget.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SVideoView extends VideoView {

    public SVideoView(Context context) {
        super(context);
        init(context);
    }

    public SVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This is empty and runs at the end of each constructor.
     */
    private void init(Context context) {
    }
}
