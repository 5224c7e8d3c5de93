/*
 * Shows four free-goods lists as swipeable pages under a tab strip, opening on the tab index
 * passed in the intent. Tab selection moves the pager, and page changes move the tab highlight
 * back, so the two stay in step. Each page is a GoodsListFragment configured only through its
 * arguments. All four share payType 1 and isFree true and differ only in productType.
 */
package com.zennotro.doctor.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.ui.fragment.home.GoodsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费专区
 */
public class FreeAreaActivity extends BaseMvpActivity {
    /**
     * Tab titles are matched to pages by position, so this order must match the order fragments
     * are added in initFragment.
     */
    private final String[] tabs = {"课程", "题库", "标本库", "虚拟仿真"};
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private String from;
    private int indexPos;

    public static void startActivity(Activity activity, int pos) {
        Intent intent = new Intent(activity, FreeAreaActivity.class);
        intent.putExtra("indexPos", pos);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_area;
    }

    private void getIntentValue() {
        // A missing extra falls back to 0, the first tab.
        indexPos = getIntent().getIntExtra("indexPos", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("免费专区");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        initViewPager();
        initFragment();
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tab : tabs) {
            tabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Half of the two-way sync; onPageSelected below moves the tab highlight when the
                // user swipes instead.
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
                // Each settled page change asks the pager to measure again, then moves the tab
                // highlight to match.
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        List<Fragment> list = new ArrayList<>();
        //--------------------------------课程
        GoodsListFragment courseFragment = new GoodsListFragment();
        Bundle courseBundle = new Bundle();
        // Only productType changes between the four bundles.
        courseBundle.putInt("productType", 1);
        courseBundle.putInt("payType", 1);
        courseBundle.putBoolean("isFree", true);
        courseFragment.setArguments(courseBundle);
        list.add(courseFragment);
        //--------------------------------题库
        GoodsListFragment questionFragment = new GoodsListFragment();
        Bundle questionBundle = new Bundle();
        questionBundle.putInt("productType", 4);
        questionBundle.putInt("payType", 1);
        questionBundle.putBoolean("isFree", true);
        questionFragment.setArguments(questionBundle);
        list.add(questionFragment);
        //--------------------------------标本库
        GoodsListFragment specimenFragment = new GoodsListFragment();
        Bundle specimenBundle = new Bundle();
        specimenBundle.putInt("productType", 2);
        specimenBundle.putInt("payType", 1);
        specimenBundle.putBoolean("isFree", true);
        specimenFragment.setArguments(specimenBundle);
        list.add(specimenFragment);
        //--------------------------------虚拟仿真
        GoodsListFragment virtualFragment = new GoodsListFragment();
        Bundle virtualBundle = new Bundle();
        virtualBundle.putInt("productType", -2);
        virtualBundle.putInt("payType", 1);
        virtualBundle.putBoolean("isFree", true);
        virtualFragment.setArguments(virtualBundle);
        list.add(virtualFragment);

        ViewPagerCommonAdapter viewPagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count (4) keeps every page alive once created, so switching
        // tabs does not rebuild a list.
        viewPager.setOffscreenPageLimit(list.size());

        // The starting index is applied to both tab and pager after the adapter is set, since the
        // pager can only move to a page once it has an adapter.
        tabLayout.setCurrentTab(indexPos);
        viewPager.setCurrentItem(indexPos);
    }

    @Override
    protected void initData() {
    }
}
