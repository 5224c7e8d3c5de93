/*
 * Shows one redemption record: the id arrives as the "exchangeId" extra, initData asks
 * ExchangeDetailPresenter for it, and onExchangeDetailSuccess fills the code, time and access-info
 * list. The adapter is bound to an empty list in initView so that later results can be appended to
 * it.
 */
package com.zennotro.doctor.ui.activity.mine.exchange;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.ExchangeInfoAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.mine.ExchangeDetailContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.presenter.mine.ExchangeDetailPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换详情
 */
public class ExchangeCodeDetailActivity extends BaseMvpActivity<ExchangeDetailPresenter> implements ExchangeDetailContract.View {

    private TextView tvCode;
    private TextView tvTime;
    private RecyclerView recyclerView;
    private final List<String> list = new ArrayList<>();
    private ExchangeInfoAdapter infoAdapter;
    /**
     * 0 means no id was passed; initData treats it as nothing to load.
     */
    private int exchangeId;

    public static void startActivity(Activity activity, int exchangeId){
        Intent intent = new Intent(activity, ExchangeCodeDetailActivity.class);
        intent.putExtra("exchangeId", exchangeId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_goods_exchange_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Read here rather than in initData, so initData depends on initView having run first;
        // otherwise exchangeId is still 0 and no request goes out.
        exchangeId = getIntent().getIntExtra("exchangeId", 0);
        titleBar.initHead("兑换详情");
        tvCode = findViewById(R.id.tv_code);
        tvTime = findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter(){
        // Bound empty up front so the success callback only has to call addData.
        infoAdapter = new ExchangeInfoAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(infoAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Skips the request for a missing extra; the screen then keeps its layout defaults and an
        // empty list.
        if (exchangeId == 0){
            return;
        }
        if (mPresenter == null){
            mPresenter = new ExchangeDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getExchangeDetail(exchangeId);
    }

    @Override
    public void onExchangeDetailSuccess(ExchangeCodeBean data) {
        if (data != null){
            // Labels are prefixed here, e.g. code "X1" is shown as "资源码：X1".
            tvCode.setText("资源码：" + data.code);
            tvTime.setText("兑换时间：" + data.getRedeemTime());
            // Null or empty access info leaves the list untouched.
            if (CollectionUtil.isNotEmpty(data.productAccessInfos)){
                infoAdapter.addData(data.productAccessInfos);
            }
        }
    }
}
