/*
 * Lists the items for the systemId passed in the arguments, one page at a time, and opens a
 * full-screen preview of their covers when one is tapped. Pull to refresh and load more both call
 * getVirtualProList, which sets requestPage and asks the presenter, created on demand by
 * getPresenter. onVirtualProListSuccess stores that page number and fills the adapter, and
 * hideLoading stops the indicators.
 */
package com.zennotro.doctor.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.VirtualProAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.goods.VirtualProListContract;
import com.zennotro.doctor.entity.home.VirtualProBean;
import com.zennotro.doctor.presenter.goods.VirtualProListPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.FixUtil;

import java.util.ArrayList;
import java.util.List;

public class VirtualProListFragment extends BaseMvpFragment<VirtualProListPresenter> implements VirtualProListContract.View {

    /**
     * Handed to the adapter when it is built; later reads go through proAdapter.getData().
     */
    private final List<VirtualProBean> proList = new ArrayList<>();
    private VirtualProAdapter proAdapter;

    /**
     * Null when no arguments were given, and sent to the presenter as it is.
     */
    private String systemId;
     private RecyclerView recyclerView;
     private SmartRefreshLayout refreshLayout;

    /**
     * page is the last page that loaded; requestPage is the one in flight.
     */
    private int page = 1;
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_virtual_list;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            systemId = getArguments().getString("systemId");
        }
    }

    @Override
    protected void initView(View rootView) {

        getIntentValue();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until a response returns a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getVirtualProList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getVirtualProList(false);
        });

        initProAdapter();

    }

    private void initProAdapter() {

        proAdapter = new VirtualProAdapter(proList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(proAdapter);

        proAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Ignores quick repeat taps so the preview does not open twice.
            if (FastClickUtil.isFastClick()) return;

            //预览图片
            List<String> proListUrl = new ArrayList<>();
            // Every loaded cover is collected, not just the tapped one, in adapter order, so the
            // tapped position is also its index in the preview: tapping the third of 20 items
            // opens the preview at index 2 of 20 images.
            for (int i = 0; i < proAdapter.getData().size(); i++) {
                proListUrl.add(FixUtil.fixResUrl(proAdapter.getData().get(i).cover));
            }
            // With no URLs there is nothing to preview.
            if (CollectionUtil.isEmpty(proListUrl)) return;
            ImagePreview.getInstance()
                    .setContext(getContext())
                    .setIndex(position)
                    .setShowDownButton(false)
                    .setImageList(proListUrl)
                    .start();

        });

    }

    /**
     * Builds and attaches the presenter the first time it is needed, if none is set yet.
     */
    private VirtualProListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new VirtualProListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void loadNetData() {
        getVirtualProList(true);
    }

    /**
     * A refresh asks for page 1, and a load-more for the page after the last one loaded; the page
     * advances only when the request succeeds.
     */
    private void getVirtualProList(boolean isRefresh) {

        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getVirtualProList(requestPage, systemId);

    }

    @Override
    public void onVirtualProListSuccess(List<VirtualProBean> list) {
        // The page number is stored before the list is checked, so an empty page 1 still counts as
        // loaded.
        page = requestPage;

        // A first page clears the old items, so a refresh replaces the list instead of adding to
        // it.
        if (page == 1) {
            proAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                //暂无数据
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                proAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A page with at least 15 items may have more after it: 15 items turn load-more on and 9
        // turn it off.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        proAdapter.addData(list);

    }


    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }
}
