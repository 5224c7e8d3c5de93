/*
 * Shows the user's question libraries as one unpaged pull-to-refresh list whose rows open the
 * library detail screen by id. Refresh simply calls loadNetData, which creates the presenter on
 * first use and asks for the whole list; onQuestionLibListSuccess replaces all rows with the
 * answer or shows the empty view.
 */
package com.zennotro.doctor.ui.fragment.study;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.MineQuestionAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.question.MineQuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.MineQuestionLibPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionLibDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineQuestionLibFragment extends BaseMvpFragment<MineQuestionLibPresenter> implements MineQuestionLibContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MineQuestionAdapter questionAdapter;
    private final List<QuestionLibBean> list = new ArrayList<>();
    /**
     * True only when courseIndex is 2.
     */
    private boolean isCollectCourse;
    private int courseIndex;

    private void getIntentValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing courseIndex reads as 0.
            courseIndex = bundle.getInt("courseIndex");
            isCollectCourse = courseIndex == 2;
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        // Load-more stays off; each answer replaces all rows, so only refresh is offered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());
        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new MineQuestionAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, i) -> {
            QuestionLibBean bean = questionAdapter.getData().get(i);
            QuestionLibDetailActivity.startActivity(getActivity(), bean.id);
        });
    }

    @Override
    protected void loadNetData() {
        // Lazy creation lets the refresh gesture, which also routes here, reuse the same
        // presenter.
        if (mPresenter == null) {
            mPresenter = new MineQuestionLibPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getMineQuestionLibList();
    }

    @Override
    public void hideLoading() {
        // Ends any running refresh animation through the shared helper.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionLibListSuccess(List<QuestionLibBean> list) {
        if (CollectionUtil.isEmpty(list)) {
            // An empty answer still clears the old rows and hides the list, so stale libraries are
            // not left behind the empty view.
            questionAdapter.getData().clear();
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Rows are cleared before adding, so each answer replaces the list instead of appending to
        // it.
        questionAdapter.getData().clear();
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        questionAdapter.addData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_mine_list;
    }
}
