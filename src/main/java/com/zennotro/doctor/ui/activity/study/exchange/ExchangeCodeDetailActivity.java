/*
 * Shows a single redemption record, identified by the intent extra exchangeId. initView reads the
 * id and sets up an empty list. initData fetches the detail unless the id is 0, so it depends on
 * initView having set exchangeId first. The success callback fills the code and time labels and
 * adds the record's access info strings to the list.
 */
package com.zennotro.doctor.ui.activity.study.exchange;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.ExchangeInfoAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.mine.ExchangeDetailContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.presenter.study.ExchangeDetailPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 兑换详情
 */
public class ExchangeCodeDetailActivity extends BaseMvpActivity<ExchangeDetailPresenter> implements
        ExchangeDetailContract.View {

    private ExchangeInfoAdapter infoAdapter;
    private RecyclerView recyclerView;
    private TextView tvCode;
    private TextView tvTime;
    /**
     * Backing list handed to the adapter; it starts empty.
     */
    private final List<String> list = new ArrayList<>();
    /**
     * A value of 0 means no record to load.
     */
    private int exchangeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_goods_exchange_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Defaults to 0 when the extra is missing, which initData treats as nothing to fetch.
        exchangeId = getIntent().getIntExtra("exchangeId", 0);
        titleBar.initHead("兑换详情");

        tvCode = findViewById(R.id.tv_code);
        tvTime = findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with the empty list, so rows appear only through addData in the
        // success callback.
        infoAdapter = new ExchangeInfoAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(infoAdapter);
    }

    /**
     * The extra key must match the one read in initView.
     */
    public static void startActivity(Activity activity, int exchangeId) {
        Intent intent = new Intent(activity, ExchangeCodeDetailActivity.class);
        intent.putExtra("exchangeId", exchangeId);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no id, no request is made and the labels keep their layout defaults.
        if (exchangeId == 0) {
            return;
        }
        if (mPresenter == null) {
            mPresenter = new ExchangeDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getExchangeDetail(exchangeId);
    }

    @Override
    public void onExchangeDetailSuccess(ExchangeCodeBean data) {
        // A null result leaves the screen unchanged.
        if (data != null) {
            tvCode.setText("资源码：" + data.code);
            tvTime.setText("兑换时间：" + data.getRedeemTime());
            // Rows are appended only when the list has entries; a null or empty list adds nothing.
            if (CollectionUtil.isNotEmpty(data.productAccessInfos)) {
                infoAdapter.addData(data.productAccessInfos);
            }
        }
    }
}
