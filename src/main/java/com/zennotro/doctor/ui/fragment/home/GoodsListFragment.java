/*
 * Shows a paged, pull-to-refresh list of goods and opens a screen chosen by each tapped item's
 * product type. Every load goes through getGoodsList, which sends either a free query or a
 * sell-model query to the presenter. The result comes back through onFreeGoodsListSuccess or
 * onGoodsListSuccess. requestPage holds the page asked for, and page holds the last page that
 * arrived. EventBus events change payType or trigger a reload from page 1. hideLoading ends the
 * refresh and load-more animations, and load-more is enabled only after a result of at least 15
 * items.
 */
package com.zennotro.doctor.ui.fragment.home;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.GoodsAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.goods.GoodsContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.manage.TagHelper;
import com.zennotro.doctor.presenter.goods.GoodsPresenter;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品列表
 */
public class GoodsListFragment extends BaseMvpFragment<GoodsPresenter> implements GoodsContract.View {

    private final List<GoodsBean> resourceList = new ArrayList<>();
    private GoodsAdapter goodsAdapter;

    private int productType;    //商品类型

    private Integer payType;    //付费类型

    /**
     * page is the last page loaded successfully. requestPage is the page of the most recent
     * request.
     */
    private int page = 1;
    private int requestPage = 1;

    private boolean isFromFree; //是否来自于免费专区的商品

    private Integer majorId;   //专业id

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            productType = getArguments().getInt("productType");
            // Bundle.getInt returns 0 when the key is missing, so payType is non-null after this
            // until an event replaces it.
            payType = getArguments().getInt("payType");
            isFromFree = getArguments().getBoolean("isFree");
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);

        // Load-more stays off until a result of 15 or more items arrives.
        refreshLayout.setEnableLoadMore(false);

        // Both gestures share one loader. A refresh passes true and a load-more passes false.
        refreshLayout.setOnRefreshListener(refreshlayout -> getGoodsList(true));

        refreshLayout.setOnLoadMoreListener(refreshlayout -> getGoodsList(false));

        initAdapter();
    }

    private void initAdapter() {
        goodsAdapter = new GoodsAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsBean goodsBean = goodsAdapter.getData().get(position);
            // Product types 1, 2 and 4 open their detail screens directly. Type -2 first checks
            // login, access and inventory. Any other type does nothing on tap.
            if (goodsBean.productType == 1) {
                //课程
                CourseDetailV2Activity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 2) {
                //切片
                SlideLibDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 4) {
                //题库
                QuestionLibDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == -2) {
                //虚拟仿真
                if (LoginHelper.isNotLogin()) {
                    // When the user is not logged in, a login event is posted and no screen opens.
                    EventBus.getDefault().post(new EventCenter("login"));
                    return;
                }
                if (goodsBean.accessAuth == 1 && goodsBean.isLearn()) {
                    //有权限且学习过，直接进入
                    VirtualStudyActivity.startActivity(getActivity(), goodsBean.productId);
                } else {
                    //先判断库存
                    if (goodsBean.inventory == 0) {
                        //库存为 0
                        GoodsHelper.emptyGoodsDialog(getActivity(), "限免名额已用完，去看看其它商品吧~");
                    } else {
                        //库存不为 0
                        VirtualStudyActivity.startActivity(getActivity(), goodsBean.productId);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. Codes not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "refresh_goods_list":
                // The event data must be an Integer or null, or the cast throws. The new payType
                // is used for a reload from page 1.
                payType = (Integer) event.getData();
                getGoodsList(true);
                break;
            case "tag_goods_list_not_login":
                //未登录状态下点击了标签
                majorId = (Integer) event.getData();
                loadNetData();
                break;
            case "refresh_tag_info":
                // Reloads page 1 with the current filters.
                getGoodsList(true);
                break;
        }
    }

    /**
     * Creates and attaches the presenter on first use, so requests work even when mPresenter has
     * not been set before.
     */
    private GoodsPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new GoodsPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void loadNetData() {
        getGoodsList(true);
    }

    /**
     * page moves only when the request succeeds, so onGoodsListSuccess reads it to choose between
     * replacing rows (page 1) and appending them.
     */
    private void getGoodsList(boolean isRefresh) {
        //判断是否是刷新操作还是加载更多
        if (isRefresh) {
            // A refresh always asks for page 1. A load-more asks for one page past the last that
            // arrived: after page 3 loaded, it requests 4.
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }

        // majorId is read from TagHelper on every request, so the current tag at call time is
        // always the one sent.
        majorId = TagHelper.getTagId();
        if (isFromFree) {
            getPresenter().getFreeGoodsList(requestPage,productType,majorId);
        } else {
            // The non-free query always sends sellModel 0, together with the current payType,
            // productType and majorId.
            Integer sellModel = 0;

            getPresenter().getGoodsListBySellModel(requestPage, sellModel, payType, productType, majorId);
        }
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onFreeGoodsListSuccess(List<GoodsBean> list) {
        // The free query has no total, so 0 is passed. onGoodsListSuccess does not read total.
        onGoodsListSuccess(0,list);
    }

    @Override
    public void onGoodsListSuccess(Integer total, List<GoodsBean> list) {
        // requestPage is committed only here, so a failed load-more leaves page as it was and the
        // next attempt asks for the same page again.
        page = requestPage;
        if (page == 1) {
            // A first page replaces the list: old rows are dropped and the adapter is notified
            // before anything is added.
            goodsAdapter.getData().clear();
            goodsAdapter.notifyDataSetChanged();
            // An empty first page shows the empty view, hides the list and turns load-more off.
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                goodsAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A non-empty result, or any later page, brings the list back and hides the empty view.
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);

        // A result of 15 or more items keeps load-more on. For example, 15 items allows another
        // request, while 14 ends paging.
        refreshLayout.setEnableLoadMore(list.size() < 15 ? false : true);
        goodsAdapter.addData(list);
    }

}
