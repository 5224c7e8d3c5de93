/*
 * Shows the user's wrong-question banks in a pull-to-refresh list and opens a practice screen when
 * a row is tapped. initView wires the refresh layout and builds the adapter over the list field.
 * initData runs on start and on every pull to refresh; it creates the presenter once and requests
 * the banks. The presenter answers through onQuestionLibListSuccess, which swaps the rows, and
 * hideLoading, which stops the refresh animation.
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
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.ErrorQuestionLibPresenter;
import com.zennotro.doctor.ui.activity.daily.DailyErrorQuestionActivity;
import com.zennotro.doctor.ui.activity.study.wrong.WrongQuestionChapterActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集题库列表
 */
public class WrongQuestionLibActivity extends BaseMvpActivity<ErrorQuestionLibPresenter> implements ErrorQuestionLibContract.View {

    private final List<QuestionLibBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MineQuestionAdapter questionAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, WrongQuestionLibActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("错题集");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);

        refreshLayout.setEnableLoadMore(false);
        // A pull to refresh reruns the whole of initData, including the base class's initData, not
        // only the request.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());

        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new MineQuestionAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionLibBean bean = questionAdapter.getData().get(position);
            // A bean flagged noCatalog opens the daily error screen without passing the bean; any
            // other bean is handed to the chapter screen.
            if (bean.noCatalog) {
                DailyErrorQuestionActivity.startActivity(this);
            } else {
                WrongQuestionChapterActivity.startActivity(this, bean);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created and attached only once, so repeated refreshes reuse the same
        // instance.
        if (mPresenter == null) {
            mPresenter = new ErrorQuestionLibPresenter();
            mPresenter.attachView(this);
        }
        // The same fixed arguments go out on every call; load more is disabled, so no later page
        // is ever requested.
        mPresenter.getErrorQuestionLibList(1, 4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void hideLoading() {
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionLibListSuccess(List<QuestionLibBean> list) {
        // A null or empty result drops the old rows and shows the empty view in place of the list;
        // the early return skips addData.
        if (CollectionUtil.isEmpty(list)) {
            questionAdapter.getData().clear();
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Clearing before adding makes a refresh replace the rows instead of appending duplicates.
        questionAdapter.getData().clear();
        questionAdapter.addData(list);
    }
}
