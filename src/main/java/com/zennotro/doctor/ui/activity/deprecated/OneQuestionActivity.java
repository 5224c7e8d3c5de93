/*
 * Shows a month-by-month calendar of daily-question check-ins in a ViewPager2, with one page per
 * month up to the current one, plus a check-in count, an accuracy figure and one action button.
 * initView builds the pager and calls initViewData, which fills the months, opens on the last page
 * and sets showYear/showMonth. Each page change updates those fields and calls initData, which
 * asks the presenter for that month's data. onOneDayQuestionSuccess stores the result in
 * questionBean and sets the button for today or for the month's first day. EventBus events either
 * reload the month or pick a day, and both paths end in initClockInDoQuestion.
 */
package com.zennotro.doctor.ui.activity.deprecated;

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
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.deprecated.OneDayQuestionContract;
import com.zennotro.doctor.entity.question.AnswerSituationBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.presenter.deprecated.OneDayQuestionPresenter;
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
 * 每日一题
 */
@Deprecated
public class OneQuestionActivity extends BaseMvpActivity<OneDayQuestionPresenter> implements OneDayQuestionContract.View {

    //显示月份的位置
    private int calendarPos = 0;
    /**
     * Year and 1-based month of the page on screen; initData sends them to the presenter, so they
     * must be set before it runs.
     */
    private int showYear;
    private int showMonth;

    //签到天数
    private TextView tvClockInCount;
    //正确率
    private TextView tvRightCount;
    //点击切换月份
    private TextView tvSwitchMonth;
    //打卡做题
    private TextView tvClockInDoQuestion;
    private ViewPager2 viewPager2;

    private RelativeLayout rlBottomBtn;
    private CalendarAdapter calendarAdapter;

    //每日一题实体
    private DailyQuestionBean questionBean;
    /**
     * Day entry last chosen for the action button; it is overwritten only when an index lookup
     * succeeds, otherwise the earlier entry stays in place.
     */
    private AnswerSituationBean situationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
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
        calendarAdapter = new CalendarAdapter();
        // initViewData below fills this adapter and then jumps to its last page, so it must run
        // after setAdapter.
        viewPager2.setAdapter(calendarAdapter);

