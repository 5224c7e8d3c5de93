/*
 * Shows a single MineSlideLibFragment page inside the shared pager-and-tabs layout. The tab strip
 * is hidden but still padded and linked to the pager, so the one page fills the screen with no tab
 * header.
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
import com.zennotro.doctor.ui.fragment.mine.MineSlideLibFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的标本库
 */
public class MineSlideActivity extends BaseMvpActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private final String[] tabs = {"订阅标本库"};

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MineSlideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager_sliding_tab;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的标本库");

        tabLayout = findViewById(R.id.tabLayout);
        // Hiding the strip does not skip its setup: the padding and setViewPager calls below still
        // run on it.
        tabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(40);

        initFragment();
    }

    /**
     * Nothing is loaded here; initView alone builds the page.
     */
    @Override
    protected void initData() {

    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // tabs has one entry, so this loop creates exactly one fragment, with courseIndex 0.
        for (int i = 0; i < tabs.length; i++) {
            MineSlideLibFragment fragment = new MineSlideLibFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("courseIndex",i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        //关联
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager, tabs);
    }
}
