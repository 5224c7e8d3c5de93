/*
 * Hosts wrong-question lists in four tabs, each tab a WrongQuestionFragment given its own
 * productType argument. The tab strip and the ViewPager are kept in step through each other's
 * listeners: selecting a tab moves the pager, and swiping the pager moves the tab. The launch
 * intent can choose the starting tab, which defaults to index 1.
 */
package com.zennotro.doctor.ui.activity.study.wrong;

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
import com.zennotro.doctor.ui.fragment.mine.WrongQuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionV2Activity extends BaseMvpActivity {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles, in the same order as the fragments built in initFragment. The two must stay the
     * same length and order.
     */
    private final String[] tabs = new String[]{"课程", "题库", "标本库", "每日一练"};
    /**
     * Index of the tab shown first. It starts at 1, the second tab, unless the intent says
     * otherwise.
     */
    private int currPos = 1;

    public static void startActivity(Activity activity) {
        // Without an explicit position the screen opens on index 1.
        startActivity(activity, 1);
    }

    public static void startActivity(Activity activity, int currPos) {
        Intent intent = new Intent(activity, WrongQuestionV2Activity.class);
        intent.putExtra("currPos", currPos);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        currPos = getIntent().getIntExtra("currPos", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager_center_tab;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("错题集");
        // The layout's element with id view is hidden on this screen.
        findViewById(R.id.view).setVisibility(View.GONE);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        initViewPager();
        // The listeners must exist before initFragment sets the starting item, so that the page
        // change can move the tab indicator.
        initFragment();
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (String tab : tabs) {
            list.add(new TabEntity(tab));
        }
        tabLayout.setTabData(list);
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
                // Keeps the tab strip's selection in step after a swipe.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        List<Fragment> list = new ArrayList<>();
        WrongQuestionFragment fragment = new WrongQuestionFragment();
        Bundle bundle = new Bundle();
        // productType values by tab are 1, 4, 2 and 99. Each fragment reads its value from its
        // arguments Bundle.
        bundle.putInt("productType", 1);
        fragment.setArguments(bundle);
        list.add(fragment);

        WrongQuestionFragment fragment2 = new WrongQuestionFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("productType", 4);
        fragment2.setArguments(bundle2);
        list.add(fragment2);

        WrongQuestionFragment fragment3 = new WrongQuestionFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("productType", 2);
        fragment3.setArguments(bundle3);
        list.add(fragment3);

        WrongQuestionFragment fragment4 = new WrongQuestionFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("productType", 99);
        fragment4.setArguments(bundle4);
        list.add(fragment4);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count, 4, covers the 3 pages besides the current one, so no
        // fragment is dropped while switching tabs.
        viewPager.setOffscreenPageLimit(list.size());
        // Set after the adapter is attached. When currPos is not 0, the page actually changes, and
        // the page-change listener moves the tab strip to the same index.
        viewPager.setCurrentItem(currPos);
    }
}
