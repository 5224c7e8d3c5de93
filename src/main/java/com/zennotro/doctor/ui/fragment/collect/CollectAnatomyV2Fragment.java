/*
 * Hosts two tabs over a ViewPager, each holding an anatomy child fragment set by its "type"
 * argument to the system or the custom catalog. The tab bar and the pager drive each other:
 * selecting a tab moves the pager, and a page change updates the selected tab. Data loading is
 * left to the child fragments.
 */
package com.zennotro.doctor.ui.fragment.collect;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.common.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 解剖
 */
public class CollectAnatomyV2Fragment extends BaseMvpFragment {

    //tab切换
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles are in page order: tab i maps to pager page i, so this array and fragmentList must
     * keep the same order.
     */
    private final String[] tabs = {"系统目录", "我的目录"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_anatomy_list;
    }

    /**
     * 初始化
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewpager);
        initViewPager();
        initFragment();
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> tabBeans = new ArrayList<>();
        // One tab entity is made per title, so the tab count always equals the length of tabs.
        for (String tab : tabs) {
            tabBeans.add(new TabEntity(tab));
        }
        tabLayout.setTabData(tabBeans);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.requestLayout();
                // Keeps the tab indicator on the page reached by swiping.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();

        CollectAnatomyChildV2Fragment systemFragment = new CollectAnatomyChildV2Fragment();
        Bundle systemBundle = new Bundle();
        // The key "type" and the constant must match what the child reads in getIntentValue.
        systemBundle.putString("type", CollectAnatomyChildV2Fragment.TYPE_SYSTEM);
        systemFragment.setArguments(systemBundle);
        fragmentList.add(systemFragment);

        CollectAnatomyChildV2Fragment customFragment = new CollectAnatomyChildV2Fragment();
        Bundle customBundle = new Bundle();
        customBundle.putString("type", CollectAnatomyChildV2Fragment.TYPE_CUSTOM);
        customFragment.setArguments(customBundle);
        fragmentList.add(customFragment);

        ViewPagerCommonAdapter pagerCommonAdapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerCommonAdapter);
        // With the limit equal to the page count, both child fragments stay alive, so switching
        // tabs does not recreate them and reload their data.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadNetData() {

    }
}
