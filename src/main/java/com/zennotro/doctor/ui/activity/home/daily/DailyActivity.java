/*
 * Shows the daily practice summary screen: a presenter request supplies a streak count, a question
 * total, an accuracy figure, today's status and a list of past practice records. The response is
 * kept in detailBean. The main button and list-row taps both read it to choose where to go, so a
 * tap before the first response falls back to starting today's practice. The screen also has a
 * header that turns opaque once scrolled, a bottom button bar that slides in, and an event-bus
 * subscription that reloads the data when a refresh event is posted.
 */
package com.zennotro.doctor.ui.activity.home.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.DailyAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.question.DailyDetailContract;
import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.entity.question.DailyDetailBean;
import com.zennotro.doctor.presenter.question.DailyDetailPresenter;
import com.zennotro.doctor.ui.activity.daily.DailyQuestionTagsActivity;
import com.zennotro.doctor.ui.activity.question.DailyQuestionActivity;
import com.zennotro.doctor.ui.activity.study.wrong.WrongQuestionV2Activity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Classname DailyActivity
 * @Description 每日一练
 */
public class DailyActivity extends BaseMvpActivity<DailyDetailPresenter> implements DailyDetailContract.View, View.OnClickListener {

    private MyScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rlTitleArea;
    private ImageView ivBack;
    private TextView tvTitle;
    private View view;
    private TextView tvDayCount;
    private TextView tvTodayStatus;
    private TextView tvQuestionTotal;
    private TextView tvRightPercent;
    private TextView tvStartDoQuestion;

    /**
     * Adapter for the practice-record rows, created in initAdapter; its data is cleared and
     * refilled on each non-empty successful load.
     */
    private DailyAdapter dailyAdapter;
    private final List<DailyBean> list = new ArrayList<>();
    /**
     * Latest summary from the presenter, null until the first successful response; the button and
     * row click handlers read it.
     */
    private DailyDetailBean detailBean;

