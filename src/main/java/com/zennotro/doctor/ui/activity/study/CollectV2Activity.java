/*
 * Shows the user's favourites as five swipeable pages under a tab strip: courses, question bank,
 * specimen library, anatomy and materials. Tabs and pages stay in step in both directions:
 * choosing a tab moves the ViewPager, and a page change selects the matching tab. Both are indexed
 * by position, so the tabs array and the fragment list must keep the same length and order.
 */
package com.zennotro.doctor.ui.activity.study;

import android.app.Activity;
import android.content.Intent;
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
import com.zennotro.doctor.ui.fragment.collect.CollectAnatomyV2Fragment;
import com.zennotro.doctor.ui.fragment.collect.CollectCourseV2Fragment;
import com.zennotro.doctor.ui.fragment.collect.CollectQuestionV2Fragment;
import com.zennotro.doctor.ui.fragment.collect.CollectResourceV2Fragment;
import com.zennotro.doctor.ui.fragment.collect.CollectSlideLibV2Fragment;

import java.util.ArrayList;
import java.util.List;

public class CollectV2Activity extends BaseMvpActivity {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Index i labels the i-th fragment added in initFragment: index 0 is the course list and index
     * 4 the materials list.
     */
    private final String[] tabs = new String[]{"课程", "题库", "标本库", "解剖", "素材"};

    /**
     * 跳转
     *
     * @param context
     * @see CollectV2Activity
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, CollectV2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager_center_tab;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的收藏");
        // Hides the layout element with id view on this screen.
        findViewById(R.id.view).setVisibility(View.GONE);
        tabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Tab data is set before the adapter exists, so the strip is ready when initFragment
        // selects page 0.
        initViewPager();
        initFragment();
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        for (String tab : tabs) {
            CustomTabEntity entity = new TabEntity(tab);
            tabEntityList.add(entity);
        }
        tabLayout.setTabData(tabEntityList);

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
                // Requests a new layout pass on every page change, then moves the tab indicator to
                // match.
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
        fragmentList.add(new CollectCourseV2Fragment());
        fragmentList.add(new CollectQuestionV2Fragment());
        fragmentList.add(new CollectSlideLibV2Fragment());
        fragmentList.add(new CollectAnatomyV2Fragment());
        fragmentList.add(new CollectResourceV2Fragment());

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count, all five fragments stay alive once created, so
        // switching tabs does not rebuild one.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

}
