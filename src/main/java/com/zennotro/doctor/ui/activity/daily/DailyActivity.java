/*
 * Shows the daily practice home screen: a header with the count, question total and accuracy, a
 * list of past daily entries, and a bottom button that either starts today's practice or opens
 * today's result. initView wires the views, the scroll-driven title styling, the bottom buttons
 * and the adapter. initData then asks the presenter for the detail. onDailyDetailSuccess stores
 * the returned bean in detailBean, which the button and list clicks read later. A
 * "refresh_one_question" event on the EventBus re-runs initData so the screen reloads. When
 * recommendation is on and the tag screen has never been shown, opening this screen also launches
 * the tag settings screen once.
 */
package com.zennotro.doctor.ui.activity.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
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
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.contract.question.DailyDetailContract;
import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.entity.question.DailyDetailBean;
import com.zennotro.doctor.presenter.question.DailyDetailPresenter;
import com.zennotro.doctor.ui.activity.question.DailyQuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看每日一练题目详情类
 */
public class DailyActivity extends BaseMvpActivity<DailyDetailPresenter> implements DailyDetailContract.View, View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rlBottomBtn;
    private TextView tvDayCount;
    private TextView tvTodayStatus;
    private TextView tvQuestionTotal;
    private TextView tvRightPercent;
    private TextView tvErrorQuestion;
    private TextView tvStartDoQuestion;
    private RelativeLayout rlTitleArea;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSetting;
    /**
     * Divider under the title bar. It is visible only while the bar is in its scrolled, white
     * style.
     */
    private View view;
    private MyScrollView scrollView;
    private final List<DailyBean> list = new ArrayList<>();
    private DailyAdapter dailyAdapter;
    /**
     * Null until the first successful load. onClick treats null like "not submitted", so the
     * button starts practice until data arrives.
     */
    private DailyDetailBean detailBean;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DailyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_day_do_question;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true makes the base class register this activity on the EventBus, so
        // onEventMainThread receives events.
        return true;
    }

    @Override
    protected void initView() {
        scrollView = findViewById(R.id.scrollView);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Both pull gestures are turned off. The content is reloaded only through initData, for
        // example from the refresh event.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        rlTitleArea = findViewById(R.id.rl_title_area);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(view -> finish());
        tvTitle = findViewById(R.id.tv_title);
        tvSetting = findViewById(R.id.tv_setting);
        // "switchRecommend" defaults to true, so the setting entry shows unless the flag has been
        // stored as false.
        if (HawkUtil.getBoolean("switchRecommend", true)) {
            tvSetting.setVisibility(View.VISIBLE);
            tvSetting.setOnClickListener(view -> DailyQuestionTagsActivity.startActivity(this, DailyQuestionTagsActivity.OTHER_TIME));
            // "isShowRecommendTag" defaults to false, and DailyQuestionTagsActivity stores true in
            // its initView. So the FIRST_TIME launch happens only until the tag screen has opened
            // once.
            if (!HawkUtil.getBoolean("isShowRecommendTag", false)) {
                DailyQuestionTagsActivity.startActivity(this, DailyQuestionTagsActivity.FIRST_TIME);
            }
        } else {
            tvSetting.setVisibility(View.GONE);
        }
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
        // 88 dp is converted to pixels once, outside the listener, and used as the scroll
        // threshold for restyling the title area.
        int dp88 = ScreenUtil.dip2px(this, 88);
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The comparison is inclusive, so a scrollY exactly equal to the threshold already
            // gets the white bar with black arrow, dark text and visible divider. Below it the bar
            // is transparent with white content and no divider.
            if (scrollY >= dp88) {
                rlTitleArea.setBackgroundColor(getResources().getColor(R.color.white));
                ivBack.setImageResource(R.mipmap.icon_arrow_back_black);
                tvTitle.setTextColor(getResources().getColor(R.color.color_333333));
                tvSetting.setTextColor(getResources().getColor(R.color.color_333333));
                view.setVisibility(View.VISIBLE);
            } else {
                rlTitleArea.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivBack.setImageResource(R.mipmap.icon_arrow_back_white);
                tvTitle.setTextColor(getResources().getColor(R.color.white));
                tvSetting.setTextColor(getResources().getColor(R.color.white));
                view.setVisibility(View.GONE);
            }
        });
    }

    private void initBottomView() {
        rlBottomBtn = findViewById(R.id.rl_bottom_btn);
        tvErrorQuestion = findViewById(R.id.tv_error_question);
        tvStartDoQuestion = findViewById(R.id.tv_start_do_question);

        tvErrorQuestion.setOnClickListener(this);
        tvStartDoQuestion.setOnClickListener(this);

        // Slides the bottom button bar in from below when the screen is built, then makes it
        // visible.
        Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        rlBottomBtn.startAnimation(animationUp);
        rlBottomBtn.setVisibility(View.VISIBLE);

    }

    private void initAdapter() {
        dailyAdapter = new DailyAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dailyAdapter);
        // Opens the result for the tapped entry's dailyId, with detailBean.checkSum as the day
        // count. Rows are added only after detailBean is assigned in onDailyDetailSuccess, so it
        // is set whenever a row exists.
        dailyAdapter.setCallback(position -> {
            DailyResultActivity.startActivity(DailyActivity.this, dailyAdapter.getData().get(position).dailyId, detailBean.checkSum);
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_error_question) {
            UmengPoint.onEvent(this, "click_mistakes_collection");
            DailyErrorQuestionActivity.startActivity(this);
        } else if (id == R.id.tv_start_do_question) {
            // Once today is submitted, the button reopens today's result using detailBean.dailyId.
            // Otherwise, including before any data has loaded, it starts practice with an empty
            // argument.
            if (detailBean != null && detailBean.submitStatus) {
                UmengPoint.onEvent(this, "click_view_exercise_records");
                DailyResultActivity.startActivity(this, detailBean.dailyId, detailBean.checkSum);
            } else {
                UmengPoint.onEvent(this, "click_start_today_practice");
                DailyQuestionActivity.startActivity(this, "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            // Only this event code triggers a reload; any other code is ignored.
            case "refresh_one_question":
                initData();
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter is created and attached on the first call only, so later reloads reuse the
        // same instance.
        if (mPresenter == null) {
            mPresenter = new DailyDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getDailyDetail();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // After the base class hides its loading state, this also ends any refresh or load-more
        // state on refreshLayout.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onDailyDetailSuccess(DailyDetailBean bean) {
        // A null bean keeps the current screen and detailBean unchanged.
        if (bean == null) {
            return;
        }
        detailBean = bean;
        tvDayCount.setText(bean.checkSum);
        tvQuestionTotal.setText(bean.questionSum);
        tvRightPercent.setText(bean.correctness);
        // submitStatus alone selects the status text, button label, text colour and button
        // background.
        if (bean.submitStatus) {
            //已打卡
            tvTodayStatus.setText("恭喜您完成今日练习!");
            tvTodayStatus.setTextColor(getResources().getColor(R.color.color_999999));
            tvStartDoQuestion.setText("查看今日练习");
            tvStartDoQuestion.setTextColor(getResources().getColor(R.color.color_theme));
            tvStartDoQuestion.setBackgroundResource(R.drawable.bg_theme21_corners20);
        } else {
            //未打卡
            tvTodayStatus.setText("今日您还未打卡练习!");
            tvTodayStatus.setTextColor(getResources().getColor(R.color.color_theme));
            tvStartDoQuestion.setText("开始今日练习");
            tvStartDoQuestion.setTextColor(getResources().getColor(R.color.white));
            tvStartDoQuestion.setBackgroundResource(R.drawable.bg_theme_corners50);
        }
        // An empty entry list shows the empty view and hides the RecyclerView without touching the
        // adapter's rows.
        if (CollectionUtil.isEmpty(bean.data)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            // The old rows are cleared before adding, so each reload replaces the list instead of
            // appending to it.
            dailyAdapter.getData().clear();
            dailyAdapter.addData(bean.data);
        }
    }

}
