/*
 * Lists the question banks the user has collected and opens a question session for the one tapped.
 * initData runs on pull-to-refresh and on the "refresh_collect_question_list" event. It creates
 * the presenter on first use and asks it for the whole list. The presenter answers through
 * onCollectQuestionLibListSuccess, which either replaces the adapter contents or shows the empty
 * view. hideLoading ends the refresh animation.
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
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.question.MineCollectQuestionContract;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.MineCollectQuestionLibPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 我的收藏题库
 */
public class QuestionCollectActivity extends BaseMvpActivity<MineCollectQuestionLibPresenter> implements MineCollectQuestionContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Handed to the adapter when it is created; this class changes rows only through
     * questionAdapter.getData() and addData.
     */
    private final List<QuestionLibBean> list = new ArrayList<>();
    private MineQuestionAdapter questionAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, QuestionCollectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的收藏");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Only pull-down refresh is used, because the presenter call takes no page and returns the
        // full list at once.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new MineQuestionAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The bean is looked up by position in the adapter's current data, and its id, name
            // and productType build the QuestionEntity passed to QuestionActivity.
            QuestionLibBean bean = questionAdapter.getData().get(position);
            if (bean.productType == 8) {
                QuestionActivity.startActivity(this, new QuestionEntity(bean.id, bean.name, 8));
            } else {
                QuestionActivity.startActivity(this, new QuestionEntity(bean.id, bean.name, bean.productType));
            }
        });
    }

    /**
     * Opts into EventBus so that onEventMainThread below receives EventCenter posts on the main
     * thread.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Only the "refresh_collect_question_list" code reloads the list; any other code is
        // ignored.
        switch (eventCenter.getCode()) {
            case "refresh_collect_question_list":
                initData();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created lazily, and the null check keeps repeated refreshes from
        // creating and attaching a second presenter.
        if (mPresenter == null) {
            mPresenter = new MineCollectQuestionLibPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getMineCollectQuestionLibList();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull-down animation started by the refresh listener once the request has
        // finished.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }


    @Override
    public void onCollectQuestionLibListSuccess(List<QuestionLibBean> data) {
        // Clearing and notifying first removes stale rows, so an empty result leaves no old
        // entries behind the empty view.
        questionAdapter.getData().clear();
        questionAdapter.notifyDataSetChanged();
        if (CollectionUtil.isEmpty(data)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        if (questionAdapter != null) {
            questionAdapter.getData().clear();
            // The list was cleared just above, so the result replaces the contents; for example,
            // three beans returned give exactly three rows.
            questionAdapter.addData(data);
        }
    }
}
