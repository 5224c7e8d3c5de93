/*
 * Shows a reduced score report for one exam. It takes only the exam id from the intent, requests
 * the detail from ExamScoreDetailPresenter in initData, and fills the header and class-statistic
 * text in onExamScoreDetailSuccess. Unlike ScoreDetailActivity, it shows an error count instead of
 * a progress ring and error list. Its single button opens the error-question screen with no
 * answer-visibility check.
 */
package com.zennotro.doctor.ui.activity.study.college;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.course.college.ExamScoreDetailContract;
import com.zennotro.doctor.entity.course.ExamInfoBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.presenter.course.college.ExamScoreDetailPresenter;
import com.zennotro.doctor.ui.activity.question.ExamQuestionActivity;
import com.zennotro.doctor.util.StatusBarUtil;

public class ScoreDetailV2Activity extends BaseMvpActivity<ExamScoreDetailPresenter> implements ExamScoreDetailContract.View {

    /**
     * Becomes 0 when the "examId" extra is absent.
     */
    private int examId;
    private TextView tvMineScore,tvTotalScore,tvExamTime,tvExamName,tvStartTime,tvEndTime;
    private TextView tvClassBalanceScore,tvClassRanking,tvClassCourseRanking,tvErrorCount;
    private String examName;

    /**
     * Only the exam id is passed; the key must match the one in getIntentValue.
     */
    public static void startActivity(Activity activity ,int examId){
        Intent intent = new Intent(activity,ScoreDetailV2Activity.class);
        intent.putExtra("examId",examId);
        activity.startActivity(intent);
    }

    private void getIntentValue(){
        examId = getIntent().getIntExtra("examId",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_score_detail_v2;
    }

    @Override
    protected void initView() {
        getIntentValue();
        titleBar.initHead("成绩详情");

        // TOP
        tvMineScore = (TextView) findViewById(R.id.tv_score);
        tvTotalScore = (TextView) findViewById(R.id.tv_exam_score_total);
        tvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        tvErrorCount = (TextView) findViewById(R.id.tv_error_count);
        tvExamName = (TextView) findViewById(R.id.tv_exam_name);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);

        // middle
        tvClassBalanceScore = (TextView) findViewById(R.id.tv_class_balance_score);
        tvClassRanking = (TextView) findViewById(R.id.tv_class_ranking);
        tvClassCourseRanking = (TextView) findViewById(R.id.tv_class_course_ranking);

        // Opens ExamQuestionActivity with code 15, the same value the gated button in
        // ScoreDetailActivity uses. examName stays null until the detail has loaded.
        findViewById(R.id.rl_this_error_question).setOnClickListener(v ->{
            ExamQuestionActivity.startActivity(this,new QuestionEntity(examId,examName,15));
        });

    }

    /**
     * A null bean changes nothing. examName is saved here for the click handler before any text is
     * set.
     */
    private void initViewData(ExamInfoBean bean){
        if(bean ==null){
            return;
        }
        examName = bean.title;
        tvMineScore.setText(bean.getMineScore());
        // The displayed total is paperScore divided by 100.
        tvTotalScore.setText("试卷总分："+bean.paperScore/100+"分");
        tvExamTime.setText("答题时长："+bean.examTime+"分钟");
        tvExamName.setText("考试名称："+bean.title);
        tvStartTime.setText("开始时间："+bean.getStartTime());
        tvEndTime.setText("截至时间："+bean.getEndTime());
        // The error count is followed by the unit 道.
        tvErrorCount.setText(bean.getErrorCount()+"道");
        tvClassBalanceScore.setText(bean.getAverageScore());
        tvClassRanking.setText(bean.orgRank+"");
        tvClassCourseRanking.setText(bean.courseRank+"");
    }

    @Override
    protected void initData() {
        // The presenter is created only if none exists yet. examId must be read by initView first,
        // or 0 is requested.
        if (mPresenter == null) {
            mPresenter = new ExamScoreDetailPresenter();
            mPresenter.attachView(this);
        }

        mPresenter.getExamScoreDetail(examId);
    }

    @Override
    public void onExamScoreDetailSuccess(ExamInfoBean beans) {
        initViewData(beans);
    }
}
