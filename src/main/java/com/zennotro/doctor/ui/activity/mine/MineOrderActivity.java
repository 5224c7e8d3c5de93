/*
 * Shows the user's orders in four tabs, each one a separate MineOrderFragment that is told which
 * tab it serves. initView sets the title, hides the view with id view, widens the tab padding and
 * builds the pages. initFragment then links those pages to the tab strip.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.ui.fragment.mine.MineOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MineOrderActivity extends BaseMvpActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private final String[] tabs = {"全部", "待支付", "已完成", "已失效"};

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MineOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager_sliding_tab;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的订单");
        findViewById(R.id.view).setVisibility(View.GONE);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(22);

        initFragment();
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // One fragment per title: OrderIndex i pairs with tabs[i], so index 1 is the page under
        // the second title.
        for (int i = 0; i < tabs.length; i++) {
            MineOrderFragment fragment = new MineOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("OrderIndex",i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        //关联
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 matches the page count, so all four order pages are kept once they are
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager, tabs);
    }
}
