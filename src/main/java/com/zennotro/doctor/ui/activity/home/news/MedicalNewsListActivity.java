/*
 * Shows a paged, pull-to-refresh list of medical news items. The first page is requested from
 * initData, refresh asks for page 1, and load-more asks for page + 1 through the presenter.
 * onNewsDataSuccess then replaces or appends rows depending on which page came back. page and
 * requestPage tie each response to the request that caused it. Tapping an item passes its whole
 * bean to MedicalNewsDetailActivity.
 */
package com.zennotro.doctor.ui.activity.home.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.MedicalNewsAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.goods.MedicalNewsContract;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.presenter.goods.MedicalNewsPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicalNewsListActivity extends BaseMvpActivity<MedicalNewsPresenter> implements MedicalNewsContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private MedicalNewsAdapter newsAdapter;
    /**
     * Passed to the adapter when it is built; rows are read and changed only through
     * newsAdapter.getData() afterwards.
     */
    private final List<HomeMedicalNewsBean> list = new ArrayList<>();
    /**
     * The last page that loaded successfully; load-more asks for the page after it.
     */
    private int page = 1;
    private int requestPage = 1;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MedicalNewsListActivity.class));
    }

    @Override
    protected boolean isShowAiHelper() {
        // Besides returning true, this sets aiFrom and aiListener, so the AI helper entry opens
        // AIHelperActivity from this list.
        aiFrom = "medical_news_list";
        aiListener = () -> AIHelperActivity.startActivity(MedicalNewsListActivity.this);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        titleBar.initHead("医学资讯");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Load-more is disabled until a full first page has arrived.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getNewsData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getNewsData(false));

        initAdapter();
    }

    private void initAdapter() {
        newsAdapter = new MedicalNewsAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The bean is read from the adapter's current data at the tapped position and sent
            // whole, which is the only extra the detail screen reads.
            HomeMedicalNewsBean newsBean = newsAdapter.getData().get(position);
            MedicalNewsDetailActivity.startActivity(MedicalNewsListActivity.this, newsBean);
        });
    }

    @Override
    protected void initData() {
        // Starts the first load as a refresh, so page 1 is requested and the list is cleared when
        // it arrives.
        getNewsData(true);
    }

    private void getNewsData(boolean isRefresh) {
        if (isRefresh) {
            // Refresh requests page 1. Load-more requests the next page; page only advances in
            // onNewsDataSuccess, so a failed request is asked for again next time.
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // The presenter is created only if none exists, and it is attached before the request so
        // its callbacks reach this activity.
        if (mPresenter == null) {
            mPresenter = new MedicalNewsPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getNewsData(requestPage);
    }

    @Override
    public void hideLoading() {
        // Runs when a request ends and stops both the refresh and load-more indicators.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNewsDataSuccess(List<HomeMedicalNewsBean> list) {
        // The page that was asked for becomes the current page only here, after a successful
        // response.
        page = requestPage;
        if (page == 1) {
            // A page-1 result replaces everything. Old rows are cleared first, so an empty refresh
            // leaves only the empty view showing.
            newsAdapter.getData().clear();
            newsAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                newsAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // 15 items counts as a full page. For example, 15 items leave load-more on, while 7 items
        // switch it off because no further page is expected.
        boolean isEnable = list.size() >= 15;
        refreshLayout.setEnableLoadMore(isEnable);
        newsAdapter.addData(list);
    }

}
