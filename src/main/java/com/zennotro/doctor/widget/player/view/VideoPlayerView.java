/*
 * Composes the course video player area: it inflates a layout holding the video surface, play and
 * lock buttons, cover image, loading overlay, seek overlay and top and bottom bars, and wires
 * their gestures and clicks to an SPlayer. init(Activity) must run first because it stores the
 * Activity used for orientation, window flags and UI-thread posting, creates the player with the
 * internal callback and starts the auto-hide timer. setVideoInfo then supplies the courseware and
 * the outside callback that startPlay uses. Progress arrives through videoPlayCallback, which
 * switches between loading and playing states, while a one-second Timer hides the controls after
 * several idle ticks. stopPlay stops and drops the player and cancels the timer.
 */
package com.zennotro.doctor.widget.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xuexiang.xutil.display.BarUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.player.SPlayer;
import com.zennotro.doctor.widget.player.impl.PlayCallback;
import com.zennotro.doctor.widget.player.impl.VideoPlayCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: VideoPlayerView
 * @Description: 视频播放的view
 */
public class VideoPlayerView extends RelativeLayout {

    private static final String TAG = VideoPlayerView.class.getSimpleName();

    SVideoView mSVideoView;
    ImageView mIvVideoPlay, mIvLock, mIvVideoImage;
    RelativeLayout mRlVideoLoading;
    TouchView mTouchView;
    VideoSeekView mVideoSeekView;
    VideoTopView mTopView;
    VideoBottomView mBottomView;
    private Activity mActivity;
    private boolean isFullScreen = false;// 是否是全屏
    /**
     * Tracks whether the top and bottom bars are shown, so a tap can toggle them.
     */
    private boolean isShowCtrlArea = true;// 是否显示操作区域
    /**
     * While true, flings, seeks and control toggling are ignored; a tap only reveals the lock
     * button.
     */
    private boolean isLocking = false;// 是否正在锁屏
    private boolean isLoading = false;// 是否正在卡顿

    /**
     * Playback position from the previous progress update; an unchanged value while playing is
     * read as a stall.
     */
    private int oldPosition;
    private CoursewareBean currVideoInfo;
    private PlayCallback callback;

    /**
     * Net count of left/right flings in the current gesture, each worth one second; reset to 0
     * when the gesture stops.
     */
    private int videoSeekCount;

    public VideoPlayerView(Context context) {
        super(context);
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * @Description: 初始化控件
     */
    private void initView() {
        // The layout is attached directly to this view, so every child below is looked up from it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_play_area, this, true);
        mTouchView = view.findViewById(R.id.touchView);
        mSVideoView = view.findViewById(R.id.playerView);
        mIvVideoPlay = view.findViewById(R.id.iv_video_play);
        mIvLock = view.findViewById(R.id.iv_lock);
        mIvVideoImage = view.findViewById(R.id.iv_video_image);
        mRlVideoLoading = view.findViewById(R.id.rl_video_loading);
        mTopView = view.findViewById(R.id.video_top_view);
        mBottomView = view.findViewById(R.id.video_bottom_view);
        mVideoSeekView = view.findViewById(R.id.video_seek_view);


        // 顶部视图回调
        mTopView.setListener(() -> {
            // Back in full screen returns to portrait and half screen; otherwise it finishes the
            // hosting Activity, so mActivity must already be set by init.
            if (isFullScreen) {
                isFullScreen = false;
                // 切换竖屏
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // 取消全屏
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Restores the 16:9 height and status bar margin after the orientation and window
                // flag changes.
                halfScreen();

            } else {
                mActivity.finish();
            }

        });

        mBottomView.setListener(new VideoBottomView.VideoBottonListener() {
            @Override
            public void onVideoPause() {
                // Cycles three states: playing pauses, paused resumes, and anything else (not
                // started or finished) calls startPlay.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        videoPause();
                    } else if (player.isPause()) {
                        player.reStart();
                        videoPlaying();
                    } else {
                        startPlay();
                    }
                }
            }

            @Override
            public void onVideoFull() {
                // Set before the layout change so that showCtrlArea later re-applies the
                // full-screen layout.
                isFullScreen = true;
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // 设置全屏
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreen();
            }
        });

