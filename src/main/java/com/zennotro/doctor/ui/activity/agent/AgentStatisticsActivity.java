/*
 * Shows agent statistics: customer and first- and second-level distributor counts, pull-new and
 * consumption counts, income, promoted sales and orders, and commission settlement. It requests
 * this data filtered by month and by a source and type choice. The three filter values mData,
 * mSource and mType are shared state: each control updates its own value and then calls
 * getAgentStatisticsData, which passes all three to the presenter, so changing one filter keeps
 * the others. Results come back through onAgentStatisticsDataSuccess and
 * onAgentStatisticsData2Success, which copy bean fields into the text views.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.agent.AgentStatisticsContract;
import com.zennotro.doctor.entity.agent.AgentStatistics2Bean;
import com.zennotro.doctor.entity.agent.AgentStatisticsBean;
import com.zennotro.doctor.manage.TimePickerManage;
import com.zennotro.doctor.presenter.agent.AgentStatisticsPresenter;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.agent.AgentStatisticsFilterDialog;

/**
 * 代理商-统计数据
 */
public class AgentStatisticsActivity extends BaseMvpActivity<AgentStatisticsPresenter> implements AgentStatisticsContract.View, View.OnClickListener {


    // 筛选来源
    private Integer mSource = 0;
    // 筛选类型
    private Integer mType = 0;
    /**
     * Year and month of the last pick, 0 until the first one. They are passed to the picker as its
     * starting selection, and clearing the date does not reset them, so the picker reopens at the
     * previous choice.
     */
    private int showYear = 0;
    private int showMonth = 0;
    /**
     * Date filter in "year/month" form; null before any pick and after clearing. It is sent to the
     * presenter unchanged.
     */
    private String mData;
    // 客户
    private TextView tvCustomerCount;
    private TextView tvIncrease1;
    private TextView tvTodayPullCount;
    private TextView tvTodayXiaoFeiCount;
    private TextView tvTotalPullCount;
    private TextView tvTotalXiaoFeiCount;

    // 一级分销
    private TextView tvCustomerCount2;
    private TextView tvIncrease2;

    // 二级分销
    private TextView tvCustomerCount3;
    private TextView tvIncrease3;

    // 收益
    private TextView tvTodayIncome;
    private TextView tvTotalIncome;

    // 推广订单(商品)
    private TextView tvTodaySales;
    private TextView tvTotalSales;
    private TextView tvTodayOrder;
    private TextView tvTotalOrder;

    // 分佣统计
    private TextView tvNoSettleOrder;
    private TextView tvSettleOrder;
    private TextView tvNoSettleSales;
    private TextView tvSettleSales;
    private TextView tvTime;
    private ImageView iv;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AgentStatisticsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_statistics;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("统计数据");

        tvCustomerCount = findViewById(R.id.tv_customer_count);
        tvCustomerCount2 = findViewById(R.id.tv_customer_count2);
        tvCustomerCount3 = findViewById(R.id.tv_customer_count3);

        tvIncrease1 = findViewById(R.id.tv_increase1);
        tvIncrease2 = findViewById(R.id.tv_increase2);
        tvIncrease3 = findViewById(R.id.tv_increase3);

        tvTodayPullCount = findViewById(R.id.tv_today_pull_count);
        tvTodayXiaoFeiCount = findViewById(R.id.tv_today_xiaofei_count);
        tvTotalPullCount = findViewById(R.id.tv_total_pull_count);
        tvTotalXiaoFeiCount = findViewById(R.id.tv_total_xiaofei_count);

        tvTodayIncome = findViewById(R.id.tv_today_income);
        tvTotalIncome = findViewById(R.id.tv_total_income);

        tvTodaySales = findViewById(R.id.tv_today_sales);
        tvTotalSales = findViewById(R.id.tv_total_sales);
        tvTodayOrder = findViewById(R.id.tv_today_order);
        tvTotalOrder = findViewById(R.id.tv_total_order);

        tvNoSettleOrder = findViewById(R.id.tv_no_settle_order_num);
        tvSettleOrder = findViewById(R.id.tv_settle_order_num);
        tvNoSettleSales = findViewById(R.id.tv_no_settle_sales);
        tvSettleSales = findViewById(R.id.tv_settle_sales);

