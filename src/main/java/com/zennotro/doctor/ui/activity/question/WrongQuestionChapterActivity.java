/*
 * Lists the chapters holding a user's wrong answers for a question bank passed in the intent, with
 * pull-to-refresh and no paging. The bank's id and productType pick the list to load. Tapping a
 * chapter opens QuestionActivity for that chapter, and the refresh spinner is stopped through
 * hideLoading.
 */
package com.zennotro.doctor.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.QuestionChapterAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.question.ErrorQuestionChapterContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.ErrorQuestionChapterPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集
 *
 */
public class WrongQuestionChapterActivity extends BaseMvpActivity<ErrorQuestionChapterPresenter> implements ErrorQuestionChapterContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private final List<QuestionChapterBean> list = new ArrayList<>();
    private QuestionChapterAdapter questionAdapter;
    /**
     * Copied from the bean's productType and forwarded both to the list request and to
     * QuestionActivity.
     */
    private int errorQuestionType;
    private String libId;
    private QuestionLibBean libBean;

    public static void startActivity(Activity activity, QuestionLibBean bean) {
        Intent intent = new Intent(activity, WrongQuestionChapterActivity.class);
        intent.putExtra("QuestionLibBean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        libBean = (QuestionLibBean) getIntent().getSerializableExtra("QuestionLibBean");
        if (libBean != null) {
            libId = libBean.id;
            errorQuestionType = libBean.productType;
        }
        titleBar.initHead("错题集");

        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refresh);
        // The whole list comes back in one response, so only pull-to-refresh stays enabled.
        refreshLayout.setEnableLoadMore(false);
        // Pulling to refresh reruns the same initData request, and the response replaces the rows.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());

        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new QuestionChapterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionChapterBean bean = questionAdapter.getData().get(position);
            //跳转到题目页面
            if (libBean != null)
                QuestionActivity.startActivity(this, libBean.id, bean.id, bean.name, 5, errorQuestionType);
        });
    }

    @Override
    protected void initData() {
        // Calls the base implementation first, then creates and attaches the presenter if none
        // exists yet.
        super.initData();
        if (mPresenter == null) {
            mPresenter = new ErrorQuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        // Reads libBean.id directly, so the request depends on a bean having come with the intent.
        mPresenter.getErrorQuestionChapterList(libBean.id, errorQuestionType);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more states, so the spinner stops after every
        // request, whether it succeeds or fails.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> pageListBean) {
        // A null or empty result clears the rows and swaps the list for the empty view. A
        // non-empty result shows the list again and replaces its rows.
        if (CollectionUtil.isEmpty(pageListBean)) {
            questionAdapter.getData().clear();
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            questionAdapter.getData().clear();
            questionAdapter.addData(pageListBean);
        }
    }
}