        mTouchView.setOnFlingListener(new TouchView.OnFlingListener() {
            @Override
            public void onFlingLeft() {
                // Fling seeking accumulates only while playing and unlocked; each left fling takes
                // one second off the preview.
                if (player != null && player.isPlaying() && !isLocking()) {
                    videoSeekCount--;
                    showSeekView(videoSeekCount);
                }
            }

            @Override
            public void onFlingRight() {
                if (player != null && player.isPlaying() && !isLocking()) {
                    // Mirror of onFlingLeft: three right flings make videoSeekCount 3, previewing
                    // the current position plus 3000 ms.
                    videoSeekCount++;
                    showSeekView(videoSeekCount);
                }
            }

            @Override
            public void onFlingUp() {

            }

            @Override
            public void onFlingDown() {

            }

            @Override
            public void onFlingPress() {
                // A tap resets the idle counter so the auto-hide countdown starts again.
                time = 1;
                if (!isLocking()) {
                    if (isShowCtrlArea) {
                        hideCtrlArea();
                    } else {
                        showCtrlArea();
                    }
                } else {
                    // When locked, a tap only brings back the lock button so the user can unlock.
                    mIvLock.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFlingStop() {
                // Commits the gesture: the overlay is hidden and, if still playing, seek receives
                // videoSeekCount * 1000, e.g. -2 flings give -2000; a zero count skips the call.
                if (isLocking()) return;
                mVideoSeekView.hide();
                if (player != null && player.isPlaying()) {
                    if (videoSeekCount != 0) {
                        player.seek(videoSeekCount * 1000);
                    }
                }
                // Reset on every unlocked stop, even when nothing was seeked, so the next gesture
                // starts from zero.
                videoSeekCount = 0;
            }
        });


        mIvVideoPlay.setOnClickListener(v -> {
            // Acts only when not playing: a paused player resumes, otherwise startPlay is called.
            if (player != null && !player.isPlaying()) {
                if (player.isPause()) {
                    player.reStart();
                    videoPlaying();
                } else {
                    startPlay();
                }
            }
        });

        mIvLock.setOnClickListener(v -> {
            // Unlocking shows the bars and restarts the idle countdown; locking hides them,
            // leaving the lock icon as the only control until the timer hides it too.
            if (isLocking) {
                time = 1;
                showCtrlArea();
                isLocking = false;
                mIvLock.setImageResource(R.drawable.icon_video_unlock);
            } else {
                hideCtrlArea();
                isLocking = true;
                mIvLock.setImageResource(R.drawable.icon_video_lock);
            }
        });

    }

    /**
     * 显示滑动
     */
    private void showSeekView(int pos) {
        // Previews without seeking: current position plus pos seconds, e.g. 60000 ms with pos -3
        // gives 57000; VideoSeekView clamps values below zero.
        int position = player.getCurrentPosition() + pos * 1000;
        int duration = player.getDuration();
        mVideoSeekView.show(position, duration);
    }

    /**
     * Created in init and set to null by stopPlay; the gesture and button handlers check for null
     * before using it.
     */
    private SPlayer player;

    /**
     * @Description: 视频播放
     */
    public void init(Activity activity) {
        // Must precede setVideoInfo, startPlay and any layout change, since they rely on mActivity
        // and player assigned here.
        mActivity = activity;
        player = new SPlayer(this);
        player.setCallback(videoPlayCallback);
        halfScreen();
        initTimer();
    }

    public void setVideoInfo(CoursewareBean currVideoInfo, PlayCallback callback) {
        this.currVideoInfo = currVideoInfo;
        this.callback = callback;
        // The cover stays visible until the first progress update that shows movement calls
        // videoPlaying.
        GlideUtil.loadImage(mActivity, currVideoInfo.cover, mIvVideoImage);
    }

    public void startPlay() {
        // Shows the loading overlay until progress updates arrive, then tells the outside callback
        // that playback began.
        player.startPlay(currVideoInfo);
        videoLoading();
        if (callback != null) {
            callback.onStartPlay();
        }
    }

    /**
     * 半屏
     */
    public void halfScreen() {
        // Deferred with post so the layout params are read once the view is attached; height
        // becomes screen width * 9 / 16, e.g. 1080 px gives 607 px.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = ScreenUtil.getWidth(getContext()) * 9 / 16;
                setLayoutParams(layoutParams);
                mBottomView.setFullBtn(true);
                mIvLock.setVisibility(GONE);
                BarUtils.setStatusBarColor(mActivity, Color.parseColor("#222222"));
                // Copies the current width and height into new RelativeLayout params to add a top
                // margin equal to the status bar height.
                LayoutParams relativeLayout = new LayoutParams(getLayoutParams());
                relativeLayout.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0);
                setLayoutParams(relativeLayout);
            }
        });

    }

    /**
     * 全屏
     */
    public void fullScreen() {
        // Runs at once, unlike halfScreen: first clears the status bar margin, then sets the
        // height of that same params object to MATCH_PARENT.
        LayoutParams relativeLayout = new LayoutParams(getLayoutParams());
        relativeLayout.setMargins(0, 0, 0, 0);
        setLayoutParams(relativeLayout);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
        mBottomView.setFullBtn(false);
        // The lock button is offered only in full screen; halfScreen hides it again.
        mIvLock.setVisibility(VISIBLE);
    }

    public SVideoView getSVideoView() {
        return mSVideoView;
    }

    public VideoBottomView getBottomView() {
        return mBottomView;
    }

    /**
     * @Description: 获取是否正在锁屏
     * @return: boolean
     */
    public boolean isLocking() {
        return isLocking;
    }

    public void prepare() {
        // Returns to the idle state: play button shown, loading hidden, bottom bar in paused mode;
        // used after completion and stop.
        mIvVideoPlay.setVisibility(View.VISIBLE);
        mRlVideoLoading.setVisibility(View.GONE);
        mBottomView.pause();
    }

    /**
     * Entered on startPlay and whenever a progress update shows no movement while playing.
     */
    public void videoLoading() {
        isLoading = true;
        mRlVideoLoading.setVisibility(View.VISIBLE);
        mIvVideoPlay.setVisibility(View.GONE);
    }

    public void videoPlaying() {
        isLoading = false;
        // Hides the cover image once playback is seen to move; this class never shows it again.
        mIvVideoImage.setVisibility(View.GONE);
        mRlVideoLoading.setVisibility(View.GONE);
        mIvVideoPlay.setVisibility(View.GONE);
        mBottomView.playing();
    }

    private void videoPause() {
        isLoading = false;
        mRlVideoLoading.setVisibility(View.GONE);
        mIvVideoPlay.setVisibility(View.VISIBLE);
        mBottomView.pause();
    }


    /**
     * Player events; onUpdate switches to the UI thread through runOnUiThread before touching any
     * view.
     */
    private final VideoPlayCallback videoPlayCallback = new VideoPlayCallback() {

        @Override
        public void onUpdate(int currPos, int duration) {
            mActivity.runOnUiThread(() -> {
                // player can already be null here if stopPlay ran before this runnable.
                if (player == null) return;
                // Stall detection: two updates with the same position while playing, e.g. 15000
                // then 15000, show loading; any change shows playing and refreshes the bottom bar
                // time and the top trial time.
                if (oldPosition == currPos && player.isPlaying()) {
                    LogUtil.i(TAG, "卡顿了");
                    videoLoading();
                } else {
                    LogUtil.i(TAG, "正常播放");
                    videoPlaying();
                    mBottomView.updatePlayTime(currPos, duration);
                    mTopView.updateTrySeeTime(currPos);
                }
                // Stored after either branch so the next update compares against this one.
                oldPosition = currPos;
            });

        }

        @Override
        public void playPrepared() {

        }

        @Override
        public void playError() {
            ToastUtil.showShort("播放错误");
        }

        @Override
        public void playCompletion() {
            // Resets the view to the idle state with the play button showing.
            prepare();
        }
    };

    public void rePlay() {
        // Resumes only a paused player; does nothing if it is playing, stopped or never started.
        if (player != null && player.isPause()) {
            player.reStart();
            videoPlaying();
        }
    }

    public void pause() {
        // Pauses only a playing player, then shows the play button and the paused bottom bar.
        if (player != null && player.isPlaying()) {
            player.pause();
            videoPause();
        }
    }

    public void stopPlay() {
        if (player != null) {
            // The player is dropped after stopping, so later null-checked calls do nothing, and
            // the timer is cancelled as well.
            player.stopPlay();
        }
        prepare();
        player = null;
        stopTimerTask();
    }

    /**
     * Idle tick counter shared by the timer thread and the UI handlers, which reset it to 1 on
     * interaction.
     */
    private int time = 1;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * 每秒计数一次，计满后自动隐藏锁屏按钮和菜单
     */
    private void initTimer() {
        // Timer and task are built only when absent; stopTimerTask clears both so a later call
        // rebuilds them.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Counting up from 1, the fifth tick after a reset reaches 6, which hides the
                    // lock button and bars and restarts the count.
                    time++;
                    if (time == 6) {
                        time = 1;
                        // View changes are posted to the UI thread because a TimerTask runs on the
                        // Timer's own thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIvLock.setVisibility(View.GONE);
                                hideCtrlArea();
                            }
                        });
                    }
                }
            };
            if (mTimer != null) {
                // With time at its initial 1 the period is 1000 ms, and the first tick runs at
                // once because the delay is 0.
                mTimer.schedule(mTimerTask, 0, time * 1000);
            }
        }
    }

    public void stopTimerTask() {
        // Cancels both task and timer and clears the fields so initTimer can build fresh ones.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * 隐藏顶部和底部菜单
     */
    private void hideCtrlArea() {
        isShowCtrlArea = false;
        // Hiding is delegated to PlayerViewCtrl; the lock button's visibility is not changed here.
        PlayerViewCtrl.getViewCtrl().hide(mTopView);
        PlayerViewCtrl.getViewCtrl().hide(mBottomView);
    }

    /**
     * 显示顶部和底部菜单
     */
    private void showCtrlArea() {
        isShowCtrlArea = true;
        // Re-applies the full or half layout before showing the bars; in half screen this also
        // hides the lock button again.
        if (isFullScreen) {
            fullScreen();
        } else {
            halfScreen();
        }

        PlayerViewCtrl.getViewCtrl().show(mTopView);
        PlayerViewCtrl.getViewCtrl().show(mBottomView);
    }

}
