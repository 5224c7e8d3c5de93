/*
 * Shows the agent's team as two tabs over a ViewPager, one for each distributor level. The tabs
 * array drives both the tab labels and the number of fragments, and each AgentTeamFragment gets a
 * "level" argument equal to its index plus one. Tab clicks move the pager and page swipes move the
 * tab highlight, keeping the two in step.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.ui.fragment.mine.AgentTeamFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：个人代理商-我的团队ListActivity
 */

public class AgentTeamListActivity extends BaseMvpActivity {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Order matters: index 0 becomes level 1 and index 1 becomes level 2 in initFragment.
     */
    private final String[] tabs = new String[]{"一级分销员", "二级分销员"};

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AgentTeamListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager_center_tab;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的团队");
        findViewById(R.id.view).setVisibility(View.GONE);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        // Tab data and both listeners are set up before initFragment attaches the adapter and
        // selects page 0.
        initViewPager();
        initFragment();
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (String tab : tabs) {
            tabList.add(new TabEntity(tab));
        }
        tabLayout.setTabData(tabList);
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
                // Asks the pager to re-measure after the page changes, then moves the tab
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
        for (int i = 0; i < tabs.length; i++) {
            AgentTeamFragment fragment = new AgentTeamFragment();
            Bundle bundle = new Bundle();
            // Each fragment reads "level": 1 for the first tab and 2 for the second.
            bundle.putInt("level", i + 1);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        ViewPagerCommonAdapter mAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(mAdapter);
        // The limit equals the page count (2), so both fragments stay alive and keep their state
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
    }
}
