/*
 * Wraps the VideoView and bottom seek bar taken from a VideoPlayerView and reports playback events
 * to one VideoPlayCallback. The constructor prepares the surface, registers the prepare,
 * completion and error listeners and the seek bar listener, and then starts a timer that sends
 * position and duration once a second. Every callback call checks for null, so events that happen
 * before setCallback are dropped. The pause, reStart and stopPlay methods keep the isPause flag.
 * stopPlay also cancels the timer, and nothing in this class starts it again.
 */
package com.zennotro.doctor.widget.player;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.widget.SeekBar;

import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.widget.player.impl.VideoPlayCallback;
import com.zennotro.doctor.widget.player.view.SVideoView;
import com.zennotro.doctor.widget.player.view.VideoBottomView;
import com.zennotro.doctor.widget.player.view.VideoPlayerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放管理类
 */
public class SPlayer {
    private static final String TAG = SPlayer.class.getSimpleName();
    private SVideoView mSVideoView;
    private VideoBottomView mBottomView;
    private VideoPlayerView videoPlayerView;
    private SurfaceHolder mSurfaceHolder;

    /**
     * The constructor creates and schedules these once. stopTimerTask cancels both and sets them
     * to null.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * This is null until setCallback is called, and each listener and timer tick checks it first.
     */
    private VideoPlayCallback callback;
    /**
     * 是否点击滑动条
     */
    private boolean sbStatue;
    /**
     * 是否暂停
     */
    private boolean isPause;

    /**
     * The views must be assigned before initTimer runs, because its first tick fires with no delay
     * on the timer thread and reads mBottomView.
     */
    public SPlayer(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
        mSVideoView = videoPlayerView.getSVideoView();
        mBottomView = videoPlayerView.getBottomView();

        init();
        initVideoListener();
        initSeekBarListener();

        initTimer();
    }

    private void init() {
        mSurfaceHolder = mSVideoView.getHolder();
        // The surface uses RGB_888 pixels and keeps the screen awake while it is shown.
        mSurfaceHolder.setFormat(PixelFormat.RGB_888);
        mSurfaceHolder.setKeepScreenOn(true);
    }

    /**
     * 初始化播放器监听事件
     */
    private void initVideoListener() {
        //播放准备
        mSVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek bar max is the duration in milliseconds, so a progress value can go
                // straight to seekTo.
                mBottomView.getSeekBar().setMax(mSVideoView.getDuration());
                if (callback != null) {
                    callback.playPrepared();
                }
            }
        });
        //播放完成
        mSVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (callback != null) {
                    callback.playCompletion();
                }
            }
        });
        //播放错误
        mSVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // The player is stopped and reset before playError is called. Returning false
                // reports that this listener did not handle the error.
                mediaPlayer.stop();
                mediaPlayer.reset();
                if (callback != null) {
                    callback.playError();
                }
                return false;
            }
        });
    }

    /**
     * 初始化播放进度条监听事件
     */
    private void initSeekBarListener() {
        mBottomView.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //是否拖着滚动条
                sbStatue = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing a drag while the video is paused or stopped leaves the player where it
                // is.
                if (!isPlaying()) {
                    return;
                }
                mBottomView.getSeekBar().setProgress(seekBar.getProgress());
                // The progress is in milliseconds because onPrepared set the seek bar max to the
                // duration.
                seekTo(seekBar.getProgress());
                sbStatue = false;
            }
        });
    }

    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's background thread. A tick is skipped while the
                    // video is not playing or while the seek bar is pressed, so the callback does
                    // not fight a drag. A 60000 ms video therefore gives about 60 onUpdate calls.
                    if (isPlaying() && !mBottomView.getSeekBar().isPressed()) {
                        final int total = mSVideoView.getDuration();
                        final int position = mSVideoView.getCurrentPosition();

                        LogUtil.e(TAG + "-----总时长：" + total + ", 当前播放位置：" + position);
                        if (callback != null) {
                            callback.onUpdate(position, total);
                        }
                    }
                }
            };
        }

        if (mTimer != null) {
            // The delay is 0 and the period is 1000 ms, so the first tick runs at once and then
            // one runs every second.
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * 开始播放
     */
    public void startPlay(CoursewareBean courseware) {
        // start can be called before the source is prepared, and VideoView begins playback once
        // preparation ends.
        mSVideoView.setVideoPath(courseware.path);
        mSVideoView.start();
    }

    public boolean isPlaying() {
        return mSVideoView.isPlaying();
    }

    /**
     * 获取播放时间总长度
     */
    public int getDuration() {
        return mSVideoView.getDuration();
    }

    /**
     * 获取当前播放进度
     */
    public int getCurrentPosition() {
        return mSVideoView.getCurrentPosition();
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // isPause only follows calls made through this class. Completion and errors do not change
        // it.
        isPause = true;
        mSVideoView.pause();
    }

    /**
     * 重新开始播放
     */
    public void reStart() {
        isPause = false;
        mSVideoView.start();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        isPause = false;
        // After this call the instance sends no more onUpdate calls, because nothing here
        // schedules the timer again.
        stopTimerTask();
        mSVideoView.pause();
    }

    /**
     * 播放快进
     *
     * @param step 相差时间
     */
    public void seek(int step) {
        // The position is clamped only at the bottom. At 3000 ms with step -5000, pos is -2000 and
        // becomes 0. A position past the duration is passed on unchanged.
        int pos = mSVideoView.getCurrentPosition() + step;
        if (pos <= 0) {
            pos = 0;
        }
        seekTo(pos);
    }

    /**
     * 播放跳转
     *
     * @param pos 播放点时间
     */
    private void seekTo(int pos) {
        LogUtil.e(TAG, "seekTo：：pos=" + pos);
        mSVideoView.seekTo(pos);
    }

    /**
     * 清理时间任务
     */
    private void stopTimerTask() {
        // The task is cancelled before the timer. Both are set to null so the null checks in
        // initTimer would build new ones.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }
}