        findViewById(R.id.tv_filter).setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The clear icon resets the label and arrow, drops the date filter and reloads with the
        // current source and type filter.
        if (id == R.id.iv) {
            tvTime.setText("请选择日期");
            iv.setImageResource(R.mipmap.icon_arrow_gray_down2);
            mData = null;
            getAgentStatisticsData();
        } else if (id == R.id.tv_time) {
            // The callback receives the picked text; empty text leaves everything unchanged.
            TimePickerManage.getInstance().selectTimeToDay(this, showYear, showMonth, time -> {
                if (ZMStringUtil.isNotEmpty(time)) {
                    tvTime.setText(time);
                    iv.setImageResource(R.mipmap.icon_close_clean);
                    try {
                        // Parses text shaped like "<year>年<month>月…": the part before 年 is the
                        // year and the part between 年 and 月 is the month. Integer.parseInt drops
                        // leading zeros, so a month of "03" gives 3 and mData ends with "/3".
                        String time_year = time.split("年")[0];
                        String time_month = time.split("年")[1].split("月")[0];
                        showYear = Integer.parseInt(time_year);
                        showMonth = Integer.parseInt(time_month);
                        mData = showYear + "/" + showMonth;
                        getAgentStatisticsData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build().show(tvTime);
        } else if (id == R.id.tv_filter) {
            AgentStatisticsFilterDialog dialog = new AgentStatisticsFilterDialog(this);
            // The dialog opens preselected with the current filter; its callback stores the new
            // pair and reloads with the current date filter.
            dialog.setSelectStatus(mSource, mType);
            dialog.setCallback((source, type) -> {
                this.mSource = source;
                this.mType = type;
                getAgentStatisticsData();
            });
            dialog.show();
        }
    }

    /**
     * Creates and attaches the presenter on first use, so initData and the click handlers all
     * reach one attached instance.
     */
    private AgentStatisticsPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AgentStatisticsPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Two requests are sent: first the overload with no arguments, then the filtered one with
        // the starting values (null date, source 0, type 0).
        getPresenter().getAgentStatisticsData();
        getAgentStatisticsData();
    }

    private void getAgentStatisticsData() {
        getPresenter().getAgentStatisticsData(mData, mSource, mType);
    }

    @Override
    public void onAgentStatisticsDataSuccess(AgentStatisticsBean data) {
        // A null result is ignored, so the views keep their previous values.
        if (data == null) {
            return;
        }
        tvCustomerCount.setText(data.getTotalCustomers());
        tvIncrease1.setText(data.getTodayNewCustomers());
        tvCustomerCount2.setText(data.getTotalDistributor1());
        tvIncrease2.setText(data.getTodayNewDistributor1());
        tvCustomerCount3.setText(data.getTotalDistributor2());
        tvIncrease3.setText(data.getTodayNewDistributor2());
        tvTodayPullCount.setText(data.getTodayPullNew());
        tvTodayXiaoFeiCount.setText(data.getUserConsumption());
        tvTotalPullCount.setText(data.getTotalPullNew());
        tvTotalXiaoFeiCount.setText(data.getTotalConsumption());
        tvTodayIncome.setText(data.getTodayIncome());
        tvTotalIncome.setText(data.getTotalIncome());
        tvTodaySales.setText(data.getTodaySales());
        tvTotalSales.setText(data.getTotalSales());
        tvTodayOrder.setText(data.getTodaySalesOrder());
        tvTotalOrder.setText(data.getTotalSalesOrder());
    }

    @Override
    public void onAgentStatisticsData2Success(AgentStatistics2Bean data) {
        // Fills only the commission-settlement section; a null result likewise keeps the previous
        // values.
        if (data == null) {
            return;
        }
        tvNoSettleOrder.setText(data.getNoSettleOrderNum());
        tvSettleOrder.setText(data.getSettleOrderNum());
        tvNoSettleSales.setText(data.getNoSettleCommission());
        tvSettleSales.setText(data.getSettleCommission());
    }
}
