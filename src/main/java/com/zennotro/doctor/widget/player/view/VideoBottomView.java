/*
 * The bottom control bar, inflated from a layout. It passes pause and full-screen taps to a
 * VideoBottonListener, gives the player its SeekBar, and shows the elapsed and total time. The
 * taps do not change the button icon, so the owner must call playing or pause to switch it.
 * updatePlayTime redraws the bar and text from values in milliseconds.
 */
package com.zennotro.doctor.widget.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;

/**
 * 视频播放的底部控制栏
 */
public class VideoBottomView extends RelativeLayout {

    RelativeLayout mBottomArea;

    RelativeLayout rl_pause, rl_full;
    ImageView ivPause;
    SeekBar mSeekBar;
    TextView tvDuration;

    private VideoBottonListener mListener;

    public VideoBottomView(Context context) {
        super(context);
        initView();
    }

    public VideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the layout's children are added to this view, and the
        // lookups below search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_bottom_view, this, true);
        mBottomArea = view.findViewById(R.id.rLayout_video_bottom_area);
        rl_pause = view.findViewById(R.id.rl_video_pause);
        rl_full = view.findViewById(R.id.rl_video_full);

        ivPause = view.findViewById(R.id.iv_video_bottom_pause);
        tvDuration = view.findViewById(R.id.tv_video_duration);
        mSeekBar = view.findViewById(R.id.sbar_video);

        // A tap only notifies the listener. It does not change the icon or the playback.
        rl_pause.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onVideoPause();
            }
        });

        rl_full.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onVideoFull();
            }
        });
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public void playing() {
        // 暂停按钮
        ivPause.setImageResource(R.drawable.icon_video_pause_s);
    }

    public void pause() {
        // 播放按钮
        ivPause.setImageResource(R.drawable.video_pause);
    }

    /**
     * 刷新播放进度时间
     */
    public void updatePlayTime(int currentTime, int duration) {
        // A duration of 0 or less, such as before the video is prepared, leaves the bar and text
        // unchanged. Otherwise the text is the two TimeUtil strings joined by "/".
        if (duration > 0) {
            mSeekBar.setProgress(currentTime);
            mSeekBar.setMax(duration);
            String currentTimeStr = TimeUtil.millisecondTime(currentTime);
            String duration1 = TimeUtil.millisecondTime(duration);
            tvDuration.setText(currentTimeStr + "/" + duration1);
        }
    }

    /**
     * 是否显示全屏按钮
     */
    public void setFullBtn(boolean show) {
        // INVISIBLE keeps the button's space, so the rest of the bar does not move.
        rl_full.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setListener(VideoBottonListener listener) {
        this.mListener = listener;
    }

    public interface VideoBottonListener {
        void onVideoPause();

        void onVideoFull();
    }
}
