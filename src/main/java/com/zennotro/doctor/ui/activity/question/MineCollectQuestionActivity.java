/*
 * Lists the question libraries the user has collected and reopens their saved questions on tap.
 * initView builds the refresh layout and adapter, initData attaches the presenter once and
 * requests the collected list, and onCollectQuestionLibListSuccess replaces the rows or shows the
 * empty view. Besides pull-to-refresh, the list reloads whenever an EventCenter event with code
 * refresh_collect_question_list is delivered on the main thread.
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
 * 我的收藏
 */
public class MineCollectQuestionActivity extends BaseMvpActivity<MineCollectQuestionLibPresenter> implements MineCollectQuestionContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private final List<QuestionLibBean> list = new ArrayList<>();

    private MineQuestionAdapter questionAdapter;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, MineCollectQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的收藏");

        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());

        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new MineQuestionAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionLibBean questionLibBean = questionAdapter.getData().get(position);
            // Uses the three-argument QuestionEntity form: library id, library name and the fixed
            // value 6, with no chapter id.
            QuestionActivity.startActivity(this, new QuestionEntity(questionLibBean.id, questionLibBean.name, 6));
        });
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        // A switch on a String throws NullPointerException if the event code is null; any code
        // other than refresh_collect_question_list is ignored.
        switch (code) {
            case "refresh_collect_question_list":
                // Reloading runs the same path as pull-to-refresh, reusing the attached presenter.
                initData();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter == null) {
            mPresenter = new MineCollectQuestionLibPresenter();
            mPresenter.attachView(this);
        }

        mPresenter.getMineCollectQuestionLibList();
    }

    @Override
    public void hideLoading() {
        // Unlike the two wrong-answer list screens, this also runs the base hideLoading before
        // ending the refresh animation.
        super.hideLoading();
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCollectQuestionLibListSuccess(List<QuestionLibBean> data) {
        // Old rows are cleared before either branch, so neither a refresh nor an event leaves
        // stale entries behind the empty view.
        questionAdapter.getData().clear();
        if (CollectionUtil.isEmpty(data)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            if (questionAdapter != null) {
                questionAdapter.getData().clear();
                questionAdapter.addData(data);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }
}
