/*
 * Shows a refreshable list of customers with a header of summary figures, and lets the user
 * re-sort the list and open a customer's detail screen. On start it reads a title and an optional
 * userId from the intent, then asks the presenter for the header data and for page 1 of the list.
 * The presenter answers through the contract's callbacks, which fill the header and either replace
 * or extend the rows. The sort tabs, pull-to-refresh and load-more all go through
 * getAgentCustomerList, which shares page, requestPage, sortBy and sortOrder with the list
 * callback.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.agent.CustomerAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.agent.AgentCustomerContract;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.entity.agent.CustomerBean;
import com.zennotro.doctor.presenter.agent.AgentCustomerPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerListActivity extends BaseMvpActivity<AgentCustomerPresenter> implements AgentCustomerContract.View, View.OnClickListener {
    private RecyclerView recyclerView;
    private CustomerAdapter customerAdapter;
    private final List<CustomerBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private TextView tvFilter1, tvFilter2, tvFilter3, tvFilter4;
    /**
     * page is the last page that loaded successfully. sortBy is the index (0 to 3) of the active
     * sort tab. sortOrder 0 shows an up arrow and 1 a down arrow; the default of 1 means a newly
     * chosen tab starts at the down arrow.
     */
    private Integer page = 1, sortBy = 0, sortOrder = 1;
    /**
     * Page number of the latest list request, which onAgentCustomerListSuccess checks so that late
     * replies to older requests are ignored.
     */
    private Integer requestPage = 1;
    private RelativeLayout rlInfo;
    private CircleImageView ivHead;
    private TextView tvName, tvTime, tvCustomerCount, tvTodayData, tvTotalData, tvTotalSalesData;
    private String userId, title, agentId;


    /**
     * Starts the screen without a userId, so getIntentValue reads null and initAgentInfoView hides
     * the avatar, name and time row.
     */
    public static void startActivity(Activity context, String title) {
        startActivity(context, title, null);
    }

    public static void startActivity(Activity context, String title, String userId) {
        Intent intent = new Intent(context, CustomerListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        userId = getIntent().getStringExtra("userId");
        title = getIntent().getStringExtra("title");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_customer_list;
    }

    @Override
    protected void initView() {
        // Must run first, because initThemeHead below needs title and initAgentInfoView later
        // tests userId.
        getIntentValue();
        titleBar.initThemeHead(title);
        rlInfo = findViewById(R.id.rl_info);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvCustomerCount = findViewById(R.id.tv_customer_count);
        tvTodayData = findViewById(R.id.tv_today_data);
        tvTotalData = findViewById(R.id.tv_total_data);
        tvTotalSalesData = findViewById(R.id.tv_total_sales_data);


        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more stays off until the first successful list reply decides from its size whether
        // more pages may exist.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getAgentCustomerList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getAgentCustomerList(false);
        });
        tvFilter1 = findViewById(R.id.tv_filter1);
        tvFilter2 = findViewById(R.id.tv_filter2);
        tvFilter3 = findViewById(R.id.tv_filter3);
        tvFilter4 = findViewById(R.id.tv_filter4);
        tvFilter1.setOnClickListener(this);
        tvFilter2.setOnClickListener(this);
        tvFilter3.setOnClickListener(this);
        tvFilter4.setOnClickListener(this);
        initAdapter();
    }

    private void initAdapter() {
        customerAdapter = new CustomerAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(customerAdapter);
        // A row tap opens the detail screen with agentId, which is set only once
        // onAgentCustomerDataSuccess has run; a tap before then sends null.
        customerAdapter.setOnItemClickListener((adapter, view, position) -> {
            CustomerBean customerBean = customerAdapter.getData().get(position);
            RelativeLayout rlCustomer = customerAdapter.getRlCustomer(position);
            // With no row view for this position, the screen opens through XiaoFeiRecodeActivity's
            // own starter with no animation. Otherwise the intent is built here and the row is
            // shared under its transition name, so the detail screen animates from the tapped row.
            if (rlCustomer == null) {
                XiaoFeiRecodeActivity.startActivity(this, customerBean, agentId);
            } else {
                Intent intent = new Intent(CustomerListActivity.this, XiaoFeiRecodeActivity.class);
                intent.putExtra("userId", customerBean.userId);
                intent.putExtra("agentId", agentId);
                intent.putExtra("CustomerBean", customerBean);
                ActivityOptions options = ActivityOptions
                        .makeSceneTransitionAnimation(CustomerListActivity.this,
                                rlCustomer,
                                rlCustomer.getTransitionName());
                startActivity(intent, options.toBundle());
            }

        });
    }

    /**
     * Every tab is first set to grey and then the chosen one to the theme colour, so only one tab
     * is highlighted even when the chosen tab was already active.
     */
    private void setFilterView(TextView tvFilter) {
        tvFilter1.setTextColor(getColor(R.color.color_666666));
        tvFilter2.setTextColor(getColor(R.color.color_666666));
        tvFilter3.setTextColor(getColor(R.color.color_666666));
        tvFilter4.setTextColor(getColor(R.color.color_666666));
        tvFilter.setTextColor(getColor(R.color.color_theme));
    }

    /**
     * As with the colours, all four arrows go back to default before the chosen tab gets its
     * arrow, leaving a single tab with a direction icon. setDownArrow below does the same with the
     * down icon.
     */
    private void setUpArrow(TextView tvFilter) {
        tvFilter1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_up, 0);
    }

    private void setDownArrow(TextView tvFilter) {
        tvFilter1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_down, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter1:
                setFilterView(tvFilter1);
                // Tapping the active tab flips the order, and tapping a different tab resets it to
                // 1. Starting from sortBy 0 and sortOrder 1, tapping tab 1 gives order 0 with an
                // up arrow. Tapping tab 2 next gives sortBy 1, order 1 and a down arrow.
                if (sortBy != null && sortBy == 0) {
                    sortOrder = sortOrder == 0 ? 1 : 0;
                } else {
                    sortOrder = 1;
                }
                if (sortOrder == 0) {//向上升
                    setUpArrow(tvFilter1);
                } else {
                    setDownArrow(tvFilter1);
                }
                // sortBy is updated only after the comparison above, which needs the previous tab.
                // The refresh then reloads from page 1 with the new sort.
                sortBy = 0;
                getAgentCustomerList(true);
                break;
            case R.id.tv_filter2:
                setFilterView(tvFilter2);
                if (sortBy != null && sortBy == 1) {
                    sortOrder = sortOrder == 0 ? 1 : 0;
                } else {
                    sortOrder = 1;
                }
                if (sortOrder == 0) {//向上升
                    setUpArrow(tvFilter2);
                } else {
                    setDownArrow(tvFilter2);
                }
                sortBy = 1;
                getAgentCustomerList(true);
                break;
            case R.id.tv_filter3:
                setFilterView(tvFilter3);
                if (sortBy != null && sortBy == 2) {
                    sortOrder = sortOrder == 0 ? 1 : 0;
                } else {
                    sortOrder = 1;
                }
                if (sortOrder == 0) {//向上升
                    setUpArrow(tvFilter3);
                } else {
                    setDownArrow(tvFilter3);
                }
                sortBy = 2;
                getAgentCustomerList(true);
                break;
            case R.id.tv_filter4:
                setFilterView(tvFilter4);
                if (sortBy != null && sortBy == 3) {
                    sortOrder = sortOrder == 0 ? 1 : 0;
                } else {
                    sortOrder = 1;
                }
                if (sortOrder == 0) {//向上升
                    setUpArrow(tvFilter4);
                } else {
                    setDownArrow(tvFilter4);
                }
                sortBy = 3;
                getAgentCustomerList(true);
                break;
        }
    }


    /**
     * Returns early on null data and leaves the header as it was. The count and total fields are
     * filled whether or not userId was given; only the avatar, name and time row depends on it.
     */
    private void initAgentInfoView(AgentTeamBean agentTeamBean) {
        if (agentTeamBean == null) return;
        if (ZMStringUtil.isEmpty(userId)) {
            rlInfo.setVisibility(View.GONE);
        } else {
            rlInfo.setVisibility(View.VISIBLE);
            GlideUtil.loadHeadImage(agentTeamBean.headPortrait, ivHead);
            tvName.setText(agentTeamBean.userName);
            tvTime.setText(agentTeamBean.getCreationTime());
        }
        tvCustomerCount.setText(agentTeamBean.getClientCount());
        tvTodayData.setText(agentTeamBean.getDailyConsumption());
        tvTotalData.setText(agentTeamBean.getTotalPullNew());
        tvTotalSalesData.setText(agentTeamBean.getTotalConsumption());
    }

    /**
     * Creates a presenter and attaches this view only when mPresenter is still null, so every
     * later request uses the same instance.
     */
    private AgentCustomerPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AgentCustomerPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Sends two separate requests, one for the header and one for page 1 of the list. Their
        // replies may come back in either order.
        getPresenter().getAgentCustomerData(userId);
        getAgentCustomerList(true);
    }

    /**
     * A refresh asks for page 1 and a load-more for the page after the last one loaded, so two
     * load-mores ask for pages 2 and 3; page takes the requested number only when the request
     * succeeds.
     */
    private void getAgentCustomerList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            // Since page moves only on a successful reply, a load-more that failed asks for the
            // same page again on retry. From page 2 it asks for 3 again.
            requestPage = page + 1;
        }
        // Each request sends the current sort, and the sort tabs always refresh, so the loaded
        // pages never mix two sort orders.
        getPresenter().getAgentCustomerList(requestPage, userId, sortBy, sortOrder);
    }

    @Override
    public void hideLoading() {
        // Ends the refresh or load-more animation, whichever is running, once the presenter has
        // finished a request.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onAgentCustomerDataSuccess(AgentTeamBean data) {
        // Keeps the header's userId as agentId for the detail screen opened from a row tap.
        agentId = data.userId;
        initAgentInfoView(data);
    }

    @Override
    public void onAgentCustomerListSuccess(int currentPage, List<CustomerBean> list) {
        // A reply for a page other than the one last asked for is dropped. A result for page 1
        // clears the old rows, and an empty first page shows the empty view and turns load-more off.
        if (currentPage != requestPage) {
            return;
        }
        page = requestPage;
        if (page == 1) {
            customerAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                // On this path load-more is turned off and the method returns, so the shared hide
                // and load-more steps below are skipped.
                emptyDataView.setEmptyStr("暂无数据").show();
                customerAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        // A page of 15 or more rows keeps load-more on and a shorter page turns it off. For
        // example, 15 rows allows another load, while 9 rows marks the end of the list.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        customerAdapter.addData(list);
    }

    /**
     * Closes the screen with finish() and does not call the superclass back handler.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
