/*
 * Hosts the study tab: while logged out it shows a login prompt and a plain title, and once logged
 * in it builds a tab strip and a ViewPager of resource pages. Org users get two pages, college
 * resources then interest resources, with SaleType 1; other users get only the interest page with
 * SaleType 2 and the title in place of the tab strip. The layout is rebuilt by initNotLoginView at
 * creation and again on each login, logout or org-info event, and initViewPager must run before
 * initFragment because it sets mSaleType.
 */
package com.zennotro.doctor.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.fragment.study2.StudyChildFragment;
import com.zennotro.doctor.ui.fragment.study2.StudyCollegeFragment;
import com.zennotro.doctor.widget.view.Jump2LoginView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyV4Fragment extends BaseMvpFragment {
    private TextView tvStudy;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabs;
    private Jump2LoginView jump2LoginView;
    /**
     * Page selected after each rebuild; nothing in this class changes it from 0, so a rebuild
     * returns to the first tab.
     */
    private int currentPos = 0;
    /**
     * Sale type handed to the child pages as the "SaleType" argument; set by initViewPager before
     * the pages are built.
     */
    private Integer mSaleType = 1;

    public StudyV4Fragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_v4;
    }

    @Override
    protected boolean isShowAiHelper() {
        return true;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        tvStudy = view.findViewById(R.id.tv_study);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        jump2LoginView = view.findViewById(R.id.jump2LoginView);
        initNotLoginView();
    }

    @Override
    protected void loadNetData() {
    }

    private void initNotLoginView() {
        if (LoginHelper.isNotLogin()) {
            jump2LoginView.show();
            tvStudy.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            jump2LoginView.hide();
            initViewPager();
            initFragment();
        }
    }

    private void initViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        // Non-org users get one tab, shown as the title text instead of a tab strip.
        if (LoginHelper.isNotOrgUser()) {
            mSaleType = 2;
            tabs = new String[]{"兴趣资源"};
            tvStudy.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        } else {
            mSaleType = 1;
            tabs = new String[]{"院校资源", "兴趣资源"};
            tvStudy.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Needed because this method runs on every rebuild; without clearing, each login or org
        // event would add another listener to the same pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the pager to re-measure when the page changes, then moves the tab indicator
                // to match a swipe; the tab listener above handles the other direction.
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        // One Bundle is shared by both pages, so they receive the same SaleType.
        Bundle bundle = new Bundle();
        bundle.putInt("SaleType", mSaleType);
        if (LoginHelper.isOrgUser()) {
            StudyCollegeFragment collegeFragment = new StudyCollegeFragment();
            collegeFragment.setArguments(bundle);
            fragmentList.add(collegeFragment);
        }
        StudyChildFragment familiarFragment = new StudyChildFragment();
        familiarFragment.setArguments(bundle);
        fragmentList.add(familiarFragment);

        // Each rebuild creates a new adapter and new child fragments, replacing the previous set.
        ViewPagerCommonAdapter viewPagerAdapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setCurrentTab(currentPos);
        viewPager.setCurrentItem(currentPos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "login_data":
            case "logout":
            case "org_info":
                initNotLoginView();
                break;
        }
    }
}
