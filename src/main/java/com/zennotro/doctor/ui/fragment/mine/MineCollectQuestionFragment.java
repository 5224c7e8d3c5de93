/*
 * Shows the question libraries the user has collected, reloading the full list rather than paging
 * it. The first load, a pull-to-refresh and an event-bus message with the code
 * refresh_collect_question_list all call getCollectList. That method attaches a presenter on first
 * use and asks it for the whole list, ignoring its refresh flag. onCollectQuestionLibListSuccess
 * replaces the rows each time, or shows the empty view when nothing comes back. Tapping a row
 * opens QuestionActivity for that library.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.MineQuestionAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.question.MineCollectQuestionContract;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.MineCollectQuestionLibPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCollectQuestionFragment extends BaseMvpFragment<MineCollectQuestionLibPresenter> implements MineCollectQuestionContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MineQuestionAdapter questionAdapter;
    private final List<QuestionLibBean> list = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true opts into the base class's event-bus handling; the subscriber below
        // receives events only while the fragment is registered on the bus.
        return true;
    }

    /**
     * ThreadMode.MAIN delivers each event on the UI thread, so the reload can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Only refresh_collect_question_list triggers a reload; any other code is ignored.
        switch (eventCenter.getCode()) {
            case "refresh_collect_question_list":
                getCollectList(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View carrierView) {
        refreshLayout = carrierView.findViewById(R.id.refresh);
        recyclerView = carrierView.findViewById(R.id.recyclerView);
        // Load-more starts off; this class has no page logic, and every request returns the full
        // list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCollectList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCollectList(false));
        initAdapter();
    }

    private void initAdapter() {
        questionAdapter = new MineQuestionAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(questionAdapter);
        // A QuestionEntity is built from the tapped item's id, name and product type and handed to
        // QuestionActivity.
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionLibBean questionLibBean = questionAdapter.getData().get(position);
            if (questionLibBean.productType == 8) {
                QuestionActivity.startActivity(getActivity(), new QuestionEntity(questionLibBean.id, questionLibBean.name, 8));
            } else {
                QuestionActivity.startActivity(getActivity(), new QuestionEntity(questionLibBean.id, questionLibBean.name, questionLibBean.productType));
            }

        });
    }

    @Override
    protected void loadNetData() {
        getCollectList(true);
    }

    private void getCollectList(boolean refresh) {
        // The presenter is created and attached if none exists yet.
        if (mPresenter == null) {
            mPresenter = new MineCollectQuestionLibPresenter();
            mPresenter.attachView(this);
        }
        // Takes no page or filter argument, so a refresh and a load-more request the same full
        // list.
        mPresenter.getMineCollectQuestionLibList();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCollectQuestionLibListSuccess(List<QuestionLibBean> data) {
        // Each result replaces all rows; the adapter is cleared and told about the change before
        // the new data is checked.
        questionAdapter.getData().clear();
        questionAdapter.notifyDataSetChanged();
        // An empty or missing result shows the empty view and hides the list; otherwise the view
        // is reversed and the new items are added.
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
}
