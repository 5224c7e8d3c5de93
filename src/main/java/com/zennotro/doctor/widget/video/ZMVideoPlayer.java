/*
 * Customises the GSY standard player with a speed label, a favourite toggle, progress anchor
 * markers, an optional watermark overlay and a seek rule that can refuse a drag. initView wires
 * the views, and the seek bar listener applies the rule using videoModel, isCollegeCourse and
 * coursewareId. A refused drag snaps back to the progress saved when the drag began and shows a
 * tip for two seconds. initCollectStatus supplies the course fields the rule reads, so the rule
 * uses their defaults until it has been called.
 */
package com.zennotro.doctor.widget.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.CourseStudyHelper;
import com.zennotro.doctor.manage.SpeedHelper;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.widget.course.CoursewareAreaView;

/**
 * 重新定制组件
 */
public class ZMVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Compared against videoModel both when a drag ends and when choosing the tip text.
     */
    public static final int VIDEO_MODEL_VIRTUAL = 2; //虚拟视频：不能快进

    private ImageView back;
    private ImageView fullscreen;
    private LinearLayout layoutTop;
    private RelativeLayout anchorLayout;
    private ImageView ivCollect;
    private SeekBar seekBar;
    private RelativeLayout rlNotFastForward;//提示框
    private TextView tvTip;
    private TextView tvSpeed;
    private VideoSpeedView speedView;

    public int videoModel;
    private boolean isCollegeCourse;//是否是高校课程：true是高校课程(不能快进)，false普通课程(可以快进)
    private String coursewareId;//课件id

    /**
     * Set when a drag starts and restored if the drag is refused.
     */
    private int oldSeekProgress;//上一次拖动进度

    public ZMVideoPlayer(Context context) {
        super(context);
    }


    public ZMVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Runs after super.init, which inflates getLayoutId(), so the ids looked up here come from
        // zmvideo_layout.
        initView();
    }

    private void initView() {
        layoutTop = findViewById(R.id.layout_top);
        anchorLayout = findViewById(R.id.anchorLayout);
        seekBar = findViewById(R.id.progress);
        ivCollect = findViewById(R.id.iv_collect);
        back = findViewById(R.id.back);
        fullscreen = findViewById(R.id.fullscreen);
        rlNotFastForward = findViewById(R.id.rl_not_fast_forward);
        tvTip = findViewById(R.id.tv_tip);
        tvSpeed = findViewById(R.id.tv_speed);
        speedView = findViewById(R.id.speedView);
        //点击显示播放速度选择
        tvSpeed.setOnClickListener(v -> {
            // Refreshes the label from the shared speed setting before opening the picker anchored
            // under it.
            float speed = SpeedHelper.getInstance().getSpeed();
            tvSpeed.setText(speed + "X");
            speedView.show(tvSpeed);
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Re-reads the shared speed on every progress change so the label and picker stay
                // in step with it.
                float speed = SpeedHelper.getInstance().getSpeed();
                setSpeedText(speed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                oldSeekProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Compared with the drag target seekPro below.
                long learnProgress = CourseStudyHelper.getLearnProgress(coursewareId);

                //拖动到的进度
                double seekPro = getDuration() / 1000 / 100.0 * progress;
                if (videoModel == VIDEO_MODEL_VIRTUAL) {
                    //虚拟视频不能快进
                    seekBar.setProgress(oldSeekProgress);
                    showAndHideNotFast(videoModel);
                } else if ((seekPro > learnProgress) && LoginHelper.isStudent() && isCollegeCourse) {
                    //未看完视频不能快进
                    seekBar.setProgress(oldSeekProgress);
                    showAndHideNotFast(videoModel);
                } else {
                    // Converts the percent to a position in the same units as getDuration(). For
                    // example, 600000 * 50 / 100 = 300000.
                    int seekToPos = (int) ((getDuration() * progress) / 100);
                    seekTo(seekToPos);
                    seekBar.setProgress(progress);
                }
            }
        });
    }

    /**
     * Used both by the progress listener and by outside callers. A null tvSpeed is skipped, but
     * speedView is updated regardless.
     */
    public void setSpeedText(float speed) {
        if (tvSpeed != null) {
            tvSpeed.setText(speed + "X");
        }
        speedView.setCurrSpeed(speed);
    }

    //显示(隐藏)禁止快进
    private void showAndHideNotFast(int videoModel) {
        rlNotFastForward.setVisibility(View.VISIBLE);
        if (videoModel == VIDEO_MODEL_VIRTUAL) {
            tvTip.setText("虚拟视频弹题模式，不能快进哦");
        } else {
            tvTip.setText("未完整看完视频，不能快进哦");
        }
        // Each call posts its own hide on the calling thread's looper, so rapid refusals queue
        // several hides, and the first one to fire closes the tip.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlNotFastForward.setVisibility(View.GONE);
            }
        }, 2000);
    }

    public void hideTopView() {
        if (layoutTop != null) {
            // Clears the top bar's children as well as hiding it. The fullscreen button is hidden
            // only when layoutTop exists.
            layoutTop.removeAllViews();
            fullscreen.setVisibility(View.GONE);
            layoutTop.setVisibility(View.GONE);
        }
    }

    public void hideCollect() {
        if (ivCollect != null) {
            ivCollect.setVisibility(View.GONE);
        }
    }

    public void initCollectStatus(CoursewareBean coursewareBean, CoursewareAreaView.ClickCallback clickCallback) {
        if (coursewareBean == null) return;
        // Stores the id and course flag that the seek rule reads, so this should run before the
        // user can drag.
        coursewareId = coursewareBean.id;
        isCollegeCourse = coursewareBean.isCollegeCourse;
        if (ivCollect != null) {
            if (coursewareBean.collected) {
                ivCollect.setImageResource(R.mipmap.icon_collect_orange);
            } else {
                ivCollect.setImageResource(R.mipmap.icon_collect_white);
            }
            ivCollect.setVisibility(View.VISIBLE);
            // Flips the bean's collected flag in place, reports the new value with the id, and
            // then swaps the icon to match.
            ivCollect.setOnClickListener(v -> {
                if (coursewareBean.collected) {
                    coursewareBean.collected = false;
                    clickCallback.onCollect(coursewareBean.id, false);
                    ivCollect.setImageResource(R.mipmap.icon_collect_white);
                } else {
                    coursewareBean.collected = true;
                    clickCallback.onCollect(coursewareBean.id, true);
                    ivCollect.setImageResource(R.mipmap.icon_collect_orange);
                }
            });
        }
    }

    public ImageView getBack() {
        return back;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zmvideo_layout;
    }

    public void setVideoModel(int videoModel) {
        this.videoModel = videoModel;
    }

    public void tp_configWatermark(Context context) {
        // Switches the library's static render type to a GL surface, which affects players created
        // afterwards as well.
        GSYVideoType.setRenderType(GSYVideoType.GLSURFACE);
        // A square the size of the longer screen side covers the screen in either orientation.
        int max = Math.max(ScreenUtil.getWidth(context), ScreenUtil.getHeight(context));
        Bitmap effectBitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
        effectBitmap = WatermarkImageUtil.drawFullText(context, effectBitmap, "芝士医生", 12, Color.parseColor("#20FFFFFF"));

        //设置显示水印内容的地方
        GSYVideoGLViewCustomRender gsyVideoGLViewCustomRender = new GSYVideoGLViewCustomRender();
        gsyVideoGLViewCustomRender.setBitmapEffect(new BitmapIconEffect(effectBitmap, effectBitmap.getWidth(), effectBitmap.getHeight(), 1));
        setCustomGLRenderer(gsyVideoGLViewCustomRender);
        // The passed value selects the renderer's alignment mode.
        setGLRenderMode(1);//设置对齐方式
    }

    public void clearAllAnchor() {
        if (anchorLayout != null) {
            anchorLayout.removeAllViews();
        }
    }

    public void addAnchorWithLeftPercent(float percent) {
        // Reads the measured width, so this needs anchorLayout to have been laid out. Before that
        // the width is 0 and every anchor lands 2dp left of the edge.
        int rlW = anchorLayout.getMeasuredWidth();
        View anchor = new View(mContext);
        int dp = ScreenUtil.dip2px(mContext, 4f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp, dp);
        // Subtracting 2dp, half the 4dp marker, centres the marker on the percent point. For
        // example, a width of 1000 px with percent 0.25 puts the centre at 250 px.
        layoutParams.setMargins((int) (rlW * percent - ScreenUtil.dip2px(mContext, 2f)), 0, 0, 0);
        anchor.setLayoutParams(layoutParams);
        anchor.setBackground(getResources().getDrawable(R.drawable.base_bg_white_corners4));
        anchorLayout.addView(anchor);
    }
}
