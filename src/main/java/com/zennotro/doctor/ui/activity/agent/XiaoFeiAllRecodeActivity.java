/*
 * Lists the agent's consumption records with pull-to-refresh and paged loading, filtered by three
 * IDs from a filter dialog, an optional month and a time sort order. Every filter change reloads
 * from page 1, while load more asks for the next page. The success callback commits the page
 * number, clears the list for page 1, and enables load more only while full pages keep coming.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.agent.XiaoFeiAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.agent.CustomerXiaoFeiListContract;
import com.zennotro.doctor.entity.agent.AgentXiaoFeiBean;
import com.zennotro.doctor.manage.TimePickerManage;
import com.zennotro.doctor.presenter.agent.CustomerXiaoFeiListPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.agent.AgentXiaoFeiFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class XiaoFeiAllRecodeActivity extends BaseMvpActivity<CustomerXiaoFeiListPresenter> implements CustomerXiaoFeiListContract.View, View.OnClickListener {
    private final List<AgentXiaoFeiBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * page is the last page loaded successfully and requestPage is the one in flight; for example,
     * after page 3 a load more asks for 4.
     */
    private Integer page = 1;
    private Integer requestPage = 1;
    private XiaoFeiAdapter xiaoFeiAdapter;
    /**
     * Filter IDs from AgentXiaoFeiFilterDialog. They are passed back into the dialog so it opens
     * with the current choice, and every request sends them.
     */
    private Integer mCloseId;
    private Integer mProductId;
    private Integer mWithdrawId;
    private TextView tvFilter2;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, XiaoFeiAllRecodeActivity.class));
    }
    private TextView tvTime;
    /**
     * Sort order sent with each request. It toggles between 2 (the starting value, shown with a
     * down arrow) and 1 (shown with an up arrow).
     */
    private Integer sortTime = 2;
    /**
     * Month filter as year/month, null when no date is chosen. showYear and showMonth seed the
     * picker and stay 0 until the first pick.
     */
    private String month;
    private int showYear = 0;
    private int showMonth = 0;
    private ImageView iv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_xiao_fei_all_record;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("消费记录");

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // Load more stays off until a response returns a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCustomerXiaoFeiList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCustomerXiaoFeiList(false));


        findViewById(R.id.tv_filter).setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);

        tvFilter2 = findViewById(R.id.tv_filter2);
        tvFilter2.setOnClickListener(this);

        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);


        initAdapter();
    }

    private void initAdapter() {
        xiaoFeiAdapter = new XiaoFeiAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(xiaoFeiAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                //筛选
                AgentXiaoFeiFilterDialog agentXiaoFeiFilterDialog = new AgentXiaoFeiFilterDialog(this);
                agentXiaoFeiFilterDialog.setSelectStatus(mCloseId,mProductId,mWithdrawId);
                // The callback delivers closeId, withdrawId, productId, an order that differs from
                // setSelectStatus's closeId, productId, withdrawId.
                agentXiaoFeiFilterDialog.setCallback((closeId, withdrawId,  productId) -> {
                    mCloseId = closeId;
                    mProductId = productId;
                    mWithdrawId = withdrawId;

                    getCustomerXiaoFeiList(true);
                });

                agentXiaoFeiFilterDialog.show();
                break;
            case R.id.tv_time:
                //选择时间
                TimePickerManage.getInstance().selectTimeToDay(this, showYear, showMonth, time -> {
                    if (ZMStringUtil.isNotEmpty(time)) {
                        tvTime.setText(time);
                        iv.setImageResource(R.mipmap.icon_close_clean);

                        try {
                            // The picked text is split on 年 and 月: the part before 年 is the year
                            // and the part between 年 and 月 is the month, joined as year/month. A
                            // parse error is printed and no reload happens.
                            showYear = Integer.parseInt(time.split("年")[0]);
                            showMonth = Integer.parseInt(time.split("年")[1].split("月")[0]);
                            month = showYear + "/" + showMonth;
                            getCustomerXiaoFeiList(true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().show(tvTime);

                break;
            case R.id.iv:
                // Clearing the date resets the label and arrow, drops the month filter and reloads
                // page 1.
                tvTime.setText("请选择日期");
                iv.setImageResource(R.mipmap.icon_arrow_gray_down2);
                month = null;
                getCustomerXiaoFeiList(true);
                break;
            case R.id.tv_filter2:
                tvFilter2.setTextColor(getColor(R.color.color_theme));
                // Each tap flips the sort order and the arrow icon, then reloads from page 1.
                if (sortTime == 2) {
                    sortTime =1;
                    tvFilter2.setTextColor(getColor(R.color.color_theme));
                    tvFilter2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_up, 0);
                } else {
                    sortTime = 2;
                    tvFilter2.setTextColor(getColor(R.color.color_theme));
                    tvFilter2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_down, 0);
                }
                getCustomerXiaoFeiList(true);

                break;
        }
    }

    @Override
    protected void initData() {
        getCustomerXiaoFeiList(true);

    }

    /**
     * page takes the requested page only when the request succeeds, so the response handler can
     * tell a first page (page == 1) from an appended one.
     */
    private void getCustomerXiaoFeiList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }

        if (mPresenter == null) {
            mPresenter = new CustomerXiaoFeiListPresenter();
            mPresenter.attachView(this);
        }

        mPresenter.getCustomerXiaoFeiList(requestPage,month,sortTime,mCloseId,mWithdrawId, mProductId);

    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and load-more indicators when the presenter hides loading.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCustomerXiaoFeiListSuccess(int totalCount, List<AgentXiaoFeiBean> itemList) {
        // Page 1 replaces the list; if that page is empty, the empty view shows and load more is
        // turned off. Otherwise load more is on only when this batch has at least 15 items: 15
        // items let the next page load, while 9 end paging.
        page = requestPage;
        if (page == 1) {
            xiaoFeiAdapter.getData().clear();
            if (CollectionUtil.isEmpty(itemList)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                xiaoFeiAdapter.addData(itemList);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        int pageSize = 15;
        refreshLayout.setEnableLoadMore(itemList.size() >= pageSize);

        xiaoFeiAdapter.addData(itemList);
    }


    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        finish();
    }
}
