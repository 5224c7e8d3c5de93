/*
 * Shows the outcome of one daily practice, identified by the dailyId and dayCount extras that
 * startActivity puts in the intent. The result for that dailyId is requested from a presenter. On
 * success it fills the library name, the correctness text and ring, a hint and a five-column
 * answer sheet, and keeps the result in resultBean. The question-bank and share buttons depend on
 * that stored result, while the view-question button needs only dailyId.
 */
package com.zennotro.doctor.ui.activity.home.daily;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.question.ResultAnswerSheetAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.question.DailyResultContract;
import com.zennotro.doctor.entity.question.DailyResultBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.question.DailyResultPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Classname DailyResultActivity
 */
public class DailyResultActivity extends BaseMvpActivity<DailyResultPresenter> implements DailyResultContract.View {

    private TextView tvQuestionLib;
    private TextView tvProgress;
    private RoundProgressBar progress;
    private TextView tvHint;
    private RecyclerView recyclerView;

    private ResultAnswerSheetAdapter sheetAdapter;
    private final List<QuestionBean> list = new ArrayList<>();

    private String dailyId; // 打卡唯一标识
    private String dayCount; // 天数
    /**
     * Result from the presenter, null until it arrives; until then the question-bank and share
     * buttons do nothing.
     */
    private DailyResultBean resultBean;

    /**
     * The extra keys written here must match the ones read in getIntentValue.
     */
    public static void startActivity(Activity context, String dailyId, String dayCount) {
        Intent intent = new Intent(context, DailyResultActivity.class);
        intent.putExtra("dailyId", dailyId);
        intent.putExtra("dayCount", dayCount);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        dailyId = getIntent().getStringExtra("dailyId");
        dayCount = getIntent().getStringExtra("dayCount");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_every_day_question_result;
    }

    @Override
    protected boolean isShowAiHelper() {
        // Besides returning true, stores a source tag and a listener that opens AIHelperActivity
        // in the base class fields.
        aiFrom = "daily_practice_result_analysis";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setLightMode(this);
        // initData sends dailyId to the presenter, so it relies on this call having filled the
        // field first.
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
                UMengPoint.onEvent(this, "click_question_bank", "from", "daily_practice_result");
                // Posts the result's libraryId under the code refresh_question_lib_detail instead
                // of starting a screen.
                EventBus.getDefault().post(new EventCenter<>("refresh_question_lib_detail", resultBean.libraryId));
            }
        });
        findViewById(R.id.tv_share_result).setOnClickListener(view -> {
            if (resultBean != null) {
                // Shares the day count from the intent, the result's creation time and correctness
                // turned into a string.
                ShareHelper.showShareQuestionDialog(this,
                        dayCount,
                        resultBean.getCreationTime(),
                        resultBean.correctness + "");
            }
        });
        findViewById(R.id.tv_view_question).setOnClickListener(view -> {
            // Needs only dailyId from the intent, so unlike the other two buttons it works before
            // the result loads; true is passed as the second QuestionEntity argument.
            QuestionActivity.startActivity(this, new QuestionEntity(dailyId, true));
        });
    }

    private void initAdapter() {
        sheetAdapter = new ResultAnswerSheetAdapter(list);
        // The answer sheet is laid out with five cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(sheetAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = new DailyResultPresenter();
            mPresenter.attachView(this);
        }
        // Requests the result for the dailyId read from the intent.
        mPresenter.getDailyResult(dailyId);
    }

    @Override
    public void onDailyResultSuccess(DailyResultBean resultBean) {
        if (resultBean == null) {
            return;
        }
        this.resultBean = resultBean;
        tvQuestionLib.setText(resultBean.getLibraryName());
        // correctness is shown with a percent sign, while the ring gets it cast to int. For
        // example, 87.5 shows 87.5%, sets progress to 87 and picks the keep-trying hint; a value
        // of 90 or above picks the congratulation.
        tvProgress.setText(resultBean.correctness + "%");
        progress.setProgress((int) resultBean.correctness);
        if (resultBean.correctness >= 90) {
            tvHint.setText("恭喜你，太棒了！");
        } else {
            tvHint.setText("还需要继续努力哦！建议正确率≥90%");
        }
        // The answers are appended to whatever the sheet already holds.
        sheetAdapter.addData(resultBean.answerList);
    }
}
