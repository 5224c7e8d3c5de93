/*
 * Shows one exam's score report. The launcher puts the exam id and an answer-visibility flag into
 * the intent, and initView reads both and binds every view. initData then asks
 * ExamScoreDetailPresenter for the detail of examId. The presenter answers through
 * onExamScoreDetailSuccess, which fills the header, the class statistics, the progress ring and
 * the aliasList rows. The two row buttons open ExamQuestionActivity only while canViewAnswer is
 * true, passing the examName that the loaded data supplied.
 */
package com.zennotro.doctor.ui.activity.study.college;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.question.ScoreDetailErrorAnalyseAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.course.college.ExamScoreDetailContract;
import com.zennotro.doctor.entity.course.ExamInfoBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.presenter.course.college.ExamScoreDetailPresenter;
import com.zennotro.doctor.ui.activity.question.ExamQuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.view.RoundProgressBar;

public class ScoreDetailActivity extends BaseMvpActivity<ExamScoreDetailPresenter> implements ExamScoreDetailContract.View {

    /**
     * Becomes 0 when the intent lacks the "examId" extra, and that 0 is then what initData
     * requests.
     */
    private int examId;
    private RoundProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView tvMineScore,tvTotalScore,tvExamTime,tvExamName,tvStartTime,tvEndTime;
    private TextView tvClassBalanceScore,tvClassRanking,tvClassCourseRanking,tvWrongPercent;
    private TextView tvEmptyData;
    private String examName;
    /**
     * Defaults to true both in the one-argument launcher and when the extra is missing, so only a
     * caller passing false locks the two answer screens.
     */
    private boolean canViewAnswer;

    public static void startActivity(Activity activity ,int examId){
       startActivity(activity,examId,true);
    }

    /**
     * These extra keys must match the ones read back in getIntentValue, or the values silently
     * fall back to 0 and true.
     */
    public static void startActivity(Activity activity ,int examId,boolean canViewAnswer){
        Intent intent = new Intent(activity,ScoreDetailActivity.class);
        intent.putExtra("examId",examId);
        intent.putExtra("canViewAnswer",canViewAnswer);
        activity.startActivity(intent);
    }

    private void getIntentValue(){
        examId = getIntent().getIntExtra("examId",0);
        canViewAnswer = getIntent().getBooleanExtra("canViewAnswer",true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_score_detail;
    }

    @Override
    protected void initView() {
        getIntentValue();
        titleBar.initThemeHead("成绩详情");

        // TOP
        tvMineScore = (TextView) findViewById(R.id.tv_score);
        tvTotalScore = (TextView) findViewById(R.id.tv_exam_score_total);
        tvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        tvExamName = (TextView) findViewById(R.id.tv_exam_name);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);

        // middle
        tvClassBalanceScore = (TextView) findViewById(R.id.tv_class_balance_score);
        tvClassRanking = (TextView) findViewById(R.id.tv_class_ranking);
        tvClassCourseRanking = (TextView) findViewById(R.id.tv_class_course_ranking);
        tvWrongPercent = (TextView) findViewById(R.id.tv_wrong_percent);
        progressBar = (RoundProgressBar) findViewById(R.id.progress);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvEmptyData = (TextView) findViewById(R.id.tv_empty_data);

        // Both click handlers apply the same canViewAnswer gate, showing a toast and returning
        // early when it is false; they differ only in the last QuestionEntity argument, 15 here
        // and 14 below. examName is still null if a row is tapped before the detail has loaded.
        findViewById(R.id.rl_this_error_question).setOnClickListener(v ->{
            if(!canViewAnswer){
                ToastUtil.showShort("本场考试禁止查看答案解析");
                return;
            }
            ExamQuestionActivity.startActivity(this,new QuestionEntity(examId,examName,15));
        });

        findViewById(R.id.rl_review_exam).setOnClickListener(v ->{
            if(!canViewAnswer){
                ToastUtil.showShort("本场考试禁止查看答案解析");
                return;
            }
            ExamQuestionActivity.startActivity(this,new QuestionEntity(examId,examName,14));
        });



    }

    /**
     * A null bean leaves every view at its layout text. examName is stored first so the click
     * handlers can pass it on.
     */
    private void initViewData(ExamInfoBean bean){
        if(bean ==null){
            return;
        }
        examName = bean.title;
        tvMineScore.setText(bean.getMineScore());
        // The displayed total is paperScore divided by 100, not the raw field.
        tvTotalScore.setText("试卷总分："+bean.paperScore/100+"分");
        tvExamTime.setText("答题时长："+bean.examTime+"分钟");
        tvExamName.setText("考试名称："+bean.title);
        tvStartTime.setText("开始时间："+bean.getStartTime());
        tvEndTime.setText("截至时间："+bean.getEndTime());

        tvClassBalanceScore.setText(bean.getAverageScore());
        tvClassRanking.setText(bean.orgRank+"");
        tvClassCourseRanking.setText(bean.courseRank+"");

        tvWrongPercent.setText(bean.getPercentage());
        // The ring takes the raw percentage field, while the text above uses the formatted
        // getPercentage().
        progressBar.setProgress(bean.percentage);

        // With no aliasList entries the empty-data text replaces the list; otherwise a new adapter
        // and a vertical LinearLayoutManager are set on every call.
        if(CollectionUtil.isEmpty(bean.aliasList)){
            tvEmptyData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            ScoreDetailErrorAnalyseAdapter adapter = new ScoreDetailErrorAnalyseAdapter(bean.aliasList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    protected void initData() {
        // The presenter is created and attached only if the base class has not already provided
        // one. examId must already have been read by initView, or exam 0 is requested.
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
