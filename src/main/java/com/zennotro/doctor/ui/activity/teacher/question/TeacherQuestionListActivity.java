/*
 * Shows question titles for one library in a RecyclerView; TeacherQuestionChapterActivity opens it
 * in its browse-only modes. questionLibName and learn are read from extras that startActivity here
 * does not put, so the title falls back to 章节列表. The rows come from 21 fixed strings built in
 * initAdapter. Pull-to-refresh sends the presenter's chapter list request, and the presenter is
 * created lazily by getPresenter and answers through the QuestionChapterContract.View callbacks at
 * the end.
 */
package com.zennotro.doctor.ui.activity.teacher.question;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherQuestionAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.question.QuestionChapterContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.presenter.question.QuestionChapterPresenter;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherQuestionListActivity extends BaseMvpActivity<QuestionChapterPresenter> implements QuestionChapterContract.View {

    private String questionLibId, questionLibName, from;
    private TeacherQuestionAdapter questionAdapter;
    private SmartRefreshLayout refreshLayout;
    private boolean learn;
    /**
     * initAdapter appends to this list, so running it a second time would show each of the 21
     * titles twice.
     */
    private final List<String> list = new ArrayList<>();
    private RecyclerView recyclerView;

    public static void startActivity(Activity context, String questionLibId) {
        Intent intent = new Intent(context, TeacherQuestionListActivity.class);
        intent.putExtra("questionLibId", questionLibId);
        // "from" is always "resource" here, even when the chapter screen that called it was in
        // "review" mode.
        intent.putExtra("from", "resource");
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_question_list;
    }

    private void getIntentValue() {
        questionLibId = getIntent().getStringExtra("questionLibId");
        questionLibName = getIntent().getStringExtra("questionLibName");
        from = getIntent().getStringExtra("from");
        learn = getIntent().getBooleanExtra("learn", false);
    }

    @Override
    protected void initView() {
        getIntentValue();
        setLightMode();
        titleBar.initHead(ZMStringUtil.isEmpty(questionLibName) ? "章节列表" : questionLibName);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more is off, so only a pull-to-refresh sends a request from this screen.
        refreshLayout.setEnableLoadMore(false);
        // A pull sends QuestionChapterList for questionLibId; hideLoading stops the spinner when
        // the presenter ends the request.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getQuestionChapterList();
        });
        initAdapter();
    }

    private void initAdapter() {
        list.add("题目标题题目标题题目标题题目标题题目标题题目标题题目标题题目标题题目标题");
        list.add("题标题题目标题");
        list.add("题目标题题题目标题");
        list.add("题目标题目标题");
        list.add("题目标题题目标题目标题");
        list.add("题目标题题目标目标题");
        list.add("题目标题题目标目标题");
        list.add("题目标题题目标题题目标题题目标题题目标题题目标题题目标题题目标题题目标题");
        list.add("题标题题目标题");
        list.add("题目标题题题目标题");
        list.add("题目标题目标题");
        list.add("题目标题题目标题目标题");
        list.add("题目标题题目标目标题");
        list.add("题目标题题目标目标题");
        list.add("题目标题题目标题题目标题题目标题题目标题题目标题题目标题题目标题题目标题");
        list.add("题标题题目标题");
        list.add("题目标题题题目标题");
        list.add("题目标题目标题");
        list.add("题目标题题目标题目标题");
        list.add("题目标题题目标目标题");
        list.add("题目标题题目标目标题");
        questionAdapter = new TeacherQuestionAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
    }

    @Override
    public void onResume() {
        // No request is made on resume, unlike the chapter screen, so returning here does not
        // reload anything.
        super.onResume();
    }

    /**
     * Creates and attaches the presenter on first use when mPresenter is null, so the first
     * pull-to-refresh has a presenter even if the base class did not create one.
     */
    private QuestionChapterPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new QuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }


    /**
     * 获取章节列表
     */
    private void getQuestionChapterList() {
        getPresenter().QuestionChapterList(questionLibId);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionLibChapterLearnSuccess(String result) {
        learn = true;
    }

    @Override
    public void onDoQuestionAgain(String result) {

    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> list) {

    }
}
