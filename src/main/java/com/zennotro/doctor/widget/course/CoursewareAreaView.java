/*
 * Shows one courseware item inside a course page. initData stores the bean and callback, then
 * showCourseware hides every content view and reveals the one matching the type string from
 * checkCoursewareType: it plays an mp4 in the embedded player, shows an image or cover card, or
 * opens a web viewer, question page or slide page in another activity. Learning progress goes to
 * the ClickCallback through startLearn, refreshLearn and endLearn, and lastPos holds the last
 * reported second of video. setFromNote and setFromScan must be called before initData, because
 * the display branches read those flags. The host should call onVideoPause and onVideoResume with
 * its lifecycle, and call release at the end to free the player, the orientation listener and the
 * cached WebViews.
 */
package com.zennotro.doctor.widget.course;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.ui.activity.common.CourseWebViewActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.video.ZMVideoPlayer;

import java.util.Map;
import java.util.Objects;

/**
 * 课件区域
 */
public class CoursewareAreaView extends LinearLayout {

    private ImageView ivBack;
    private LinearLayout llTopArea;
    private LinearLayout llTopArea2;
    private TextView tvName;
    private ImageView ivCollect;
    private TextView tvFullScree;
    private LinearLayout llWebViewArea;
    private ImageView ivCourseCover;
    private ImageView ivCard;
    /**
     * Exposed publicly; initPlayer reconfigures this player on every mp4 load.
     */
    public ZMVideoPlayer videoPlayer;
    /**
     * Cache of WebViews keyed by document URL. loadWebViewData fills it, and release destroys each
     * view and empties it.
     */
    private final Map<String, WebView> webViewMap = new ArrayMap<>();
    /**
     * Null until the first video is shown. initPlayer recreates it on each call after releasing
     * the previous instance's listener.
     */
    public OrientationUtils orientationUtils;//全屏切换
    /**
     * initPlayer reapplies this speed for each new video, so a speed chosen through initSpeed
     * carries over to the next courseware.
     */
    private float currSpeed = 1.0f;
    private CoursewareBean coursewareBean;
    private ClickCallback callback;
    /**
     * Counted in whole seconds. initData resets it to 0 and onStartPrepared sets it to 1.
     */
    public int lastPos;//上次播放位置
    private boolean isFromNote;
    private boolean isFromScan;
    /**
     * True only when the last showCourseware took the mp4 branch; onVideoPause and onVideoResume
     * check it.
     */
    public boolean isPlayVideo;
    /**
     * Set to true once onPrepared fires; nothing in this class sets it back to false.
     */
    public boolean isPlay;

    private RelativeLayout rlPdf;
    private TextView tvClickFullScreen;

    public CoursewareAreaView(Context context) {
        super(context);
        initView();
    }

