/*
 * Lists the user's collected courses in a paged, pull-to-refresh list. A refresh requests page 1,
 * and a load-more requests the page after the last one that succeeded. The success handler copies
 * requestPage into page, clears the list on page 1, appends the rows, and enables load-more only
 * after a full page arrives. Tapping a row opens that course's detail screen.
 */
package com.zennotro.doctor.ui.fragment.collect;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.GoodsCollectAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.collect.CollectCourseListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.presenter.collect.CollectCourseListPresenter;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 来源  课程
 */
public class CollectCourseV2Fragment extends BaseMvpFragment<CollectCourseListPresenter> implements CollectCourseListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private GoodsCollectAdapter collectAdapter;
    private final List<GoodsBean> list = new ArrayList<>();

    /**
     * page is the last page that loaded, and requestPage is the page in flight.
     */
    private int page = 1;
    private int requestPage = 1;
    private int mType = 1;

    /**
     * 初始化
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Load-more stays off until a first page of at least 15 rows arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCollectList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCollectList(false));

        initAdapter();
    }

    /**
     * 初始化收藏列表
     */
    private void initAdapter() {
        collectAdapter = new GoodsCollectAdapter(list);
        collectAdapter.setProductType(1);
        collectAdapter.setType(mType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(collectAdapter);

        collectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 进入详情
            GoodsBean bean = collectAdapter.getData().get(position);
            // Reads from the adapter's current data, so the position matches the rows on screen.
            CourseDetailV2Activity.startActivity(getActivity(), bean.id);
        });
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
            requestPage = page + 1;
        }
        // The presenter is created and attached to this fragment on first request.
        if (mPresenter == null) {
            mPresenter = new CollectCourseListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCourseCollectList(requestPage, mType);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * 收藏列表
     * @param resultList
     */
    @Override
    public void onCollectListSuccess(List<GoodsBean> resultList) {
        // For example, after page 2 succeeds, a load-more sends requestPage 3; if it fails, page
        // stays 2 and the next attempt asks for 3 again.
        page = requestPage;
        if (page == 1) {
            collectAdapter.getData().clear();
            collectAdapter.notifyDataSetChanged();
            // An empty first page shows the empty view, hides the list and turns load-more off.
            if (CollectionUtil.isEmpty(resultList)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                collectAdapter.addData(resultList);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page shorter than 15 rows is treated as the last one: 15 rows enable load-more, and 9
        // rows disable it.
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);

        // 设置是否可以加载
        refreshLayout.setEnableLoadMore(resultList.size() >= 15);

        collectAdapter.addData(resultList);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the refresh and recyclerView ids used in initView.
        return R.layout.fragment_mine_collect_list_v2;
    }

}
