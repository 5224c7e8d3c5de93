/*
 * Loads the membership benefits list through VipCenterPresenter and shows it in a RecyclerView.
 * The first entry with id 3 and non-null data also reveals an extra area. That area shows its
 * monthly count and the count multiplied by 3 and by 12. Of the three view callbacks, only
 * onVipEquityListSuccess does any work.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.VipEquityAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.order.VipCenterContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.presenter.mine.VipCenterPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-会员权益
 */
public class VipEquityActivity extends BaseMvpActivity<VipCenterPresenter> implements VipCenterContract.View {
    private RecyclerView recyclerView;
    private RelativeLayout rlAiArea;
    /**
     * These are filled only when an entry with id 3 is found; otherwise they and rlAiArea keep
     * their layout state.
     */
    private TextView tvOneMonthCount1, tvOneMonthCount2, tvOneMonthCount3, tvMonth3, tvMonth12, tvTip;
    private final List<VipEquityBean> vipEquityBeans = new ArrayList<>();

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, VipEquityActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_equity;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("会员权益");

        recyclerView = findViewById(R.id.recyclerView);

        rlAiArea = findViewById(R.id.rl_ai_area);
        tvOneMonthCount1 = findViewById(R.id.tv_one_month_count1);
        tvOneMonthCount2 = findViewById(R.id.tv_one_month_count2);
        tvOneMonthCount3 = findViewById(R.id.tv_one_month_count3);
        tvMonth3 = findViewById(R.id.tv_month3);
        tvMonth12 = findViewById(R.id.tv_month12);
        tvTip = findViewById(R.id.tv_tip);
    }

    @Override
    protected void initData() {
        // The presenter is created and attached here only when none exists yet, so the request
        // below always has a view to report to.
        if (mPresenter == null) {
            mPresenter = new VipCenterPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getVipEquityList();
    }

    @Override
    public void onVipEquityListSuccess(List<VipEquityBean> list) {
        // The adapter wraps the vipEquityBeans field. The clear and addData calls make each
        // response replace the previous rows instead of appending to them.
        VipEquityAdapter adapter = new VipEquityAdapter(vipEquityBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getData().clear();
        adapter.addData(list);

        // Entries with null data are skipped, and the break stops at the first entry with id 3, so
        // any later entry with that id is ignored.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).data != null) {
                // 只有等于3，才跟随数据改变
                if(list.get(i).id == 3) {
                    rlAiArea.setVisibility(View.VISIBLE);
                    // The count drives every text below. For example, a degree of 5 gives "5次/月"
                    // on all three labels, 15 for three months and 60 for twelve months.
                    int count = list.get(i).data.degree;
                    tvOneMonthCount1.setText(count + "次/月");
                    tvOneMonthCount2.setText(count + "次/月");
                    tvOneMonthCount3.setText(count + "次/月");
                    tvMonth3.setText(count * 3 + "");
                    tvMonth12.setText(count * 12 + "");
                    // The note embeds the same count as the monthly limit, so it always agrees
                    // with the labels above.
                    tvTip.setText("注意： \n1. 对于季卡、年卡当月次数如果没有用完，次数不会累积到下个月；" +
                            " \n2. 对于季卡、年卡，都以月度周期做限制，月度周期限制" + count + "次对话（30天/月度周期）");
                    break;
                }
            }
        }
    }

    @Override
    public void onVipPlaceOrderSuccess(GoodsOrderBean goodsOrderBean) {

    }

    @Override
    public void onVipRechargeCardSuccess(List<VipRechargeBean> list) {

    }
}
