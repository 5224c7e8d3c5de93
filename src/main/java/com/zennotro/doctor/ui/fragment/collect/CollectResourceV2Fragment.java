/*
 * Puts three tabs, 课程, 题库 and 标本库, over a ViewPager whose pages are CollectResourceChildFragment
 * instances given productType 1, 4 and 2 in their arguments. Two listeners keep the tab strip and
 * the pager in step: choosing a tab sets the page, and swiping to a page selects the tab.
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
 * 收藏的资源-v2
 * */
public class CollectResourceV2Fragment extends BaseMvpFragment {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Label order must match the page order built in initFragment: 课程, 题库, 标本库.
     */
    private final String[] tabs = new String[]{"课程", "题库", "标本库"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_anatomy_list;
    }

    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewpager);

        //初始化tabs
        initViewPager();
        //初始化fragment
        initFragment();
    }

    /**
     * 初始化tabs
     */
    private void initViewPager() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tab : tabs) {
            tabEntities.add(new TabEntity(tab));
        }

        tabLayout.setTabData(tabEntities);
        // Choosing a tab moves the pager; choosing the current tab again does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page change forces a new layout pass, then marks the matching tab.
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();

        CollectResourceChildFragment keChengFragment = new CollectResourceChildFragment();  //课程
        Bundle bundle = new Bundle();
        // Each page learns its product through the "productType" argument: 1 for 课程, 4 for 题库, 2
        // for 标本库.
        bundle.putInt("productType", 1);
        keChengFragment.setArguments(bundle);
        fragments.add(keChengFragment);

        CollectResourceChildFragment tikuFragment = new CollectResourceChildFragment();  //题库
        Bundle bundle1 = new Bundle();
        bundle1.putInt("productType", 4);
        tikuFragment.setArguments(bundle1);
        fragments.add(tikuFragment);

        CollectResourceChildFragment biaoBenFragment = new CollectResourceChildFragment();  //标本库
        Bundle bundle2 = new Bundle();
        bundle2.putInt("productType", 2);
        biaoBenFragment.setArguments(bundle2);
        fragments.add(biaoBenFragment);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count of 3, so every page stays alive when tabs are switched.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void loadNetData() {

    }
}
