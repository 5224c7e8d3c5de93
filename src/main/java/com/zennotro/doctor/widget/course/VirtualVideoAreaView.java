/*
 * Wraps a video player for courseware playback and turns its progress into learning callbacks.
 * initData resets the counters, pauses any running video and hands off to initPlayer. initPlayer
 * seeks to the saved position and sets the cover, back and fullscreen buttons and the orientation
 * helper, then starts playback automatically. The progress listener reports learning every five
 * seconds of position and asks for bullet questions whenever the position passes the highest
 * second checked so far. Near the end it reports both at the full duration. On completion the
 * video restarts from zero.
 */
package com.zennotro.doctor.widget.course;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.widget.video.ZMVideoPlayer;

import java.util.Objects;

/**
 * 虚视频教学布局
 */
public class VirtualVideoAreaView extends LinearLayout {

    public ZMVideoPlayer videoPlayer; // 播放器
    /**
     * This is recreated by each initPlayer call after the previous instance's listener is
     * released. showFull dereferences it without a check, so initPlayer must have run first.
     */
    public OrientationUtils orientationUtils;
    public boolean isPlay; //视频是否播放
    public boolean isPlayVideo; //当前是视频还是临床诊疗

    private CoursewareBean coursewareBean;
    /**
     * The last playback second sent through refreshLearn, counted in whole seconds.
     */
    public int lastPos;
    /**
     * Only rises during playback. initData resets it to 0, and nothing else lowers it.
     */
    private int checkAndShowDuration; // 上次检测弹题的时间

    private ClickCallback callback;

    public VirtualVideoAreaView(Context context) {
        super(context);
        initView();
    }