    public CoursewareAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoursewareAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this view and binds its children. The back and collect handlers are
     * attached here once, while the other click listeners are set per courseware in
     * showCourseware. The back click casts the context to Activity, so this view needs an Activity
     * context.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_courseware_area, this, true);
        llTopArea = view.findViewById(R.id.layout_top1);
        llTopArea2 = view.findViewById(R.id.layout_top2);
        ivBack = view.findViewById(R.id.iv_back);
        tvName = view.findViewById(R.id.tv_name);
        ivCollect = view.findViewById(R.id.iv_collect2);
        rlPdf = view.findViewById(R.id.rl_pdf);
        tvClickFullScreen = view.findViewById(R.id.tv_click_full_screen);

        ivBack.setOnClickListener(view1 -> {
            ((Activity) getContext()).finish();
        });
        // Flips the bean's collected flag and the icon locally first, then reports the new state.
        // With no bean loaded, the click does nothing.
        ivCollect.setOnClickListener(v -> {
            if (coursewareBean == null) {
                return;
            }
            if (coursewareBean.collected) {
                coursewareBean.collected = false;
                ivCollect.setImageResource(R.mipmap.icon_collect_white);
                if (callback != null) {
                    callback.onCollect(coursewareBean.id, false);
                }
            } else {
                coursewareBean.collected = true;
                ivCollect.setImageResource(R.mipmap.icon_collect_orange);
                if (callback != null) {
                    callback.onCollect(coursewareBean.id, true);
                }
            }
        });
        tvFullScree = view.findViewById(R.id.tv_full_screen);
        ivCourseCover = view.findViewById(R.id.iv_course_cover);
        ivCard = view.findViewById(R.id.iv_card);
        llWebViewArea = view.findViewById(R.id.ll_webView);
        videoPlayer = view.findViewById(R.id.videoPlayer);
    }

    /**
     * When opened from a note, only the first top bar is hidden and the second keeps whatever
     * state showCourseware gives it. Otherwise the second bar is hidden and the first one shows
     * the bean name.
     */
    private void initTopView(CoursewareBean bean) {
        if (isFromNote) {
            llTopArea.setVisibility(GONE);
        } else {
            llTopArea2.setVisibility(GONE);
            llTopArea.setVisibility(VISIBLE);
            tvName.setText(bean.name);
        }
    }

    public void setFromNote(boolean fromNote) {
        isFromNote = fromNote;
    }

    public void setFromScan(boolean fromScan) {
        isFromScan = fromScan;
    }

    /**
     * 开始学习
     */
    private void startLearn(int pos) {
        if (callback != null) {
            callback.onStartLearn(coursewareBean, pos);
        }
    }

    /**
     * 刷新学习数据
     */
    private void refreshLearn(int pos) {
        if (callback != null) {
            callback.onRefreshLearn(pos);
        }
    }

    /**
     * 结束学习
     */
    public void endLearn(int pos) {
        if (callback != null) {
            callback.onEndLearn(pos);
        }
    }

    /**
     * isPlay 是否立刻开始：true:开始 false:不开始
     */
    public void initData(CoursewareBean bean, boolean isPlay, ClickCallback callback) {
        // A null bean leaves the previous bean, callback and display untouched.
        if (bean == null) {
            return;
        }
        this.callback = callback;
        coursewareBean = bean;
        // Reset before showing the new item, so the progress listener's 5-second reporting step
        // starts over.
        lastPos = 0;
        showCollectStatus();
        showCourseware(bean);
        // For types 1 and 16, the player's collect state is bound after display. For type 64,
        // learning starts at second 1 and the question page opens only when isPlay is true.
        if (bean.type == 1 || bean.type == 16) {
            videoPlayer.initCollectStatus(bean, callback);
        } else if (bean.type == 64) {
            if (isPlay) {
                startLearn(1);
                jump2Question(bean);
            }
        }
    }

    /**
     * 显示收藏状态
     */
    private void showCollectStatus() {
        if (coursewareBean.collected) {
            ivCollect.setImageResource(R.mipmap.icon_collect_orange);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_collect_white);
        }
    }

    /**
     * Hides every content area so that only the branch chosen in showCourseware becomes visible.
     * tvClickFullScreen is not reset here and is toggled only in the pdf branch.
     */
    private void setViewHide() {
        videoPlayer.setVisibility(GONE);
        ivCard.setVisibility(GONE);
        llWebViewArea.setVisibility(GONE);
        tvFullScree.setVisibility(GONE);
        ivCourseCover.setVisibility(GONE);
        rlPdf.setVisibility(GONE);
    }

    /**
     * 显示课件
     * video-mp4 pdf-pdf docx-docx png-png
     */
    private void showCourseware(CoursewareBean bean) {
        // 2：正在播放
        if (videoPlayer.getCurrentState() == 2) {
            // Pauses a running video before the display switches, so playback does not continue
            // behind the next courseware.
            videoPlayer.onVideoPause();
        }
        setViewHide();
        String type = bean.checkCoursewareType();
        // An empty type string leaves every content area hidden.
        if (ZMStringUtil.isEmpty(type)) {
            return;
        }
        // "other" and any unrecognised type string both fall into the default branch.
        switch (type) {
            case ".mp4":
                isPlayVideo = true;
                // From a note, the player's top view is hidden; otherwise the player shows the
                // collect state.
                if (isFromNote) {
                    videoPlayer.hideTopView();
                } else {
                    videoPlayer.initCollectStatus(bean, callback);
                }
                // This view's own top bar is hidden because initPlayer turns on the player's own
                // title and back button.
                llTopArea.setVisibility(GONE);
                videoPlayer.setVisibility(VISIBLE);
                initPlayer(bean);
                break;
            case ".png":
                isPlayVideo = false;
                initTopView(bean);
                GlideUtil.loadImage(getContext(), bean.path, ivCard);
                ivCard.setVisibility(VISIBLE);
                // From a scan, the full-screen preview opens immediately and no learning start is
                // reported. Otherwise, learning starts at second 1 and tapping the card opens the
                // preview.
                if (isFromScan) {
                    ImagePreview.getInstance().setContext(getContext()).setImage(bean.path).setShowDownButton(false).start();
                } else {
                    startLearn(1);
                    ivCard.setOnClickListener(view -> {
                        ImagePreview.getInstance().setContext(getContext()).setImage(bean.path).setShowDownButton(false).start();
                    });
                }
                break;
            case ".docx":
                isPlayVideo = false;
                initTopView(bean);
                tvFullScree.setVisibility(VISIBLE);
                // Outside scan mode, the web page opens right away and again on each full-screen
                // tap, and every launch reports a learning start. In both modes the document is
                // also loaded inline into a cached WebView.
                if (isFromScan) {
                    jump2CourseWebView(bean.name, bean.path);
                } else {
                    tvFullScree.setOnClickListener(v -> {
                        startLearn(1);
                        jump2CourseWebView(bean.name, bean.path);
                    });
                    startLearn(1);
                    jump2CourseWebView(bean.name, bean.path);
                }
                loadWebViewData(bean.path, bean.name);
                break;
            case ".pdf":
                isPlayVideo = false;
                initTopView(bean);
                // When a cover image exists, it replaces the tap-for-full-screen hint. The card's
                // old click listener is cleared because the pdf panel handles taps.
                if (ZMStringUtil.isNotEmpty(bean.cover)) {
                    GlideUtil.loadImage(bean.cover, ivCard);
                    ivCard.setOnClickListener(null);
                    ivCard.setVisibility(VISIBLE);
                    tvClickFullScreen.setVisibility(GONE);
                } else {
                    tvClickFullScreen.setVisibility(VISIBLE);
                    ivCard.setVisibility(GONE);
                }
                // Appends bean.path as is as the viewer's file query parameter; every launch below
                // uses this same URL.
                String url1 = "https://www.courseware.example/pdf-viewer/viewer.html?file=" + bean.path;
                if (isFromScan) {
                    jump2CourseWebView(bean.name, url1);
                } else {
                    tvFullScree.setVisibility(VISIBLE);
                    tvFullScree.setOnClickListener(v -> {
                        startLearn(1);
                        jump2CourseWebView(bean.name, url1);
                    });
                    rlPdf.setVisibility(VISIBLE);
                    rlPdf.setOnClickListener(v -> {
                        startLearn(1);
                        jump2CourseWebView(bean.name, url1);
                    });
                    startLearn(1);
                    jump2CourseWebView(bean.name, url1);
                }
                break;
            case "other":
            default:
                isPlayVideo = false;
                initTopView(bean);
                GlideUtil.loadImage(getContext(), bean.cover, ivCard);
                ivCard.setVisibility(VISIBLE);
                // Tests and slides show the second top bar only when opened from a note.
                if (bean.isTest()) {
                    if (isFromNote) {
                        llTopArea2.setVisibility(VISIBLE);
                    } else {
                        llTopArea2.setVisibility(GONE);
                    }
                    // Scan mode opens the question page directly with no learning start. Otherwise
                    // only a tap on the card starts learning and opens it, unlike slides, which
                    // also open at once.
                    if (isFromScan) {
                        jump2Question(bean);
                    } else {
                        ivCard.setOnClickListener(view -> {
                            startLearn(1);
                            jump2Question(bean);
                        });
                    }
                } else if (bean.isSlide()) {
                    if (isFromNote) {
                        llTopArea2.setVisibility(VISIBLE);
                    } else {
                        llTopArea2.setVisibility(GONE);
                    }
                    if (isFromScan) {
                        jump2SlideDetail(bean);
                    } else {
                        ivCard.setOnClickListener(view -> {
                            startLearn(1);
                            jump2SlideDetail(bean);
                        });
                        startLearn(1);
                        jump2SlideDetail(bean);
                    }
                } else {
                    // Plain items get a static cover with no click action.
                    ivCard.setOnClickListener(null);
                    llTopArea2.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * 跳转到课件网页
     */
    private void jump2CourseWebView(String tyle, String url) {
        // tyle is passed as the page title; the context must be an Activity.
        CourseWebViewActivity.startActivity((Activity) getContext(), tyle, url);
    }

    /**
     * 跳转到答题页面
     */
    private void jump2Question(CoursewareBean bean) {
        // The third constructor argument is always 1 for question launches made from this view.
        QuestionEntity entity = new QuestionEntity(bean.id, bean.name, 1);
        QuestionActivity.startActivity((Activity) getContext(), entity);
    }

    /**
     * 跳转到滑片详情
     */
    private void jump2SlideDetail(CoursewareBean bean) {
        // The slide is identified by resourceId, passed with the name, the courseware id and the
        // fixed source tag "courseware".
        SlideEntity entity = new SlideEntity(bean.resourceId, bean.name, bean.id, "courseware");
        SlideDetailActivity.startActivity((Activity) getContext(), entity);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(CoursewareBean bean) {
        if (bean == null) {
            return;
        }
        // lastPosition is in seconds and the player takes milliseconds, so 90 becomes 90000 and
        // playback starts at that point.
        videoPlayer.setSeekOnStart(bean.lastPosition * 1000L);
        videoPlayer.setUp(bean.path, true, bean.name);
        //增加封面
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_videobg));
        videoPlayer.setThumbImageView(imageView);
        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setText(bean.name);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        videoPlayer.getBack().setOnClickListener(v -> ((Activity) getContext()).finish());
        // Releases the previous OrientationUtils listener before a new one is built, so switching
        // courseware does not leave an extra orientation listener registered.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils((Activity) getContext(), videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(v -> showFull());
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        GSYVideoType.setRenderType(1);
        //播放速率
        initSpeed(currSpeed);
        videoPlayer.startPlayLogic();
        //监听视频播放进度
        videoPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            // currentPosition is in milliseconds. A report goes out only when at least 5 whole
            // seconds have passed since lastPos: with lastPos 1, a position of 6400 ms gives pos 6
            // and triggers refreshLearn(6), and the next report waits for pos 11. After a backward
            // seek the difference is negative, so nothing is reported until playback passes
            // lastPos + 5 again.
            int pos = (int) (currentPosition / 1000);
            if (pos - lastPos >= 5) {
                lastPos = pos;
                refreshLearn(pos);
            }
        });
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                LogUtil.e("请求-----onStartPrepared");
                // Preparation counts as second 1 of learning and restarts the 5-second reporting
                // step from there.
                lastPos = 1;
                startLearn(lastPos);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // initPlayer creates orientationUtils before startPlayLogic, so this check passes
                // on that path. Orientation handling is enabled only once the video is ready.
                Objects.requireNonNull(orientationUtils, "initVideo() or initVideoBuilderMode() first");
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                LogUtil.e("请求-----onClickStartIcon");
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                LogUtil.e("请求-----onClickStartError");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                LogUtil.e("请求-----onClickStop");
                // Stop and natural completion both end learning at the last reported second, not
                // at the exact stop position.
                endLearn(lastPos);
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                LogUtil.e("请求-----onClickStopFullscreen");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                LogUtil.e("请求-----onClickResume");
                // Resuming reports a fresh learning start from lastPos.
                startLearn(lastPos);
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                LogUtil.e("请求-----onClickResumeFullscreen");
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                LogUtil.e("请求-----onClickSeekbar");
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                LogUtil.e("请求-----onClickSeekbarFullscreen");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                LogUtil.e("请求-----onAutoComplete");
                endLearn(lastPos);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                LogUtil.e("请求-----onComplete");
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                LogUtil.e("请求-----onEnterFullscreen");
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Returns the screen to portrait when leaving full screen.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
                LogUtil.e("请求-----onQuitFullscreen");
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
                LogUtil.e("请求-----onQuitSmallWidget");
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
                LogUtil.e("请求-----onEnterSmallWidget");
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                LogUtil.e("请求-----onTouchScreenSeekVolume");
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                LogUtil.e("请求-----onTouchScreenSeekVolume");
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
                LogUtil.e("请求-----onTouchScreenSeekLight");
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                LogUtil.e("请求-----onPlayError");
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                LogUtil.e("请求-----onClickStartThumb");
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                LogUtil.e("请求-----onClickBlank");
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
                LogUtil.e("请求-----onClickBlankFullscreen");
            }
        });
    }

    /**
     * webView
     */
    private void loadWebViewData(String url, String title) {
        // Reuses the cached WebView for the same URL instead of creating another one. The
        // container is emptied first because a view can have only one parent, and the page is
        // reloaded on every call.
        llWebViewArea.setVisibility(VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = webViewMap.get(url);
        if (webView == null) {
            webView = new WebView(getContext());
            initWebVew(webView);
            webViewMap.put(url, webView);
        }
        llWebViewArea.removeAllViews();
        webView.setLayoutParams(params);
        llWebViewArea.addView(webView, params);
        LogUtil.e("请求--------title=" + title + ",url =" + url);
        webView.loadUrl(url);
    }

    /**
     * A plain WebViewClient keeps link navigation inside this WebView instead of handing it to a
     * browser. File access, JavaScript and DOM storage are enabled, and HTTP content on HTTPS
     * pages is blocked.
     */
    private void initWebVew(WebView webView) {
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * 设置播放速度
     */
    public void initSpeed(float speed) {
        // Stores the speed so the next initPlayer reapplies it, then updates the player's speed
        // label and playback rate.
        currSpeed = speed;
        videoPlayer.setSpeedText(speed);
        videoPlayer.setSpeed(speed);
    }

    /**
     * 点击全屏按钮
     */
    public void showFull() {
        // Rotates to landscape only when not already in landscape, then enters the player's window
        // full screen. initPlayer must have run first, because orientationUtils is null until the
        // first video.
        if (orientationUtils.getIsLand() != 1) {
            //竖向播放状态为0，横向播放状态为1
            orientationUtils.resolveByClick();
        }
        //是否需要隐藏actionbar
        videoPlayer.startWindowFullscreen(getContext(), true, true);
    }

    /**
     * 恢复播放
     */
    public void onVideoResume() {
        // Does nothing unless the current courseware is a video.
        if (videoPlayer != null && isPlayVideo) {
            videoPlayer.onVideoResume();
        }
    }

    /**
     * 暂停播放
     */
    public void onVideoPause() {
        if (videoPlayer != null && isPlayVideo) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * 移除视频回调
     */
    public void setVideoAllCallBack() {
        // Detaches the player events, so no further startLearn or endLearn reports reach the
        // callback from playback.
        if (videoPlayer != null) {
            videoPlayer.setVideoAllCallBack(null);
        }
    }

    /**
     * Frees the player and the orientation listener, then detaches and destroys each cached
     * WebView and empties the cache; a later document load builds new WebViews.
     */
    public void release() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (orientationUtils != null) {
            //释放所有
            orientationUtils.releaseListener();
        }
        llWebViewArea.removeAllViews();
        for (WebView webView : webViewMap.values()) {
            webView.destroy();
        }
        webViewMap.clear();
    }

    /**
     * 点击回调
     */
    public interface ClickCallback {
        /**
         * 开始学习
         */
        void onStartLearn(CoursewareBean bean, long secondTs);

        /**
         * 学习进行中
         */
        void onRefreshLearn(long secondTs);

        /**
         * 结束学习
         */
        void onEndLearn(Integer secondTs);

        /**
         * 收藏
         */
        void onCollect(String id, boolean isCollect);

        /**
         * 全屏
         */
        void onFullScreen();
    }
}
