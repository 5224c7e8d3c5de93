/*
 * Hosts the contest practice home: a full-screen page with two tabs, each backed by a fragment in
 * a ViewPager. initView reads the match id from the launching intent. initViewPager then links the
 * tab strip and the pager in both directions, and initFragment installs the adapter, so both
 * listeners exist before the pager shows page 0. Both fragments receive an argument Bundle
 * carrying the match id under "matchId".
 */
package com.zennotro.doctor.ui.activity.home.match;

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
import com.zennotro.doctor.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大赛刷题首页
 */
public class MatchHomeActivity extends BaseMvpActivity {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    private String matchId;
    /**
     * Tab titles in display order. Index i selects pager page i, so this order must match the
     * order in which initFragment adds the fragments.
     */
    private final String[] tabs = {"模拟练习", "错题集"};


    /**
     * Launch helper. The extra key "matchId" is the one getIntentValue reads back.
     */
    public static void startActivity(Activity activity, String matchId) {
        Intent intent = new Intent(activity, MatchHomeActivity.class);
        intent.putExtra("matchId", matchId);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // Null when the activity is started without the extra, and that null is then put into the
        // fragment arguments.
        matchId = getIntent().getStringExtra("matchId");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager_special_top;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        // Must run before initFragment so the Bundle built there carries the id rather than null.
        getIntentValue();
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        initViewPager();
        initFragment();
    }


    private void initViewPager() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);
        //设置Tab切换监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) {
                // Tab taps drive the pager, and the page listener below pushes pager changes back
                // to the tab strip.
                viewPager.setCurrentItem(position);
            }

            public void onTabReselect(int position) {
            }
        });
        //viewPager绑定Tab
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPager.requestLayout();
                // Keeps the tab indicator in step when the user swipes between pages instead of
                // tapping a tab.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * 初始化Fragment
     */
    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Both fragments are given this same Bundle instance.
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        //模拟练习页面
        MatchQuestionLibFragment questionFragment = new MatchQuestionLibFragment();
        questionFragment.setArguments(bundle);
        fragments.add(questionFragment);
        //错题集页面
        MatchWrongQuestionFragment wrongQuestionFragment = new MatchWrongQuestionFragment();
        wrongQuestionFragment.setArguments(bundle);
        fragments.add(wrongQuestionFragment);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both fragments alive while off screen, so
        // switching tabs keeps their loaded lists.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }
}