    public VirtualVideoAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VirtualVideoAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.view_virtual_video_area, this, true);
        // Every later method uses this player reference, including initData, which calls it
        // without a null check.
        videoPlayer = root.findViewById(R.id.videoPlayer);
    }

    /**
     * 1. 判断当前时间点是否有要显示的弹题
     * 2. 当播放的时间点大于检测时间时, 去检测时间点到播放时间点的弹题
     * @param position
     */
    private void checkAndShowBulletQuestion(int position){
        if (callback != null){
            callback.onCheckAndShowBulletQuestion(position);
        }
    }

    /**
     * 记录开始学习时间
     * @param position
     */
    private void startLearn(int position){
        if (callback != null){
            callback.onStartLearn(coursewareBean, position);
        }
    }

    /**
     * 5秒刷新一次
     * @param position
     */
    private void refreshLearn(int position){
        if (callback != null){
            callback.onRefreshLearn(position);
        }
    }

    /**
     * Unlike the other learning callbacks, nothing in this view triggers this one, so the host
     * calls it with a position it supplies.
     */
    public void endLearn(int position){
        if (callback != null){
            callback.onEndLearn(position);
        }
    }


    public void initData(CoursewareBean coursewareBean, ClickCallback callback) {
        // A null bean returns early and leaves the earlier callback, bean and counters untouched.
        if(coursewareBean==null){
            return;
        }
        this.callback = callback;
        this.coursewareBean = coursewareBean;
        // Both counters restart at 0 so that reports for the new courseware are not compared
        // against the previous video's positions.
        lastPos = 0;
        checkAndShowDuration = 0;
        // A playing video is paused before setUp replaces the source.
        if(videoPlayer.getCurrentState()== GSYVideoView.CURRENT_STATE_PLAYING){
            videoPlayer.onVideoPause();
        }
        isPlayVideo = true;
        videoPlayer.setVisibility(VISIBLE);
        videoPlayer.setVideoModel(2);
        initPlayer(coursewareBean);
    }

    private void initPlayer(CoursewareBean bean) {
        if(bean==null){
            return;
        }
        // lastPosition is in seconds and the player expects milliseconds: 90 becomes 90000.
        videoPlayer.setSeekOnStart(bean.lastPosition*1000L);
        videoPlayer.setUp(bean.path, true,bean.name);

        //增加封面
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_videobg));
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setText(bean.name);
        //设置返回按键功能
        videoPlayer.getBack().setVisibility(View.VISIBLE);
        // This cast assumes the view sits in an Activity context, and so does the OrientationUtils
        // construction below.
        videoPlayer.getBack().setOnClickListener(v -> ((Activity) getContext()).finish());

        // The old helper's listener is released before it is replaced, so only one helper keeps
        // reacting to rotation.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils((Activity) getContext(), videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(v -> showFull());

        videoPlayer.setIsTouchWiget(false);
        //关闭自动旋转
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);

        GSYVideoType.setRenderType(1);
        //自动播放
        videoPlayer.startPlayLogic();

        videoPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
                    // currentPosition is in milliseconds and is truncated to whole seconds: 12999
                    // becomes 12.
                    int pos = (int) (currentPosition / 1000);
                    // Example: with lastPos at 0, pos 4 does nothing and pos 5 reports 5, so the
                    // next report comes at 10. After seeking back from 40 to 12, nothing is
                    // reported until pos reaches 45.
                    if (pos - lastPos >= 5) {
                        lastPos = pos;
                        refreshLearn(lastPos);
                    }
                    // Each new highest second triggers one check, and a forward seek from 10 to 30
                    // triggers a single check at 30. A backward seek triggers nothing until the
                    // old maximum is passed.
                    if (pos > checkAndShowDuration){
                        checkAndShowDuration = pos;
                        checkAndShowBulletQuestion(pos);
                    }

                    // Inside the last second, both callbacks get the duration in whole seconds, so
                    // 125400 ms reports 125. Every progress tick in that final second repeats
                    // these same calls.
                    if (duration - currentPosition < 1000){
                        // 播放结束, 播放上报进度
                        lastPos = (int) (duration / 1000);
                        refreshLearn(lastPos);
                        checkAndShowBulletQuestion(lastPos);
                    }
                });

        videoPlayer.setVideoAllCallBack(new VideoAllCallBack(){

            @Override
            public void onStartPrepared(String s, Object... objects) {

            }

            // Rotation stays disabled until the player is prepared. isPlay becomes true here, and
            // nothing in this class sets it back to false.
            @Override
            public void onPrepared(String s, Object... objects) {
                //开始播放了才能旋转和全屏
                Objects.requireNonNull(orientationUtils, "initVideo() or initVideoBuilderMode() first");
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {

            }

            @Override
            public void onClickStartError(String s, Object... objects) {

            }

            @Override
            public void onClickStop(String s, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickResume(String s, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {

            }

            // Playback loops from zero. lastPos restarts, so five-second reports resume from 5.
            // checkAndShowDuration keeps its maximum, so question checks do not run again during
            // the replay.
            @Override
            public void onAutoComplete(String s, Object... objects) {
                lastPos = 0;
                videoPlayer.setPlayPosition(0);
                videoPlayer.onVideoResume(true);
            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {

            }

            // When leaving fullscreen, the helper returns the screen to portrait.
            @Override
            public void onQuitFullscreen(String s, Object... objects) {
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {

            }

            @Override
            public void onPlayError(String s, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {

            }

            @Override
            public void onClickBlank(String s, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {

            }

            @Override
            public void onComplete(String s, Object... objects) {

            }
        });
    }

    /**
     * 显示全屏
     */
    public void showFull() {
        // When the helper reports a state other than 1, resolveByClick runs before fullscreen
        // starts.
        if (orientationUtils.getIsLand() != 1) {
            //直接横屏
            orientationUtils.resolveByClick();
        }
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        videoPlayer.startWindowFullscreen(getContext(), true, true);
    }

    public void pause() {
        if(videoPlayer!=null && isPlayVideo){
            videoPlayer.onVideoPause();
        }
    }

    /**
     * Unlike onVideoResume, this resumes whether or not isPlayVideo is set, and it passes false to
     * the player.
     */
    public void startPlay(){
        if(videoPlayer!=null){
            videoPlayer.onVideoResume(false);
        }
    }

    public void onVideoResume() {
        if(videoPlayer!=null && isPlayVideo){
            videoPlayer.onVideoResume();
        }
    }

    public void onVideoPause(){
        if(videoPlayer!=null && isPlayVideo){
            videoPlayer.onVideoPause();
        }
    }

    /**
     * Despite its name, this passes null to the player, detaching the prepare, completion and
     * fullscreen-exit handling set in initPlayer.
     */
    public void setVideoAllCallBack(){
        if(videoPlayer!=null){
            videoPlayer.setVideoAllCallBack(null);
        }
    }

    /**
     * The orientation listener is released only when initPlayer has created a helper.
     */
    public void release() {
        if(videoPlayer!=null){
            videoPlayer.release();
        }
        if (orientationUtils!=null){
            orientationUtils.releaseListener();
        }
    }

    // 日志回调
    public interface ClickCallback {
        /**
         * Every position this class passes to these callbacks is in whole seconds.
         */
        void onCheckAndShowBulletQuestion(long position);

        void onEndLearn(Integer maxPosition);

        void onRefreshLearn(long position);

        void onStartLearn(CoursewareBean coursewareBean, long position);
    }



}
