/*
 * Shows a month-by-month calendar of daily questions, with a check-in count, a correct rate and a
 * bottom button whose label and state follow the answer status of one chosen day. Calendar pages
 * run from TimeUtil.getDiffCount() months back up to the current month. Swiping to a page, or
 * picking a month in the time picker, sets showYear and showMonth and calls initData, which asks
 * the presenter for that month. The reply lands in onOneDayQuestionSuccess, which caches
 * questionBean and one day's situationBean; EventBus events later re-request the month or pick
 * another day from that cache.
 */
package com.zennotro.doctor.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.question.OneDayQuestionContract;
import com.zennotro.doctor.entity.question.AnswerSituationBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.manage.TimePickerManage;
import com.zennotro.doctor.presenter.question.OneDayQuestionPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.calendar.CalendarAdapter;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一道好题
 */
@Deprecated
public class OneQuestionActivity extends BaseMvpActivity<OneDayQuestionPresenter> implements OneDayQuestionContract.View {

    private TextView tvClockInCount;
    private TextView tvRightCount;
    private TextView tvSwitchMonth;
    //日历列表的位置
    private int calendarPos = 0;
    private ViewPager2 viewPager2;
    //当前显示年月
    private int showYear;
    /**
     * Month number from 1 to 12, one more than Calendar.MONTH; it is sent with showYear in every
     * request.
     */
    private int showMonth;
    private TextView tvClockInDoQuestion;
    private RelativeLayout rlBottomBtn;

