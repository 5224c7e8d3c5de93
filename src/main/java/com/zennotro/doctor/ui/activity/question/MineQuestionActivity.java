/*
 * Hosts the user's subscribed question libraries in a ViewPager tied to a SlidingTabLayout.
 * initView finds both views and initFragment builds one MineQuestionLibFragment per entry in tabs,
 * each told its position through the courseIndex argument. With the single tab the strip is
 * hidden, so the screen shows one page.
 */
package com.zennotro.doctor.ui.activity.question;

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
import com.zennotro.doctor.ui.fragment.study.MineQuestionLibFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的题库
 */
public class MineQuestionActivity extends BaseMvpActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tab titles; the number of entries sets how many fragments are created, and the titles are
     * handed to the tab strip.
     */
    private final String[] tabs = {"订阅题库"};

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, MineQuestionActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的题库");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(30);
        // The strip is hidden but is still bound to the pager in initFragment.
        tabLayout.setVisibility(View.GONE);
        initFragment();
    }

    /**
     * The pager gets its adapter before the tab strip is bound, since SlidingTabLayout needs a
     * ViewPager with an adapter; the offscreen limit equals the list size, so every page stays
     * loaded.
     */
    private void initFragment() {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            MineQuestionLibFragment fragment = new MineQuestionLibFragment();
            //创建bundle对象，用于传值
            Bundle bundle = new Bundle();
            // courseIndex is the tab position, 0 for the single 订阅题库 tab.
            bundle.putInt("courseIndex", i);
            //放入fragment中
            fragment.setArguments(bundle);
            //添加进要传进适配器的fragment集合中
            list.add(fragment);
        }
        //创建传给ViewPager的适配器
        ViewPagerCommonAdapter fragmentPagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        //绑定适配器
        viewPager.setAdapter(fragmentPagerAdapter);
        //设置viewPager的预加载页面个数，即要加载多少个
        viewPager.setOffscreenPageLimit(list.size());
        //设置默认首页
        viewPager.setCurrentItem(0);
        //绑定viewPager到TabLayout上
        tabLayout.setViewPager(viewPager, tabs);
    }

    /**
     * The layout must contain the tabLayout and viewpager ids looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_question;
    }

}
