/*
 * Lists schools page by page for the user to choose from. Only load-more is enabled: each pull
 * asks the presenter for the next page, and the results are appended to the adapter. Tapping a
 * school broadcasts it over EventBus under select_collect and closes the list.
 */
package com.zennotro.doctor.ui.activity.login;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.user.CollegeAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.user.OrgListContract;
import com.zennotro.doctor.entity.user.CollegeBean;
import com.zennotro.doctor.presenter.user.OrgListPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 单位列表
 */
public class CollegeListActivity extends BaseMvpActivity<OrgListPresenter> implements OrgListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CollegeAdapter collegeAdapter;

    private final List<CollegeBean> list = new ArrayList<>();
    /**
     * Pages are 1-based. Load-more asks for the page after the last loaded one, which becomes page
     * only when the request succeeds.
     */
    private int page = 1;
    /**
     * The page number sent with the next request; it is copied into page only in the success
     * callback.
     */
    private int requestPage = 1;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CollegeListActivity.class));
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("选择学校");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // If page 2 is loaded, this asks for page 3. A failed request leaves page at 2, so the
            // next pull asks for page 3 again.
            requestPage = page + 1;
            initData();
        });

        initAdapter();
    }

    private void initAdapter() {
        collegeAdapter = new CollegeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(collegeAdapter);

        collegeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CollegeBean college = collegeAdapter.getData().get(position);
            EventBus.getDefault().post(new EventCenter<>("select_collect", college));
            finish();
        });
    }

    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = new OrgListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getAllOrgList(requestPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the load-more spinner whenever the base class hides the loading state.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onAllOrgListSuccess(List<CollegeBean> data) {
        page = requestPage;
        // An empty first page turns load-more off and adds nothing. Otherwise the page is
        // appended, and a page with fewer than 20 items is taken as the last one. For example, 20
        // items keeps load-more on, while 13 items turns it off and still shows them.
        if (page == 1 && CollectionUtil.isEmpty(data)) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            if (data.size() < 20) {
                refreshLayout.setEnableLoadMore(false);
            }
            collegeAdapter.addData(data);
        }
    }
}
