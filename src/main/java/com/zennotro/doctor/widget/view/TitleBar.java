/*
 * A reusable header bar that inflates a fixed layout and offers a family of init methods, each
 * styling the title, back arrow, right text, right icon and divider for one page style. Right-side
 * clicks, timeouts and tip moments are all forwarded to one stored TitleBarCallback, and whichever
 * init method ran last sets it. The bar can also run either a count-up Chronometer or a count-down
 * CountDownTimer. Both timers share the mUseTime counter, which the pause and resume methods and
 * the time accessors read.
 */
package com.zennotro.doctor.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class TitleBar extends LinearLayout {
    /**
     * Holds at most one live count-down; createTimer cancels the old one before replacing it, and
     * pause or destroy set it to null.
     */
    private CountDownTimer countDownTimer;
    private TextView tvTitle,tvRight;
    private RelativeLayout rlTitle;
    private ImageView ivBack,ivRight;
    private View titleLine;
    /**
     * Every init method that takes a callback overwrites it; when it is null, clicks and timer
     * events are silently dropped.
     */
    private TitleBarCallback titleBarListen;
    private Chronometer chronometer;
    private int mCountdownTime,mCountdownTipTime;
    private long mRemainingTimeInMillis;
    /**
     * Sticky across calls: once set to true, later initHead calls skip wiring the back arrow, but
     * a finish listener attached earlier stays in place.
     */
    private boolean isInterceptBack = false;
    /**
     * Counts elapsed seconds, or ticks, in both timer modes; the count-up display and the
     * count-down resume both read it.
     */
    private int mUseTime = 0;

    public TitleBar(Context context) {
        super(context);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this view, so the lookups below search the inflated children,
        // and every constructor runs this before any init method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true);

        rlTitle = view.findViewById(R.id.rvTitle);
        ivBack = view.findViewById(R.id.iv_back);
        ivRight = view.findViewById(R.id.iv_right);
        tvTitle = view.findViewById(R.id.tv_title);
        tvRight = view.findViewById(R.id.tv_right);
        titleLine = view.findViewById(R.id.title_line);
        chronometer = view.findViewById(R.id.chronometer);
    }

    /** 设置头部标题 */
    public void initHead(String title) {
        if(tvTitle == null){
            return;
        }
        tvTitle.setText(ZMStringUtil.isNotEmpty(title) ? title : "");
        if (!isInterceptBack) {
            // The cast requires that the view was created with an Activity context; any other
            // context fails with a ClassCastException only when the arrow is tapped.
            ivBack.setOnClickListener(v -> ((Activity) getContext()).finish());
        }
        // A right text shown by an earlier call is hidden here, so callers that want it must set
        // it after this call.
        tvRight.setVisibility(GONE);
        titleLine.setVisibility(VISIBLE);
    }

    /** 设置头部标题,可以选择是否拦截返回键*/
    public void initHead(String title,boolean isInterceptBack ) {
        this.isInterceptBack = isInterceptBack;
        initHead(title);
    }

    /** 设置头部标题-无分割线 */
    public void initHeadNoLine(String title) {
        if(tvTitle == null){
            return;
        }
        tvTitle.setText(ZMStringUtil.isNotEmpty(title) ? title : "");
        if (!isInterceptBack){
            ivBack.setOnClickListener(v -> ((Activity) getContext()).finish());
        }
        titleLine.setVisibility(GONE);
    }

    /** 设置头部标题-主题色背景-白色返回按钮 */
    public void initThemeHead(String title) {
        initThemeHead(title,false);
    }
    /** 设置头部标题-主题色背景-白色返回按钮,可以选择是否拦截返回键 */
    public void initThemeHead(String title,boolean isInterceptBack) {
        this.isInterceptBack = isInterceptBack;
        // The theme colours applied below override the defaults that initHead leaves in place, so
        // they must run after it.
        initHead(title);
        ivBack.setImageResource(R.mipmap.icon_arrow_back_white);
        rlTitle.setBackgroundResource(R.color.base_color_theme);
        tvTitle.setTextColor(getContext().getColor(R.color.base_white));
        titleLine.setVisibility(GONE);
        tvRight.setVisibility(View.GONE);
    }
    /** 设置头部标题-主题色 左面返回按钮-右面文字 */
    public void initThemeHeadWithRightBtn(String title, String right, TitleBarCallback callback) {
        initThemeHeadWithRightBtn(title,right,callback,false);
    }
    /** 设置头部标题-主题色 左面返回按钮-右面文字 可以选择是否拦截返回键*/
    public void initThemeHeadWithRightBtn(String title, String right, TitleBarCallback titleBarListen, boolean isInterceptBack) {
        this.isInterceptBack = isInterceptBack;
        this.titleBarListen = titleBarListen;
        initHead(title);
        ivBack.setImageResource(R.mipmap.icon_arrow_back_white);
        rlTitle.setBackgroundResource(R.color.base_color_theme);
        tvTitle.setTextColor(getContext().getColor(R.color.base_white));
        tvRight.setText(right);
        tvRight.setVisibility(VISIBLE);
        tvRight.setTextColor(getContext().getColor(R.color.base_white));
        tvRight.setOnClickListener(v -> onRightClick());
        titleLine.setVisibility(GONE);
    }
    /** 设置头部标题 右面文字*/
    public void initHead(String title, String right, TitleBarCallback titleBarListen) {
        if(tvTitle == null){
            return;
        }
        this.titleBarListen = titleBarListen;
        initHead(title);
        // When right is empty, the right text stays hidden by initHead and no click listener is
        // attached.
        if (ZMStringUtil.isNotEmpty(right)) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(right);
            tvRight.setOnClickListener(v -> onRightClick());
        }
    }
    /** 设置头部标题-无分割线 右面文字*/
    public void initHeadNoLine(String title, String right, TitleBarCallback titleBarListen) {
        initHead(title, right, titleBarListen);
        titleLine.setVisibility(GONE);
    }
    /** 设置头部标题 右面文字-主题色*/
    public void initHeadWithThemeRightTv(String title, String right, TitleBarCallback titleBarListen) {
        if(tvTitle == null){
            return;
        }
        this.titleBarListen = titleBarListen;
        initHead(title);
        if (ZMStringUtil.isNotEmpty(right)) {
            // Hides any right icon so it cannot overlap the themed text.
            ivRight.setVisibility(GONE);
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(right);
            tvRight.setTextColor(getContext().getColor(R.color.base_color_theme));
            tvRight.setOnClickListener(v -> onRightClick());
        }
    }
    /** 设置头部标题 - 右面按钮*/
    public void initHeadWithThemeRightBtn(String title, String right, TitleBarCallback titleBarListen) {
        initHeadWithThemeRightBtn(title,right,titleBarListen,false);
    }
    /** 设置头部标题 - 右面按钮 */
    public void initHeadWithThemeRightBtn(String title, String right, TitleBarCallback titleBarListen, boolean isInterceptBack) {
        if(tvTitle == null){
            return;
        }
        this.isInterceptBack = isInterceptBack;
        this.titleBarListen = titleBarListen;
        initHead(title);
        if (ZMStringUtil.isNotEmpty(right)) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(right);
            tvRight.setTextColor(getContext().getColor(R.color.base_white));
            tvRight.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
            tvRight.setOnClickListener(v -> onRightClick());
        }

    }
    /**带收藏功能*/
    public void initSpecialCollect(boolean isCollected, TitleBarCallback titleBarListen){
        // Unlike the other init methods, this one has no null guard and leaves the title and back
        // arrow untouched.
        this.titleBarListen = titleBarListen;
        tvRight.setVisibility(VISIBLE);
        tvRight.setText("收藏库");
        if (isCollected){
            collect();
        }else {
            notCollect();
        }
        // The padding values are raw pixels, not dp, so the button's size varies with screen
        // density.
        tvRight.setPadding(20,5,20,5);
        tvRight.setOnClickListener(v -> onRightClick());
    }
    /**带收藏功能 - 未收藏状态*/
    public void notCollect(){
        tvRight.setTextColor(getContext().getColor(R.color.base_color_333333));
        tvRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_collect_black,0,0,0);
        tvRight.setBackgroundResource(R.drawable.base_bg_f6f6f6_corners100);
    }
    /**带收藏功能 - 已收藏状态*/
    public void collect(){
        tvRight.setTextColor(getContext().getColor(R.color.base_color_theme));
        tvRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_collect_orange,0,0,0);
        tvRight.setBackgroundResource(R.drawable.base_bg_theme21_corners20);
    }

    /** 设置头部图像按钮 */
    public void initHeadWithIvRight(int iconRes, TitleBarCallback titleBarListen) {
        initHeadWithIvRight("", iconRes,titleBarListen);
    }
    /** 设置头部图像按钮,带标题*/
    public void initHeadWithIvRight(String title,int iconRes, TitleBarCallback titleBarListen) {
        if(tvTitle == null){
            return;
        }
        this.titleBarListen = titleBarListen;
        // An empty title skips initHead entirely, so the one-argument overload keeps the current
        // title and back-arrow listener.
        if(ZMStringUtil.isNotEmpty(title)){
            initHead(title);
        }
        tvRight.setVisibility(GONE);
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(iconRes);
        ivRight.setOnClickListener(v -> onRightClick());
    }

    /** 设置课程头部标题 - 有分享功能 */
    public void initHeadWithShare(String title, TitleBarCallback titleBarListen) {
        if(tvTitle == null){
            return;
        }
        this.titleBarListen = titleBarListen;
        initHead(title);
        titleLine.setVisibility(GONE);
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_course_share_black);
        ivRight.setOnClickListener(v -> onRightClick());
    }

    /** 正计时 - 有交卷计时 */
    public void initHeadChronometer(int useTime, int countdownTime, int countdownTipTime, String content, TitleBarCallback titleBarListen) {
        if(tvTitle == null){
            return;
        }
        mUseTime = useTime;
        this.titleBarListen = titleBarListen;
        // Timed pages keep the user from leaving via the back arrow, because initHead then skips
        // the finish listener.
        isInterceptBack = true;
        initHead("");
        tvTitle.setVisibility(GONE);
        chronometer.setVisibility(VISIBLE);
        chronometer.setOnChronometerTickListener(chronometer1 -> {
            // Checks run in order and mUseTime is bumped after each tick. With countdownTime 600,
            // tip 180 and useTime 0, the tip fires on the tick where mUseTime is 420, and that
            // tick skips the text update. Ticks up to 600 display the time, and at 601 the timeout
            // fires and the chronometer stops. A tip of 0 or less never fires.
            if (((countdownTime - mUseTime) == countdownTipTime) && (countdownTipTime > 0)){
                on3MinuteFinishTip(countdownTipTime);
            }else if ( mUseTime > countdownTime ) {
                onTimeOut();
                chronometer1.stop();
            } else {
                // Replaces the chronometer's own elapsed text with mUseTime, so the shown time
                // comes from this counter and not from the chronometer's base.
                chronometer1.setText(TimeUtil.formatTimeS(mUseTime));
            }
            mUseTime++;
        });
        tvRight.setText(content);
        tvRight.setVisibility(VISIBLE);
        tvRight.setTextColor(getContext().getColor(R.color.base_white));
        tvRight.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
        tvRight.setOnClickListener(v -> onRightClick());
    }

    /** 倒计时title的初始化 */
    public void initHeadCountdown(int countdownTime, int countdownTipTime, String content, TitleBarCallback titleBarListen) {
        if(tvTitle == null){
            return;
        }
        isInterceptBack = true;
        mCountdownTime = countdownTime;
        mCountdownTipTime = countdownTipTime;
        this.titleBarListen = titleBarListen;
        // Starts counting immediately, so there is no separate start call, and it also writes the
        // initial time into the title.
        createTimer(countdownTime,countdownTipTime);
        tvTitle.setTextColor(getContext().getColor(R.color.base_color_fd551d));
        titleLine.setVisibility(VISIBLE);
        tvRight.setText(content);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getContext().getColor(R.color.base_white));
        tvRight.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
        tvRight.setOnClickListener(v -> onRightClick());
    }

    /** 手动更新已用时间 */
    public void updateRemainTime(int countdownTime){
        // Adds the argument minus two to the counter. For example, mUseTime 10 with argument 5
        // gives 13.
        mUseTime = mUseTime + countdownTime - 2;
    }
    /** 获取剩余时间 */
    public int getRemainTime(){
        // In count-up mode mUseTime is already one past the last displayed value. After ticks
        // showing 0 through 9 it is 10, so this returns 9.
        return mUseTime - 1;
    }



    /** 右侧点击回调 */
    private void onRightClick() {
        if (titleBarListen != null) {
            titleBarListen.onRightClick();
        }
    }
    /** 超时时间回调 */
    private void onTimeOut() {
        if (titleBarListen != null) {
            titleBarListen.onTimeOut();
        }
    }
    /** 最后*分钟回调 */
    private void on3MinuteFinishTip(int countdownTipTime){
        if (titleBarListen != null) {
            titleBarListen.on3MinuteFinishTip(countdownTipTime);
        }
    }

    /** 开始正计时 */
    public void chronometerStart(){
        if (chronometer != null){
            // The displayed text is driven by mUseTime in the tick listener, so resetting the base
            // does not reset what the user sees.
            chronometer.setBase(0);
            chronometer.start();
        }
    }
    /** 停止正计时 */
    public void chronometerStop(){
        if (chronometer != null){
            chronometer.stop();
        }
    }

    /** 开始倒计时 */
    private void createTimer(long countdownTime, int countdownTipTime) {
        // Zero or negative durations do nothing at all, so no title update, no timer and no
        // timeout callback happen. A resumed timer with no time left stays silent.
        if (countdownTime > 0){
            final String tipTime = TimeUtil.formatTimeS(countdownTipTime);
            String title = TimeUtil.formatTimeS(countdownTime);
            tvTitle.setText(title);
            // Cancelling first keeps two timers from ticking into the same title and counter.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // countdownTime is a long, so the millisecond product does not overflow int for long
            // exams.
            countDownTimer = new CountDownTimer(countdownTime * 1000, 1000L) {
                public void onTick(long millisUntilFinished) {
                    mRemainingTimeInMillis = millisUntilFinished;
                    // Counting ticks here is what lets start resume from mCountdownTime minus the
                    // ticks already seen.
                    mUseTime++;
                    String time = TimeUtil.formatTimeS(millisUntilFinished / 1000);
                    // The tip fires when the formatted remaining seconds, truncated by integer
                    // division, exactly equal the formatted tip time. With a tip of 180 it fires
                    // on the tick whose remaining time formats like 180 seconds.
                    if (ZMStringUtil.isNotEmpty(tipTime) && tipTime.equals(time)){
                        on3MinuteFinishTip(countdownTipTime);
                    }
                    tvTitle.setText(time);
                }

                public void onFinish() {
                    // Forces a zero display because the last onTick usually reports slightly more
                    // than zero remaining.
                    tvTitle.setText("00:00");
                    onTimeOut();
                }
            }.start();
        }
    }

    /** 时间计时开始 */
    public void start(){
        // Resumes with the remaining budget. With a total of 600 and 120 ticks counted, a new
        // 480-second timer starts. It relies on the values stored by initHeadCountdown, and
        // without that init the budget is 0 minus the ticks, so nothing starts.
        createTimer(mCountdownTime - mUseTime, mCountdownTipTime);
    }

    /** 时间计时停止 */
    public void pause() {
        if (countDownTimer != null) {
            // Nulling the field after cancelling lets start build a fresh timer, and lets repeated
            // pause calls do nothing.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** 销毁计时器 */
    public void destroy(){
        // Call when the host is torn down so no further onTick or onFinish touches this view or
        // the callback. It does not stop the chronometer, which needs chronometerStop.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }



    /**
     * These accessors hand out the inflated child views so callers can adjust them beyond what the
     * init methods cover, and they are set once the constructor has run.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvRight() {
        return ivRight;
    }
}
