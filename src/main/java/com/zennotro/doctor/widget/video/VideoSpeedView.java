/*
 * Shows an overlay for choosing one of five fixed playback rates. show(tvSpeed) keeps the given
 * label, reads the saved rate from SpeedHelper, makes the overlay visible and highlights the
 * matching option. Tapping an option posts the rate on the default EventBus under the key
 * "video_play_speed", recolours the options, rewrites the label and hides the overlay. Tapping the
 * mask only hides it. Options tapped before the first show() still post and recolour, but no label
 * is updated yet.
 */
package com.zennotro.doctor.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.manage.SpeedHelper;

import org.greenrobot.eventbus.EventBus;

public class VideoSpeedView extends LinearLayout {

    /**
     * show() matches the saved rate against these five values with exact float equality, so a
     * saved rate such as 1.3f matches none of them.
     */
    public static final float speed075 = 0.75f;
    public static final float speed100 = 1.0f;
    public static final float speed125 = 1.25f;
    public static final float speed150 = 1.5f;
    public static final float speed200 = 2.0f;
    private TextView tvSpeed075;
    private TextView tvSpeed100;
    private TextView tvSpeed125;
    private TextView tvSpeed150;
    private TextView tvSpeed200;
    /**
     * The external speed label passed in by show(). It stays null until the first show(), and
     * while it is null initViewStatus skips the text update.
     */
    private TextView tvSpeed;
    private TextView currTvSpeed;
    /**
     * Starts at 1.0 and is replaced by the SpeedHelper value on each show(). Option clicks never
     * write it.
     */
    public float currSpeed = 1.0f;

    public VideoSpeedView(Context context) {
        super(context);
        initView();
    }

    public VideoSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the layout's children are added to this LinearLayout and
        // the returned rootView is this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_video_speed, this, true);
        View view = rootView.findViewById(R.id.view);
        tvSpeed075 = (TextView) rootView.findViewById(R.id.tv_speed_075);
        tvSpeed100 = (TextView) rootView.findViewById(R.id.tv_speed_100);
        tvSpeed125 = (TextView) rootView.findViewById(R.id.tv_speed_125);
        tvSpeed150 = (TextView) rootView.findViewById(R.id.tv_speed_150);
        tvSpeed200 = (TextView) rootView.findViewById(R.id.tv_speed_200);
        // Before any show(), the default selection is 1.0x.
        currTvSpeed = tvSpeed100;
        currSpeed = speed100;
        // 遮罩层点击事件
        view.setOnClickListener(v -> {
            VideoSpeedView.this.hide();
        });

        // 0.75倍速点击事件
        tvSpeed075.setOnClickListener(v -> {
            setSpeed(VideoSpeedView.speed075);
            initViewStatus(tvSpeed075, VideoSpeedView.speed075);
            VideoSpeedView.this.hide();
        });

        // 正常 1.0倍速点击事件
        tvSpeed100.setOnClickListener(v -> {
            setSpeed(VideoSpeedView.speed100);
            initViewStatus(tvSpeed100, VideoSpeedView.speed100);
            VideoSpeedView.this.hide();
        });

        // 1.25倍速点击事件
        tvSpeed125.setOnClickListener(v -> {
            setSpeed(VideoSpeedView.speed125);
            initViewStatus(tvSpeed125, VideoSpeedView.speed125);
            VideoSpeedView.this.hide();
        });

        // 1.5倍速点击事件
        tvSpeed150.setOnClickListener(v -> {
            setSpeed(VideoSpeedView.speed150);
            initViewStatus(tvSpeed150, VideoSpeedView.speed150);
            VideoSpeedView.this.hide();
        });
        // 2.0倍速点击事件
        tvSpeed200.setOnClickListener(v -> {
            setSpeed(VideoSpeedView.speed200);
            initViewStatus(tvSpeed200, VideoSpeedView.speed200);
            VideoSpeedView.this.hide();
        });
    }

    // 设置倍速，通过EventBus通知播放器
    public void setSpeed(float speed) {
        // The float is boxed into the EventCenter payload, and subscribers must check for this
        // exact key. Nothing here applies the rate or saves it to SpeedHelper.
        EventBus.getDefault().post(new EventCenter<>("video_play_speed", speed));
    }

    /**
     * All five options are reset to white first, so only the chosen one keeps the theme colour.
     * The label uses Java's float text, so 1.25f becomes "1.25X" and 2.0f becomes "2.0X".
     */
    private void initViewStatus(TextView view, float speed) {
        tvSpeed075.setTextColor(getContext().getColor(R.color.white));
        tvSpeed100.setTextColor(getContext().getColor(R.color.white));
        tvSpeed125.setTextColor(getContext().getColor(R.color.white));
        tvSpeed150.setTextColor(getContext().getColor(R.color.white));
        tvSpeed200.setTextColor(getContext().getColor(R.color.white));
        if (view != null) {
            view.setTextColor(getContext().getColor(R.color.color_theme));
            this.currTvSpeed = view;
        }
        if (tvSpeed != null) {
            tvSpeed.setText(speed + "X");
        }
    }

    public void show(TextView tvSpeed) {
        this.tvSpeed = tvSpeed;
        currSpeed = SpeedHelper.getInstance().getSpeed();
        setVisibility(View.VISIBLE);
        // If the saved rate matches none of the constants, the previous highlight stays and the
        // label is left unchanged.
        if (speed075 == currSpeed) {
            initViewStatus(tvSpeed075, currSpeed);
        } else if (speed100 == currSpeed) {
            initViewStatus(tvSpeed100, currSpeed);
        } else if (speed125 == currSpeed) {
            initViewStatus(tvSpeed125, currSpeed);
        } else if (speed150 == currSpeed) {
            initViewStatus(tvSpeed150, currSpeed);
        } else if (speed200 == currSpeed) {
            initViewStatus(tvSpeed200, currSpeed);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * This only sets the field, and the next show() replaces it with the SpeedHelper value.
     */
    public void setCurrSpeed(float speed) {
        this.currSpeed = speed;
    }
}