    /**
     * Starts the screen with no extras, since all of its data comes from the presenter request.
     */
    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, DailyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_day_do_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Opts in to event-bus registration, which onEventMainThread needs in order to receive the
        // refresh event.
        return true;
    }

    @Override
    protected void initView() {
        scrollView = findViewById(R.id.scrollView);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Both pull gestures are turned off, so the layout is not driven by user pulls here;
        // hideLoading still finishes its state.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        rlTitleArea = findViewById(R.id.rl_title_area);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(view -> finish());
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tv_setting).setOnClickListener(view -> DailyQuestionTagsActivity.startActivity(this, DailyQuestionTagsActivity.OTHER_TIME));
        view = findViewById(R.id.view);
        tvDayCount = findViewById(R.id.tv_day_count);
        tvTodayStatus = findViewById(R.id.tv_today_status);
        tvQuestionTotal = findViewById(R.id.tv_question_total);
        tvRightPercent = findViewById(R.id.tv_right_count);

        initScrollView();
        initBottomView();
        initAdapter();
    }

    private void initScrollView() {
        // The 88 dp threshold is converted to pixels once so the listener can compare raw scroll
        // offsets. For example, if the conversion yields 264 px, scrolling to t = 300 gives a
        // white header, a dark back arrow and a visible divider view. Scrolling back under 264
        // restores the transparent header with white icons.
        int titleAreaDp = ScreenUtil.dip2px(this, 88);
        scrollView.setScrollChangeListener((l, t, o, o1) -> {
            if (t >= titleAreaDp) {
                rlTitleArea.setBackgroundColor(getColor(R.color.white));
                ivBack.setImageResource(R.mipmap.icon_arrow_back_black);
                tvTitle.setTextColor(getColor(R.color.color_333333));
                view.setVisibility(View.VISIBLE);
            } else {
                rlTitleArea.setBackgroundColor(getColor(R.color.transparent));
                ivBack.setImageResource(R.mipmap.icon_arrow_back_white);
                tvTitle.setTextColor(getColor(R.color.white));
                view.setVisibility(View.GONE);
            }
        });
    }

    private void initBottomView() {
        findViewById(R.id.tv_error_question).setOnClickListener(this);
        tvStartDoQuestion = findViewById(R.id.tv_start_do_question);
        tvStartDoQuestion.setOnClickListener(this);

        RelativeLayout rlBottomBtn = findViewById(R.id.rl_bottom_btn);
        // The slide-in animation and the switch to visible happen together, so the bar enters from
        // the bottom when the screen opens.
        rlBottomBtn.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
        rlBottomBtn.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        dailyAdapter = new DailyAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dailyAdapter);
        // A row tap opens that row's result by its own dailyId, but the day count sent is always
        // the summary's checkSum. detailBean is non-null here because rows are only added after it
        // is assigned in onDailyDetailSuccess.
        dailyAdapter.setCallback(pos -> {
            DailyResultActivity.startActivity(this,
                    dailyAdapter.getData().get(pos).dailyId,
                    detailBean.checkSum);
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The mistake-collection entry logs a tracking event through UMengPoint, then opens the
        // wrong-question screen.
        if (id == R.id.tv_error_question) {
            UMengPoint.onEvent(this, "click_mistakes_collection");
            WrongQuestionV2Activity.startActivity(this, 3);
        } else if (id == R.id.tv_start_do_question) {
            // Once today's practice is submitted, the button opens today's result. Otherwise,
            // including before any response has arrived, it starts a new practice.
            if (detailBean != null && detailBean.submitStatus) {
                UMengPoint.onEvent(this, "click_view_exercise_records");
                DailyResultActivity.startActivity(this,
                        detailBean.dailyId,
                        detailBean.checkSum);
            } else {
                UMengPoint.onEvent(this, "click_start_today_practice");
                DailyQuestionActivity.startActivity(this, "");
            }
        }
    }

    /**
     * Reloads the summary on the main thread when an event with code refresh_one_question arrives;
     * any other code falls through the switch and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_one_question":
                initData();
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter is created and attached on first use only, so this one method serves both
        // the first load and event-driven reloads without building a second presenter.
        if (mPresenter == null) {
            mPresenter = new DailyDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getDailyDetail();
    }

    @Override
    public void hideLoading() {
        // Ends any pending refresh or load-more state on refreshLayout when the presenter reports
        // that loading is done.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onDailyDetailSuccess(DailyDetailBean detailBean) {
        // A null response leaves the previous summary and all views unchanged.
        if (detailBean == null) {
            return;
        }
        this.detailBean = detailBean;
        tvDayCount.setText(detailBean.checkSum);
        tvQuestionTotal.setText(detailBean.questionSum);
        tvRightPercent.setText(detailBean.correctness);
        // submitStatus picks one of two stylings: completed (grey status text, theme-coloured
        // outlined button for viewing today's practice) or pending (theme-coloured status, filled
        // white-text button to start).
        if (detailBean.submitStatus) {
            tvTodayStatus.setText("恭喜您完成今日练习!");
            tvTodayStatus.setTextColor(getColor(R.color.color_999999));
            tvStartDoQuestion.setText("查看今日练习");
            tvStartDoQuestion.setTextColor(getColor(R.color.color_theme));
            tvStartDoQuestion.setBackgroundResource(R.drawable.bg_theme21_corners20);
        } else {
            tvTodayStatus.setText("今日您还未打卡练习!");
            tvTodayStatus.setTextColor(getColor(R.color.color_theme));
            tvStartDoQuestion.setText("开始今日练习");
            tvStartDoQuestion.setTextColor(getColor(R.color.white));
            tvStartDoQuestion.setBackgroundResource(R.drawable.bg_theme_corners100);
        }

        // With no records, the empty view is shown and the list hidden, and earlier adapter rows
        // stay in place. Otherwise the rows are replaced rather than appended, because the data is
        // cleared before addData.
        if (CollectionUtil.isEmpty(detailBean.data)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            dailyAdapter.getData().clear();
            dailyAdapter.addData(detailBean.data);
        }
    }
}
