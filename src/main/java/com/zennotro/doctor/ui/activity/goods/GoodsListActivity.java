/*
 * Lists products of one type in pages of ten, with a sort bar that picks pay types and a filter
 * view that picks a major and tags; each change reloads from page one. The productType from the
 * intent sets the title and is sent with every request, and tapping an item opens the detail
 * screen for that item's own productType. page is the last page applied and loadingPage the page
 * requested, and onGoodsListSuccess reconciles the two. Tag lists from TagV2Presenter feed the
 * filter view's parent and child lists.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.GoodsAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.common.TagV2Contract;
import com.zennotro.doctor.contract.goods.GoodsContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.manage.TagHelper;
import com.zennotro.doctor.presenter.common.TagV2Presenter;
import com.zennotro.doctor.presenter.goods.GoodsPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.goods.GoodsFilterView;
import com.zennotro.doctor.widget.goods.GoodsSortView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseMvpActivity<GoodsPresenter> implements GoodsContract.View, TagV2Contract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private GoodsAdapter goodsAdapter;
    private final List<GoodsBean> list = new ArrayList<>();

    /**
     * page is the last page shown; loadingPage is the page of the request in flight.
     */
    private int page = 1;
    private int loadingPage = 1;

    private TagV2Presenter tagV2Presenter;
    /**
     * Sent with every request and never changed in this class.
     */
    private Integer mOrderType = 2;
    private List<Integer> mPayTypes;
    /**
     * Starts from TagHelper's stored tag id. A filter choice then replaces it, with 0 sent as
     * null.
     */
    private Integer mMajorId = TagHelper.getTagId();
    private List<Integer> mTagIds;
    private GoodsFilterView goodsFilterView;

    private String productName;
    private int productType;

    public static void startActivity(final Activity activity, final int productType) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("productType", productType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected boolean isShowAiHelper() {
        aiListener = () -> {
            AIHelperActivity.startActivity(this);
        };
        aiFrom = "goods_list";
        return false;
    }

    private void getIntentValue() {
        // A missing extra gives 0, and that or any type other than 1, 2 or 4 gets the generic
        // title.
        productType = getIntent().getIntExtra("productType", 0);
        switch (productType) {
            case 1:
                productName = "医学课程";
                break;
            case 2:
                productName = "数字标本";
                break;
            case 4:
                productName = "海量题库";
                break;
            default:
                productName = "商品列表";
                break;
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        titleBar.initHead(productName);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Load more stays off until a page comes back with at least ten items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(newRefreshLayout -> getGoodsList(true));
        refreshLayout.setOnLoadMoreListener(newRefreshLayout -> getGoodsList(false));
        goodsFilterView = findViewById(R.id.goodsFilterView);
        initSortView();
        initAdapter();
    }

    private void initSortView() {
        GoodsSortView goodsSortView = findViewById(R.id.goodsSortView);
        goodsSortView.init(new GoodsSortView.Callback() {
            @Override
            public void onCallback(List<Integer> payTypes) {
                mPayTypes = payTypes;
                getGoodsList(true);
            }

            @Override
            public void onFilterDialog() {
                showGoodsFilterView();
            }
        });
    }

    private void showGoodsFilterView() {
        goodsFilterView.init(productType, new GoodsFilterView.Callback() {
            @Override
            public void onLoadChildTagList(TagBean parentTagBean) {
                getTagList(parentTagBean);
            }

            @Override
            public void onCallback(Integer majorId, List<Integer> list) {
                // A major id of 0 becomes null, so the request carries no major filter.
                mMajorId = majorId == 0 ? null : majorId;
                mTagIds = list;
                getGoodsList(true);
            }
        });
    }

    private void initAdapter() {
        goodsAdapter = new GoodsAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsBean entity = goodsAdapter.getData().get(position);
            // Picks the screen from the item's own type, so types other than 1, 2 and 4 do nothing
            // when tapped.
            if (entity.productType == 1) {  //课程
                CourseDetailV2Activity.startActivity(this, entity.productId);
            } else if (entity.productType == 2) {  //数字标本
                SlideLibDetailActivity.startActivity(this, entity.productId);
            } else if (entity.productType == 4) {  //海量题库
                QuestionLibDetailActivity.startActivity(this, entity.productId);
            }
        });
    }

    private GoodsPresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new GoodsPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private void getTagList() {
        if (null == tagV2Presenter) {
            tagV2Presenter = new TagV2Presenter();
            tagV2Presenter.attachView(this);
        }
        tagV2Presenter.getTagList(9);
    }

    private void getTagList(TagBean bean) {
        if (null == tagV2Presenter) {
            tagV2Presenter = new TagV2Presenter();
            tagV2Presenter.attachView(this);
        }
        tagV2Presenter.getTagList(bean, 9);
    }

    @Override
    protected void initData() {
        getGoodsList(true);
        getTagList();
    }

    /**
     * A refresh requests page 1. Load more requests the page after the last one loaded.
     */
    private void getGoodsList(boolean isRefresh) {
        // A refresh asks for page 1. After page 3 has loaded, load more asks for page 4.
        if (isRefresh) {
            loadingPage = 1;
        } else {
            loadingPage = page + 1;
        }
        // If the sort bar has not reported yet, requests send a pay-type list of just [1].
        if (null == mPayTypes) {
            mPayTypes = new ArrayList<>();
            mPayTypes.add(1);
        }
        // Must match the threshold of 10 in onGoodsListSuccess, which decides whether load more
        // stays on.
        Integer pageSize = 10;
        getPresenter().getGoodsList(loadingPage, pageSize, mOrderType, mPayTypes, productType, mMajorId, mTagIds);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animation, whichever one was running.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onTagListSuccess(List<TagBean> list) {
        goodsFilterView.setParentList(list);
    }

    @Override
    public void onChildTagListSuccess(TagBean tagBean, List<TagBean> list) {
        goodsFilterView.setChildList(list);
    }

    @Override
    public void onFreeGoodsListSuccess(List<GoodsBean> list) {
        // Free goods go through the normal path with a total of 0.
        onGoodsListSuccess(0, list);
    }

    @Override
    public void onGoodsListSuccess(Integer totalCount, List<GoodsBean> list) {
        // A refresh always resets page to 1. Load more only moves page forward when items come
        // back, so an empty page 4 keeps page at 3 and the next load asks for 4 again.
        if (loadingPage == 1 || !CollectionUtil.isEmpty(list)) {
            page = loadingPage;
        }
        if (loadingPage == 1) {
            // A first page replaces the old list instead of adding to it.
            goodsAdapter.getData().clear();
            goodsAdapter.notifyDataSetChanged();
            // An empty first page shows the empty view, hides the list and turns off load more.
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                goodsAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A full page keeps load more on: 10 items enable it, while 7 items mean the end was
        // reached.
        refreshLayout.setEnableLoadMore(list.size() >= 10);
        goodsAdapter.addData(list);
    }

}
