/*
 * Lists the chapters of a single question library that contain wrong answers, and opens a
 * chapter's questions when it is tapped. The library comes from the QuestionLibBean in the launch
 * intent. Its id and productType are sent to the presenter, and its name becomes the title. Each
 * pull-to-refresh repeats the same request and replaces the whole list.
 */
package com.zennotro.doctor.ui.activity.study.wrong;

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
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionChapterActivity extends BaseMvpActivity<ErrorQuestionChapterPresenter> implements ErrorQuestionChapterContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private QuestionChapterAdapter questionAdapter;
    private final List<QuestionChapterBean> list = new ArrayList<>();
    private int errorQuestionType;
    private String libId;
    private String name;

    public static void startActivity(Activity activity, QuestionLibBean bean) {
        Intent intent = new Intent(activity, WrongQuestionChapterActivity.class);
        // The bean is passed as a Serializable extra and read back in getIntentValue under the
        // same key.
        intent.putExtra("QuestionLibBean", bean);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        QuestionLibBean bean = (QuestionLibBean) getIntent().getSerializableExtra("QuestionLibBean");
        // With no bean, libId and name stay null and errorQuestionType stays 0, and the request is
        // still sent with those values.
        if (bean != null) {
            libId = bean.id;
            name = bean.name;
            errorQuestionType = bean.productType;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        // A missing or empty library name falls back to a fixed title.
        titleBar.initHead(ZMStringUtil.isEmpty(name) ? "错题集" : name);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // All chapters arrive in one response, so only refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        // Refresh re-runs initData, which calls the base initData and then asks the presenter for
        // the same library again.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new QuestionChapterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionChapterBean bean = questionAdapter.getData().get(position);
            // The chapter is opened with the library id and product type read from the intent,
            // together with the tapped chapter's own id and name.
            QuestionActivity.startActivity(this, new QuestionEntity(libId, bean.id, bean.name, 5, errorQuestionType));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter == null) {
            mPresenter = new ErrorQuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getErrorQuestionChapterList(libId, errorQuestionType);
    }

    @Override
    public void hideLoading() {
        // Only stops the refresh animation; the base hideLoading is not called here.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> list) {
        // An empty or null result clears the rows and shows the empty view in place of the list.
        if (CollectionUtil.isEmpty(list)) {
            questionAdapter.getData().clear();
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A non-empty result replaces the current rows rather than appending to them.
        questionAdapter.getData().clear();
        questionAdapter.addData(list);
    }
}
