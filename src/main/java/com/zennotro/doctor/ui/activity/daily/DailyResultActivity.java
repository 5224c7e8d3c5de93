/*
 * Shows the analysis of one daily practice: library name, accuracy as text and as a ring, a hint
 * based on accuracy, and a five-column answer sheet. dailyId and dayCount arrive as intent extras
 * read in initView. initData then fetches the result for dailyId. onDailyResultSuccess stores
 * resultBean; the library and share clicks use it and do nothing until it is set. The
 * view-question button needs only dailyId and works at any time.
 */
package com.zennotro.doctor.ui.activity.daily;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.question.ResultAnswerSheetAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.contract.question.DailyResultContract;
import com.zennotro.doctor.entity.question.DailyResultBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.manage.ShareHelper;
import com.zennotro.doctor.presenter.question.DailyResultPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 每日一练结果分析
 */
public class DailyResultActivity extends BaseMvpActivity<DailyResultPresenter> implements DailyResultContract.View {
    private RoundProgressBar progress;
    private TextView tvHint;
    private TextView tvProgress;
    private RecyclerView recyclerView;
    private final List<QuestionBean> list = new ArrayList<>();
    private ResultAnswerSheetAdapter sheetAdapter;
    private DailyResultBean resultBean;
    private String dailyId;
    /**
     * The count passed by the caller; DailyActivity sends its checkSum. It is used only as the
     * first value in the share dialog.
     */
    private String dayCount;
    private TextView tvQuestionLib;

    public static void startActivity(Activity activity, String dailyId, String dayCount) {
        Intent intent = new Intent(activity, DailyResultActivity.class);
        intent.putExtra("dailyId", dailyId);
        intent.putExtra("dayCount", dayCount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_every_day_question_result;
    }

    private void getIntentValue() {
        dailyId = getIntent().getStringExtra("dailyId");
        dayCount = getIntent().getStringExtra("dayCount");
    }

    @Override
    protected boolean isShowAiHelper() {
        // Besides enabling the helper, this records the source tag in aiFrom each time the base
        // class asks.
        aiFrom = "daily_practice_result_analysis";
        return true;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setLightMode(this);

        // The extras must be read here, before initData uses dailyId for the request.
        getIntentValue();
        titleBar.initHead("结果分析");

        tvQuestionLib = findViewById(R.id.tv_question_lib);
        tvProgress = findViewById(R.id.tv_progress);
        progress = findViewById(R.id.progress);
        tvHint = findViewById(R.id.tv_hint);
        recyclerView = findViewById(R.id.recyclerView);

        initViewAction();
        initAdapter();
    }

    private void initViewAction() {
        tvQuestionLib.setOnClickListener(view -> {
            if (resultBean != null) {
                UmengPoint.onEvent(this, "click_question_bank", "from", "daily_practice_result");

                // Instead of opening a screen, this posts a "refresh_question_lib_detail" event
                // carrying the result's libraryId on the default EventBus.
                EventBus.getDefault().post(new EventCenter<>("refresh_question_lib_detail", resultBean.libraryId));
            }
        });
        findViewById(R.id.tv_share_result).setOnClickListener(view -> {
            if (resultBean != null) {
                // correctness is turned into a string by concatenation before being passed to the
                // share dialog.
                ShareHelper.showShareQuestionDialog(this, dayCount, resultBean.getCreationTime(), resultBean.correctness + "");
            }
        });
        findViewById(R.id.tv_view_question).setOnClickListener(view -> {
            QuestionActivity.startActivity(this, dailyId, true);
        });
    }

    private void initAdapter() {
        sheetAdapter = new ResultAnswerSheetAdapter(list);
        // The answer sheet is laid out five items per row, so 12 answers take three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(sheetAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = new DailyResultPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getDailyResult(dailyId);
    }

    @Override
    public void onDailyResultSuccess(DailyResultBean resultBean) {
        if (resultBean == null) {
            return;
        }
        this.resultBean = resultBean;
        tvQuestionLib.setText(resultBean.libraryName);
        tvProgress.setText(resultBean.correctness + "%");
        // The cast drops any fraction. A value of 89.9 would show "89.9%" as text, draw 89 on the
        // ring and still get the below-90 hint.
        progress.setProgress((int) resultBean.correctness);
        // The threshold is inclusive: exactly 90 earns the congratulation text.
        if (resultBean.correctness >= 90) {
            tvHint.setText("恭喜你，太棒了！");
        } else {
            tvHint.setText("还需要继续努力哦！建议正确率≥90%");
        }
        // Answers are appended to the adapter's current rows.
        sheetAdapter.addData(resultBean.answerList);
    }

}
