/*
 * Overlay that previews a fling seek: show writes the target and total times and picks a left or
 * right arrow by comparing the new target with the previous one, while hide clears that memory and
 * removes the overlay. VideoPlayerView calls show on each fling and hide when the gesture stops.
 */
package com.zennotro.doctor.widget.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;

/**
 * 滑动视图控件
 */
public class VideoSeekView extends RelativeLayout {
    private ImageView iv_seek;
    private TextView tv_curr_time, tv_total_time;
    /**
     * Last previewed position, used to choose the arrow; 0 after hide.
     */
    private int oldSeekPos;

    public VideoSeekView(Context context) {
        super(context);
        initView();
    }

    public VideoSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_seek_view, this, true);
        iv_seek = view.findViewById(R.id.iv_seek);
        tv_curr_time = view.findViewById(R.id.tv_curr_time);
        tv_total_time = view.findViewById(R.id.tv_total_time);
    }

    public void show(int position, int duration) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // Negative targets, e.g. 2000 ms minus five one-second flings giving -3000, are shown as
        // 0.
        position = Math.max(position, 0);

        // Compared with the previous preview, so 57000 after 58000 shows the left arrow; equal
        // values also show left.
        if (position > oldSeekPos) {
            iv_seek.setImageResource(R.drawable.icon_fling_right);
        } else {
            iv_seek.setImageResource(R.drawable.icon_fling_left);
        }

        oldSeekPos = position;
        tv_curr_time.setText(TimeUtil.millisecondTime(position));
        tv_total_time.setText(TimeUtil.millisecondTime(duration));
    }


    public void hide() {
        oldSeekPos = 0;
        setVisibility(GONE);
    }


}
