/*
 * Deprecated screen for the 3D simulation teaching video list. It sets the title, finds the
 * RecyclerView and SmartRefreshLayout in the shared list layout, and turns off load-more on the
 * refresh layout.
 */
package com.zennotro.doctor.ui.activity.study.virtual;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.VirtualVideoAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.presenter.question.QuestionPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D仿真虚拟教学视频列表
 */
@Deprecated
public class VirtualSimulationVideoListActivity extends BaseMvpActivity<QuestionPresenter> {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private VirtualVideoAdapter videoAdapter;
    private final List<String> list = new ArrayList<>();
    private int page = 1;

    /**
     * Launches with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, VirtualSimulationVideoListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("3DSP老年照护仿真虚拟教学");

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // With load-more off, the refresh layout does not page in more items on pull-up.
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void initData() {

    }



}