    /**
     * Holds the list of month calendars, whose index matches both the pager position and
     * calendarPos.
     */
    private CalendarAdapter calendarAdapter;
    //缓存数据
    private DailyQuestionBean questionBean;
    /**
     * The day whose status drives the bottom button and is passed to QuestionActivity on tap; it
     * is set from questionBean.answerSituations, or cleared when today has no entry yet.
     */
    private AnswerSituationBean situationBean;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OneQuestionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_question;
    }

    @Override
    protected void initView() {
        titleBar.initHeadNoLine("");
        titleBar.getIvBack().setImageResource(R.mipmap.icon_arrow_back_white);
        tvClockInCount = findViewById(R.id.tv_clock_in_count);
        tvRightCount = findViewById(R.id.tv_right_count);
        tvSwitchMonth = findViewById(R.id.tv_switch_month);
        tvClockInDoQuestion = findViewById(R.id.tv_clock_in_do_question);
        rlBottomBtn = findViewById(R.id.rl_bottom_btn);
        viewPager2 = findViewById(R.id.viewPager);
        // The adapter must be set before initViewData, which fills it and moves the pager to the
        // last page.
        calendarAdapter = new CalendarAdapter();
        viewPager2.setAdapter(calendarAdapter);
        initViewAction();
        initViewData();
    }

    private void initViewAction() {
        //查看错题集
        findViewById(R.id.rl_error_question).setOnClickListener(v -> {
            // Without a loaded month there is no library id to open the wrong-question set with.
            if (questionBean == null) {
                return;
            }
            QuestionActivity.startActivity(OneQuestionActivity.this,
                    questionBean.libraryId, "错题集", 5, 4);
        });
        //打卡做题
        tvClockInDoQuestion.setOnClickListener(v -> {
            // Both the month and the chosen day must be loaded; until a reply arrives this tap
            // does nothing.
            if (questionBean == null || situationBean == null) {
                return;
            }
            QuestionActivity.startActivity(OneQuestionActivity.this, questionBean.libraryId, situationBean);
        });

        //点击时间选择
        tvSwitchMonth.setOnClickListener(v -> {
            // The picker opens on the month now shown. The result is expected as "Y年M月…": the year
            // is the text before 年 and the month is the text between 年 and 月. When that month is
            // in the pager's list, the pager moves to it, which updates calendarPos and sends the
            // request. If the month fails to parse after the year succeeds, showYear is already
            // changed and no request is sent.
            TimePickerManage.getInstance().selectTimeToDay(this, showYear, showMonth, date -> {
                if (ZMStringUtil.isNotEmpty(date)) {
                    // The label takes the picker text as it is, before parsing, so that text stays
                    // shown even if parsing fails.
                    tvSwitchMonth.setText(date);
                    try {
                        showYear = Integer.parseInt(date.split("年")[0]);
                        showMonth = Integer.parseInt(date.split("年")[1].split("月")[0]);
                        int pickedPos = -1;
                        // Each entry is a different month, so at most one index matches; a month
                        // outside the list leaves pickedPos at -1.
                        for (int i = 0; i < calendarAdapter.getCalendar().size(); i++) {
                            Calendar c = calendarAdapter.getCalendar().get(i);
                            if (c.get(Calendar.YEAR) == showYear && c.get(Calendar.MONTH) + 1 == showMonth) {
                                pickedPos = i;
                            }
                        }
                        // ViewPager2 reports onPageSelected only when the item changes, so the
                        // request is sent here when the picked month is already the current page
                        // or is not in the list.
                        if (pickedPos >= 0 && pickedPos != calendarPos) {
                            viewPager2.setCurrentItem(pickedPos, false);
                        } else {
                            initData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build().show(tvSwitchMonth);
        });
    }

    private void initViewData() {
        // Number of months before the current one that the calendar reaches back.
        int diffCount = TimeUtil.getDiffCount();
        List<Calendar> data = new ArrayList<>();
        // Builds the list oldest first: with diffCount 3 the loop runs i = 3, 2, 1, 0 and adds
        // four calendars, from three months ago up to now, so the last index equals diffCount.
        for (int i = diffCount; i >= 0; i--) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -i);
            data.add(calendar);
        }
        calendarAdapter.refreshData(data);
        // A count of zero or less is treated as a wrong device clock; the dialog offers only
        // confirm, which finishes the activity, and nothing after this point runs.
        if (diffCount <= 0 || data.size() == 0) {
            new CommonDialog(this)
                    .setTitle("手机系统时间设置错误")
                    .setMessage("")
                    .setConfirmText("好的")
                    .setConfirmListener(v -> {
                        finish();
                    })
                    .hideCancel()
                    .hideClose()
                    .setCanCancel(false)
                    .show();
            return;
        }
        //默认滚动到本月位置
        calendarPos = data.size() - 1;
        // This first jump happens before the page callback is registered, so it does not go
        // through onPageSelected.
        viewPager2.setCurrentItem(diffCount, false);
        // Calendar.MONTH counts from 0, so a January calendar yields showMonth 1.
        showYear = data.get(data.size() - 1).get(Calendar.YEAR);
        showMonth = data.get(data.size() - 1).get(Calendar.MONTH) + 1;
        tvSwitchMonth.setText(showYear + "年" + showMonth + "月");
        //滚动回调
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // data is the same list handed to the adapter, so position indexes both.
                calendarPos = position;
                showYear = data.get(position).get(Calendar.YEAR);
                showMonth = data.get(position).get(Calendar.MONTH) + 1;
                tvSwitchMonth.setText(showYear + "年" + showMonth + "月");
                //动态设置日历高度
                RecyclerView child = (RecyclerView) viewPager2.getChildAt(0);
                RecyclerView.LayoutManager layoutManager = child.getLayoutManager();
                View childView = layoutManager.findViewByPosition(calendarPos);
                if (childView != null) {
                    updatePagerHeightForChild(childView, viewPager2);
                }
                //请求数据
                initData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            /**
             * 解决viewpager2高度问题
             */
            public void updatePagerHeightForChild(View view, ViewPager2 pager) {
                // Posted so the page has been laid out and has a width. It is measured at that
                // exact width with unlimited height, and the pager height is set to the result
                // only when it differs, which avoids a needless layout pass.
                view.post(() -> {
                    int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
                    int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    view.measure(wMeasureSpec, hMeasureSpec);
                    if (pager.getLayoutParams().height != view.getMeasuredHeight()) {
                        ViewGroup.LayoutParams lp = pager.getLayoutParams();
                        lp.height = view.getMeasuredHeight();
                        pager.setLayoutParams(lp);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Two codes are handled: one re-requests the shown month, the other picks a day from the
        // cached month by a position carried in the event data.
        switch (eventCenter.getCode()) {
            case "refresh_one_question":
                //刷新本月数据
                initData();
                break;
            case "refresh_one_question_pos":
                // Event data must be an Integer; -1 stands for today, and any other value is a
                // grid position on the shown month.
                int pos = (int) eventCenter.getData();
                if (questionBean == null || !CollectionUtil.isNotEmpty(questionBean.answerSituations)){
                    break;
                }
                //返回结果后, 判断做题已完成 / 超时 / 打卡中
                //当前打卡位置
                if (pos == -1){
                    //今天
                    Calendar instance = Calendar.getInstance();
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    // Entries are one per day, in order, so day 15 needs at least 15 entries and
                    // reads index 14; with fewer entries, situationBean keeps its earlier value.
                    if (questionBean.answerSituations.size() >= day){
                        situationBean = questionBean.answerSituations.get(day - 1);
                    }
                    if (situationBean != null) {
                        initClockInDoQuestion(situationBean.status, true);
                    }
                }else {
                    // Subtracting the month's first-day offset turns a grid position into a
                    // 0-based day index: with an offset of 3, position 5 becomes index 2, which is
                    // day 3, checked against today as pos2 + 1.
                    Calendar calendar = calendarAdapter.getCalendar().get(calendarPos);
                    int pos2 = pos - TimeUtil.getMonthOneDayWeek(calendar);
                    boolean isToday = TimeUtil.isToday(calendar, (pos2 + 1));
                    // If the index is past the end of the list, the earlier situationBean stays in
                    // use.
                    if (questionBean.answerSituations.size() > pos2){
                        situationBean = questionBean.answerSituations.get(pos2);
                    }
                    if (situationBean != null) {
                        initClockInDoQuestion(situationBean.status, isToday);
                    }
                }
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // The presenter is created and attached on first use, so whichever path requests first
        // sets it up.
        if (null == mPresenter) {
            mPresenter = new OneDayQuestionPresenter();
            mPresenter.attachView(this);
        }
        //请求当前月数据
        mPresenter.getOneDayQuestion(showYear, showMonth);
    }

    @Override
    public void onOneDayQuestionSuccess(DailyQuestionBean questionBean) {
        // A null reply is ignored and the earlier cache stays.
        if (questionBean == null) {
            return;
        }
        this.questionBean = questionBean;
        //打卡天数、正确率
        tvClockInCount.setText(questionBean.checkInDays + "");
        // correctRate is written back without its percent sign, so "85%" shows as 85; any value
        // lacking % shows 0.
        if (ZMStringUtil.isNotEmpty(questionBean.correctRate)
                && questionBean.correctRate.contains("%")) {
            questionBean.correctRate = questionBean.correctRate.replace("%", "");
            tvRightCount.setText(questionBean.correctRate);
        }else {
            tvRightCount.setText("0");
        }
        //展示日历
        calendarAdapter.setAnswerSituations(questionBean.answerSituations);
        // The page at calendarPos decides which day is picked; with an empty list the bottom area
        // is left as it was.
        if (CollectionUtil.isNotEmpty(this.questionBean.answerSituations)) {
            Calendar calendar = calendarAdapter.getCalendar().get(calendarPos);
            if (!TimeUtil.isCurrYearAndMonth(calendar)) {
                //非当前月
                int position = TimeUtil.getMonthOneDayWeek(calendar);
                calendarAdapter.setCurrShowDay(position);
                situationBean = this.questionBean.answerSituations.get(0);
                initClockInDoQuestion(situationBean.status, false);
            } else {
                //当前月, 判断做题已完成 / 超时 / 打卡中
                int day = TimeUtil.getCurrDay();
                if (this.questionBean.answerSituations.size() >= day) {
                    situationBean = this.questionBean.answerSituations.get(day - 1);
                    initClockInDoQuestion(situationBean.status, true);
                } else {
                    situationBean = null;
                }
            }
            // The bottom area slides in on every reply that has entries.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            rlBottomBtn.startAnimation(animation);
            rlBottomBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initClockInDoQuestion(int status, boolean isToday) {
        // Status 1 gives an active button only for today and a disabled one for other days; any
        // other status enables a button for viewing the question.
        if (status == 1) {
            //可打卡
            if (isToday) {
                tvClockInDoQuestion.setEnabled(true);
                tvClockInDoQuestion.setText("打卡做题");
                tvClockInDoQuestion.setTextColor(getResources().getColor(R.color.white));
                tvClockInDoQuestion.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);
            } else {
                //未打卡
                tvClockInDoQuestion.setEnabled(false);
                tvClockInDoQuestion.setText("未打卡做题");
                tvClockInDoQuestion.setTextColor(getResources().getColor(R.color.color_bcc1cb));
                tvClockInDoQuestion.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);

            }
        } else {
            //看题目
            tvClockInDoQuestion.setEnabled(true);
            tvClockInDoQuestion.setText("查看题目");
            tvClockInDoQuestion.setTextColor(getResources().getColor(R.color.color_333333));
            tvClockInDoQuestion.setBackgroundResource(R.drawable.bg_e6e6e6_stroke_corners30);
        }
    }
}
