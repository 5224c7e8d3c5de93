/*
 * Lists the question libraries that have wrong-answer records and routes a tap either straight to
 * the question screen or to that library's chapter list. initView sets up the title, the refresh
 * layout and the adapter, then initData attaches the presenter once and requests the list with the
 * fixed arguments 1 and 4. Results come back through onQuestionLibListSuccess, which swaps the
 * adapter contents or shows the empty view, and hideLoading ends the refresh animation.
 */
package com.zennotro.doctor.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.MineQuestionAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.question.ErrorQuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.ErrorQuestionLibPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集 -- 题库文件夹列表
 */
public class ErrorQuestionLibActivity extends BaseMvpActivity<ErrorQuestionLibPresenter> implements ErrorQuestionLibContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private final List<QuestionLibBean> list = new ArrayList<>();

    private MineQuestionAdapter questionAdapter;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, ErrorQuestionLibActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("错题集");

        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reruns initData, which reuses the presenter already attached.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());

        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new MineQuestionAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionLibBean questionLibBean = questionAdapter.getData().get(position);
            // When noCatalog is set the chapter step is skipped: questions open directly with a
            // null chapter id, the title 错题集 and the fixed values 5 and 4. Otherwise the whole
            // bean goes to ErrorQuestionChapterActivity, which loads its chapters.
            if (questionLibBean.noCatalog) {

                QuestionActivity.startActivity(this, new QuestionEntity(questionLibBean.id, null, "错题集", 5, 4));
            } else {
                ErrorQuestionChapterActivity.startActivity(this, questionLibBean);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter == null) {
            mPresenter = new ErrorQuestionLibPresenter();
            mPresenter.attachView(this);
        }

        // The arguments 1 and 4 are fixed; the same 4 is passed when a noCatalog library is
        // opened.
        mPresenter.getErrorQuestionLibList(1, 4);
    }

    @Override
    public void hideLoading() {
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionLibListSuccess(List<QuestionLibBean> data) {
        // An empty result drops stale rows and hides the list behind the empty view; a non-empty
        // one replaces the rows wholesale before the list is shown again.
        if (CollectionUtil.isEmpty(data)) {
            questionAdapter.getData().clear();
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            questionAdapter.getData().clear();
            questionAdapter.addData(data);
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }
}
