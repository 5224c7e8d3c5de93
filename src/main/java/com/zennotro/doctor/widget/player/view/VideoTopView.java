/*
 * Top bar of the player: it inflates its layout, forwards clicks on the back area to the
 * registered VideoTopListener, and can show a trial-viewing label giving a number of seconds.
 */
package com.zennotro.doctor.widget.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

/**
 * 视频顶部视图
 */
public class VideoTopView extends RelativeLayout {
    RelativeLayout mTopArea;
    RelativeLayout rl_back, rl_trySee;
    TextView tvTrySeeTime;

    private VideoTopListener mListener;
    /**
     * True when no trial limit applies; isFreePlay(0) sets it.
     */
    private boolean isFreePlay = true;
    /**
     * Trial length in seconds, stored only when nonzero.
     */
    private int freeTime;

    public VideoTopView(Context context) {
        super(context);
        initView();
    }

    public VideoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_top_view, this, true);
        mTopArea = view.findViewById(R.id.rLayout_video_top_area);
        rl_back = view.findViewById(R.id.rl_video_back);
        rl_back.setOnClickListener(v -> {
            // Clicks before setListener is called are ignored.
            if (mListener != null) {
                mListener.onBack();
            }
        });
    }

    public void updateTrySeeTime(int position) {

    }

    public void isFreePlay(int freeTime) {
        // Zero seconds means free play and hides the trial area; any other value, e.g. 30, is
        // stored and shown as 试看30秒.
        this.isFreePlay = freeTime == 0;
        if (isFreePlay) {
            rl_trySee.setVisibility(GONE);
        } else {
            this.freeTime = freeTime;
            rl_trySee.setVisibility(VISIBLE);
            tvTrySeeTime.setText("试看" + freeTime + "秒");
        }
    }

    /**
     * VideoPlayerView registers a back handler here that leaves full screen or finishes the
     * Activity.
     */
    public void setListener(VideoTopListener mListener) {
        this.mListener = mListener;
    }


    public interface VideoTopListener {
        void onBack();
    }
}
