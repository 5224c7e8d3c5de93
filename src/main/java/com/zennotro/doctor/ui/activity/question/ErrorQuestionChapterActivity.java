/*
 * Shows the chapters of one question library that hold wrong answers, and opens the question
 * screen for a tapped chapter. startActivity passes the library as a serializable extra; initView
 * reads it back into libBean, libId and errorQuestionType, wires pull-to-refresh to initData and
 * builds the adapter. initData creates and attaches the presenter on first use and requests the
 * chapter list by library id and type; results come back through onQuestionChapterListSuccess and
 * hideLoading. initView has to run before initData, because initData reads libBean and the result
 * callback writes into questionAdapter.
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
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.ErrorQuestionChapterPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集 -- 章节列表
 */
public class ErrorQuestionChapterActivity extends BaseMvpActivity<ErrorQuestionChapterPresenter> implements ErrorQuestionChapterContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list given to the adapter at construction; later updates go through
     * questionAdapter.getData() and addData instead of this field.
     */
    private final List<QuestionChapterBean> list = new ArrayList<>();

    private QuestionChapterAdapter questionAdapter;

    private QuestionLibBean libBean;
    private String libId;
    /**
     * Product type copied from the library; it is sent with the list request and forwarded to
     * every question screen opened from here.
     */
    private int errorQuestionType;

    public static void startActivity(Activity context, QuestionLibBean libBean) {
        Intent intent = new Intent(context, ErrorQuestionChapterActivity.class);
        // The key "QuestionLibBean" must match the one read in initView, and the bean travels as a
        // Serializable extra.
        intent.putExtra("QuestionLibBean", libBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        libBean = ((QuestionLibBean) getIntent().getSerializableExtra("QuestionLibBean"));
        // When the extra is missing, libId stays null and errorQuestionType stays 0.
        if (libBean != null) {
            libId = libBean.id;
            errorQuestionType = libBean.productType;
        }
        titleBar.initHead("错题集");

        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refresh);
        // Load-more is off; each pull-down reloads the full list through initData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());

        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new QuestionChapterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionChapterBean questionChapterBean = questionAdapter.getData().get(position);
            // A tap does nothing if the launching intent carried no library.
            if (libBean != null) {
                // Opens the questions of this chapter with the library id, chapter id and name,
                // the fixed value 5 and the product type.
                QuestionActivity.startActivity(this, new QuestionEntity(libBean.id, questionChapterBean.id, questionChapterBean.name, 5, errorQuestionType));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created lazily, so a pull-to-refresh reuses the one attached on the
        // first call.
        if (mPresenter == null) {
            mPresenter = new ErrorQuestionChapterPresenter();
            mPresenter.attachView(this);
        }

        mPresenter.getErrorQuestionChapterList(libBean.id, errorQuestionType);
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation when the presenter signals that loading is over.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> data) {
        // An empty result drops the old rows and shows the empty view in place of the list;
        // otherwise the old rows are cleared before the new ones are added, so a refresh replaces
        // rather than appends.
        if (CollectionUtil.isEmpty(data)) {
            questionAdapter.getData().clear();
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            questionAdapter.getData().clear();
            questionAdapter.addData(data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }
}