        initViewAction();
        initViewData();
    }

    private void initViewAction() {
        findViewById(R.id.rl_error_question).setOnClickListener(view -> {

        });
        tvClockInDoQuestion.setOnClickListener(view -> {

        });
    }

    private void initViewData() {
        // Builds one Calendar per month, oldest first: with diffCount 2 the loop runs i = 2, 1, 0
        // and yields two months ago, last month and this month, so index diffCount is the current
        // month.
        int diffCount = TimeUtil.getDiffCount();
        List<Calendar> data = new ArrayList<>();
        for (int i = diffCount; i >= 0; i--) {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.MONTH, -i);
            data.add(instance);
        }
        calendarAdapter.refreshData(data);

        // A diffCount of zero or less is treated as a wrong device clock: the dialog cannot be
        // cancelled, its confirm button closes the screen, and the page callback below is never
        // registered.
        if (diffCount <= 0 || data.size() == 0) {
            //手机系统时间设置错误弹窗
            new CommonDialog(this)
                    .setTitle("手机系统时间设置错误")
                    .setMessage("")
                    .setConfirmText("好的")
                    .setConfirmListener(view -> finish())
                    .hideCancel()
                    .hideClose()
                    .setCanCancel(false)
                    .show();
            return;
        }

        // Starts on the last page, the current month; Calendar.MONTH is zero-based, so March (2)
        // is shown as 3.
        calendarPos = data.size() - 1;
        // This jump happens before the page callback is registered, so this initial selection does
        // not go through onPageSelected.
        viewPager2.setCurrentItem(diffCount, false);
        showYear = data.get(data.size() - 1).get(Calendar.YEAR);
        showMonth = data.get(data.size() - 1).get(Calendar.MONTH) + 1;
        tvSwitchMonth.setText(showYear + "年" + showMonth + "月");

        //监听当前选择了那一页面
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // calendarPos is later used to index calendarAdapter.getCalendar() in the event
                // handler and in onOneDayQuestionSuccess, so both read the month shown here.
                calendarPos = position;
                showYear = data.get(position).get(Calendar.YEAR);
                showMonth = data.get(position).get(Calendar.MONTH) + 1;
                tvSwitchMonth.setText(showYear + "年" + showMonth + "月");

                //更新下ViewPager2的高度
                RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View viewV2 = layoutManager.findViewByPosition(position);
                if (viewV2 != null) {
                    updatePagerHeightForChild(viewV2, viewPager2);
                }

                // Each page change reloads that month's question data using the showYear and
                // showMonth just set.
                initData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            // Posting defers measuring until the view has a width; it measures with the exact
            // width and an unspecified height to get the page's natural height, and changes the
            // pager's layout params only when that height differs, which avoids a needless
            // relayout.
            public void updatePagerHeightForChild(View view, ViewPager2 pager) {
                view.post(() -> {
                    int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
                    int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    view.measure(wMeasureSpec, hMeasureSpec);

                    if (pager.getLayoutParams().height != view.getMeasuredHeight()) {
                        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
                        layoutParams.height = view.getMeasuredHeight();
                        pager.setLayoutParams(layoutParams);
                    }
                });
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        // Two codes are handled: one reloads the shown month after a question is answered, the
        // other carries a day selection as an int, where -1 means today and any other value is a
        // calendar grid cell.
        switch (center.getCode()) {
            case "refresh_one_question":
                //答完每日一题 刷新数据
                initData();
                break;
            case "refresh_one_question_pos":
                int position = (int) center.getData();

                // Nothing can be looked up until a month's data with at least one day entry has
                // arrived.
                if (questionBean == null || !CollectionUtil.isNotEmpty(questionBean.answerSituations)) {
                    return;
                }

                if (position == -1) {
                    // Day of month is 1-based, so the 5th maps to list index 4; the size check
                    // keeps today inside the list.
                    int currDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    if (questionBean.answerSituations.size() >= currDay) {
                        situationBean = questionBean.answerSituations.get(currDay - 1);
                    }
                    if (situationBean != null) {
                        initClockInDoQuestion(situationBean.status, true);
                    }
                } else {
                    // Cells before the first of the month are padding: with an offset of 3, cell
                    // 10 becomes index 7, the 8th, and isToday receives that day number 8.
                    Calendar currCalendar = calendarAdapter.getCalendar().get(calendarPos);
                    int currMonthOneDayWeek = TimeUtil.getMonthOneDayWeek(currCalendar);
                    position = position - currMonthOneDayWeek;
                    boolean today = TimeUtil.isToday(currCalendar, position + 1);
                    if (questionBean.answerSituations.size() > position) {
                        situationBean = questionBean.answerSituations.get(position);
                    }
                    if (situationBean != null) {
                        initClockInDoQuestion(situationBean.status, today);
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter is created and attached on first use and reused afterwards.
        if (mPresenter == null) {
            mPresenter = new OneDayQuestionPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getOneDayQuestion(showYear, showMonth);
    }


    @Override
    public void onOneDayQuestionSuccess(DailyQuestionBean info) {
        if (info == null) {
            return;
        }

        this.questionBean = info;
        tvClockInCount.setText(info.checkInDays + "");
        // A rate such as "85%" shows as 85, and the stripped value is written back into info; an
        // empty rate or one without a percent sign shows 0.
        if (ZMStringUtil.isNotEmpty(info.correctRate) && info.correctRate.contains("%")) {
            info.correctRate = info.correctRate.replace("%", "");
            tvRightCount.setText(info.correctRate);
        } else {
            tvRightCount.setText("0");
        }
        calendarAdapter.setAnswerSituations(info.answerSituations);

        // The bottom button appears, sliding up, only when the month has day entries.
        if (CollectionUtil.isNotEmpty(questionBean.answerSituations)) {
            Calendar currCalendar = calendarAdapter.getCalendar().get(calendarPos);
            boolean currMonth = TimeUtil.isCurrYearAndMonth(currCalendar);//是否当前年份和当前月份
            // For any other month, the adapter is given the first-day offset and the button
            // reflects day 1 with isCurr false; for the current month it reflects today, but only
            // if the list reaches today's index.
            if (!currMonth) {
                int currMonthOneDayWeek = TimeUtil.getMonthOneDayWeek(currCalendar);
                calendarAdapter.setCurrShowDay(currMonthOneDayWeek);
                situationBean = questionBean.answerSituations.get(0);
                initClockInDoQuestion(situationBean.status, false);
            } else {
                int currDay = TimeUtil.getCurrDay();
                if (questionBean.answerSituations.size() >= currDay) {
                    situationBean = questionBean.answerSituations.get(currDay - 1);
                    //返回当前时间
                    initClockInDoQuestion(situationBean.status, true);
                }
            }
            Animation slideInUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            rlBottomBtn.startAnimation(slideInUp);
            rlBottomBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 练习状态 1：未打卡
     */
    private void initClockInDoQuestion(int status, boolean isCurr) {
        // Status 1 on today gives an enabled check-in button, status 1 on any other day a disabled
        // greyed one, and any other status an enabled button to view the question.
        if (status == 1) {
            if (isCurr) {
                tvClockInDoQuestion.setEnabled(true);
                tvClockInDoQuestion.setText("打卡做题");
                tvClockInDoQuestion.setTextColor(getColor(R.color.white));
                tvClockInDoQuestion.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
            } else {
                tvClockInDoQuestion.setEnabled(false);
                tvClockInDoQuestion.setText("未打卡做题");
                tvClockInDoQuestion.setTextColor(getColor(R.color.color_bcc1cb));
                tvClockInDoQuestion.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            }
        } else {
            tvClockInDoQuestion.setEnabled(true);
            tvClockInDoQuestion.setText("查看题目");
            tvClockInDoQuestion.setTextColor(getColor(R.color.color_333333));
            tvClockInDoQuestion.setBackgroundResource(R.drawable.bg_e6e6e6_stroke_corners30);
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_question;
    }
}
