/*
 * Shows one customer's consumption records: a header filled from the passed CustomerBean, and a
 * paged list loaded through CustomerXiaoFeiListPresenter. initView reads the intent extras and
 * wires the views, and initData loads page 1. Each click handler (month picker, month clear,
 * filter dialog, sort toggle) changes one of the shared filter fields and reloads from page 1.
 * Those fields are sent with every request. getCustomerXiaoFeiList records the page it asks for,
 * and onCustomerXiaoFeiListSuccess commits that page.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.zennotro.doctor.entity.agent.CustomerBean;
import com.zennotro.doctor.manage.TimePickerManage;
import com.zennotro.doctor.presenter.agent.CustomerXiaoFeiListPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.agent.AgentXiaoFeiFilterDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class XiaoFeiRecodeActivity extends BaseMvpActivity<CustomerXiaoFeiListPresenter> implements CustomerXiaoFeiListContract.View, View.OnClickListener {

    private String agentId;
    private String userId;
    private CustomerBean customerBean;   // 客户
    private String month;   // 月份
    private Integer mCloseId;   // 成单状态
    private Integer mProductId; // 业务
    /**
     * Starts at 2. The tv_filter2 click toggles it between 2 and 1, and the arrow icon shows which
     * one is active: down for 2, up for 1.
     */
    private Integer sortTime = 2;   // 排序方式
    /**
     * page is the last page that loaded successfully, and requestPage is the page of the request
     * in flight. They differ only until the success callback copies requestPage into page.
     */
    private Integer page = 1;
    private Integer requestPage = 1;

    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvTimeData;
    private TextView tvTodayAmount;
    private TextView tvTotalAmount;
    private TextView tvTotalNewUser;
    private TextView tvTime;
    private ImageView iv;
    private TextView tvFilter2;
    

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private final List<AgentXiaoFeiBean> list = new ArrayList<>();
    private XiaoFeiAdapter xiaoFeiAdapter;
    /**
     * Both stay 0 until a date is picked. They are passed to the picker as its starting position
     * and are overwritten from the parsed picker text.
     */
    private int showYear = 0;
    private int showMonth = 0;

    /**
     * The user id comes from the bean, so customerBean must not be null here.
     */
    public static void startActivity(Activity context, CustomerBean customerBean,String agentId){
        Intent intent = new Intent(context, XiaoFeiRecodeActivity.class);
        intent.putExtra("CustomerBean",customerBean);
        intent.putExtra("agentId",agentId);
        intent.putExtra("userId",customerBean.userId);
        context.startActivity(intent);

    }
    /**
     * Without a bean, customerBean and agentId stay null. The header keeps its layout defaults and
     * requests are sent with a null agentId.
     */
    public static void startActivity(Activity context,String userId){
        Intent intent = new Intent(context, XiaoFeiRecodeActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }


    private void getIntentValue() {
        customerBean = (CustomerBean) getIntent().getSerializableExtra("CustomerBean");
        userId = getIntent().getStringExtra("userId");
        agentId = getIntent().getStringExtra("agentId");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_xiao_fei_recode;
    }

    @Override
    protected void initView() {
        // Must run before initViewAction, which reads customerBean.
        getIntentValue();

        titleBar.initThemeHead("消费记录");

        ivHead =  findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvTimeData = findViewById(R.id.tv_time_data);

        tvTodayAmount = findViewById(R.id.tv_today_amount);
        tvTotalAmount = findViewById(R.id.tv_total_amount);
        tvTotalNewUser = findViewById(R.id.tv_total_new_user);

        findViewById(R.id.tv_filter).setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);

        tvFilter2 = findViewById(R.id.tv_filter2);
        tvFilter2.setOnClickListener(this);
        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // Load-more stays off until a successful response returns a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新
            getCustomerXiaoFeiList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载
            getCustomerXiaoFeiList(false);
        });

        initViewAction();
        initAdapter();

    }

    private void initViewAction() {
        if (customerBean == null){
            return;
        }
        GlideUtil.loadHeadImage(customerBean.userAvatar,ivHead);
        tvName.setText(customerBean.userName);
        tvTimeData.setText(customerBean.getCreationTime());
        tvTodayAmount.setText(customerBean.getDailyConsumption());
        tvTotalAmount.setText(customerBean.getTotalConsumption());
        tvTotalNewUser.setText(customerBean.getTotalPullNew());

    }

    private void initAdapter() {
        xiaoFeiAdapter = new XiaoFeiAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(xiaoFeiAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // iv works as the clear button for the month. It resets the label, the icon and the
            // month filter, then reloads page 1, even when no month was set.
            case R.id.iv:
                tvTime.setText("请选择日期");
                iv.setImageResource(R.mipmap.icon_arrow_gray_down2);
                month = null;
                getCustomerXiaoFeiList(true);
                break;
            case R.id.tv_filter:
                AgentXiaoFeiFilterDialog dialog = new AgentXiaoFeiFilterDialog(this);
                dialog.setSelectStatus(mCloseId,mProductId);
                // The dialog's second argument is ignored; only the close-state id and the product
                // id are kept as filters.
                dialog.setCallback((closeId, value, productId) -> {
                    this.mCloseId = closeId;
                    this.mProductId = productId;
                    getCustomerXiaoFeiList(true);
                });
                dialog.show();
                break;
            case R.id.tv_filter2:
                // Every branch sets the same theme color, so only the arrow icon and sortTime
                // depend on the current order.
                tvFilter2.setTextColor(getColor(R.color.color_theme));

                if (sortTime == 2) {
                    sortTime = 1;
                    tvFilter2.setTextColor(getColor(R.color.color_theme));
                    tvFilter2.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.icon_arrow_promotion_up,0);
                } else {
                    sortTime = 2;
                    tvFilter2.setTextColor(getColor(R.color.color_theme));
                    tvFilter2.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.icon_arrow_promotion_down,0);
                }
                getCustomerXiaoFeiList(true);
                break;
            case R.id.tv_time:
                // The picked text is split at 年 and 月. For example, year Y with month "05" gives
                // showMonth 5 and month "Y/5", with no zero padding. If parsing throws, the label
                // and icon have already changed, but the month filter and the list stay as before.
                TimePickerManage.getInstance().selectTimeToDay(this, showYear, showMonth, time -> {
                    if (ZMStringUtil.isNotEmpty(time)){
                        tvTime.setText(time);
                        iv.setImageResource(R.mipmap.icon_close_clean);

                        try {
                            showYear = Integer.parseInt(time.split("年")[0]);
                            showMonth = Integer.parseInt(time.split("年")[1].split("月")[0]);
                            month =  showYear + "/" + showMonth;
                            getCustomerXiaoFeiList(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }).build()
                        .show(tvTime);
                break;
        }
    }

    @Override
    protected void initData() {
        getCustomerXiaoFeiList(true);
    }


    /**
     * true restarts at page 1 and false requests the next page. page advances only when the
     * request succeeds.
     */
    private void getCustomerXiaoFeiList(boolean isLead) {
        // Example: with page 3, a load-more asks for page 4. If that request fails, page stays 3,
        // so the next load-more asks for page 4 again.
        if (isLead) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }

        // The presenter is created and attached here if the base class has not provided one yet.
        if (mPresenter == null) {
            mPresenter = new CustomerXiaoFeiListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCustomerXiaoFeiList(requestPage,agentId,userId,month,sortTime,mCloseId,mProductId);
    }


    @Override
    public void hideLoading() {
        // Ends both the pull-to-refresh and the load-more animations, whatever the request's
        // outcome.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCustomerXiaoFeiListSuccess(int total, List<AgentXiaoFeiBean> list) {
        // page is committed only on success, so a failed request does not advance paging.
        page = requestPage;
        if (page == 1) {
            // A first-page result replaces the old rows instead of appending to them.
            xiaoFeiAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.show();
                xiaoFeiAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        // Pages hold up to 15 items, so a shorter page is taken as the last one. For example, 15
        // items keep load-more on, and 9 items turn it off.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        xiaoFeiAdapter.addData(list);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
