/*
 * Lists the user's collected questions in a paged, pull-to-refresh list. Refresh and load-more use
 * the same page bookkeeping: requestPage is sent, and page takes its value only when the reply
 * succeeds. A matching event-bus message also triggers a refresh. Tapping a row opens one of two
 * screens, depending on the item's product type.
 */
package com.zennotro.doctor.ui.fragment.collect;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.GoodsCollectAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.collect.CollectQuestionListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.presenter.collect.CollectQuestionListPresenter;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 来源  问答题
 */
public class CollectQuestionV2Fragment extends BaseMvpFragment<CollectQuestionListPresenter> implements
        CollectQuestionListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private GoodsCollectAdapter collectAdapter;
    private final List<GoodsBean> list = new ArrayList<>();

    /**
     * page is the last page that loaded, and requestPage is the page currently requested.
     */
    private int page = 1;
    private int requestPage = 1;
    private int mType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_list_v2;
    }

    /**
     * 初始化
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Load-more starts disabled and is enabled only by a page of at least 15 rows in
        // onCollectListSuccess.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCollectList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCollectList(false));

        initAdapter();
    }

    private void initAdapter() {
        collectAdapter = new GoodsCollectAdapter(list);
        collectAdapter.setType(mType);
        collectAdapter.setProductType(4);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(collectAdapter);

        collectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 进入详情
            GoodsBean bean = collectAdapter.getData().get(position);
            // Items with productType 8 open the question screen with an entity built from their
            // id, name and 8. Every other product type opens the library detail screen by id.
            if (bean.productType == 8) {
                QuestionEntity entity = new QuestionEntity(bean.id, bean.name, 8);
                QuestionActivity.startActivity(getActivity(), entity);
            } else {
                QuestionLibDetailActivity.startActivity(getActivity(), bean.id);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        String code = event.getCode();
        switch (code) {
            // This event reloads from page 1, so any later pages shown before are dropped.
            case "refresh_collect_question_list":
                // 收藏完成刷新数据
                getCollectList(true);
                break;
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadNetData() {
        getCollectList(true);
    }

    /**
     * 获取收藏列表
     *
     * @param refresh
     */
    private void getCollectList(boolean refresh) {
        // page changes only when the request succeeds, so the response handler can tell a first
        // page from later ones.
        if (refresh) {
            requestPage = 1;
        } else {
            // For example, with page 3 loaded, a load-more requests page 4.
            requestPage = page + 1;
        }
        if (mPresenter == null) {
            mPresenter = new CollectQuestionListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getQuestionCollectList(requestPage, mType);
    }


    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * 列表成功
     * @param resultList
     */
    @Override
    public void onCollectListSuccess(List<GoodsBean> resultList) {
        // Copied only here, so a failed request leaves page at the last good value.
        page = requestPage;

        if (page == 1) {
            collectAdapter.getData().clear();
            collectAdapter.notifyDataSetChanged();
            // An empty first page shows the empty view, hides the list and turns off load-more.
            if (CollectionUtil.isEmpty(resultList)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                collectAdapter.addData(resultList);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Reached for any non-empty first page or any later page. A reply of 15 or more rows keeps
        // load-more on; a shorter reply, including an empty later page, turns it off.
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);

        // 设置是否可以加载
        refreshLayout.setEnableLoadMore(resultList.size() >= 15);

        collectAdapter.addData(resultList);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returns true so that onEventMainThread can receive the refresh event.
        return true;
    }
}
