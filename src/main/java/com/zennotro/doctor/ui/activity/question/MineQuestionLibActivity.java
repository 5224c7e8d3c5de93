/*
 * Shows the user's subscribed question banks in a ViewPager with one MineQuestionLibFragment per
 * entry of tabs, each told its position through the "courseIndex" argument. initView finds the
 * views, hides the tab strip and then builds the pages. The strip is still bound to the pager, so
 * it stays in step with the pages if it is made visible again.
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
 * 我的订阅题库
 */
public class MineQuestionLibActivity extends BaseMvpActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Each title here yields one fragment page. The array length alone decides the page count, so
     * adding a title adds both a page and a tab.
     */
    private final String[] tabs = new String[]{"订阅题库"
    };

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, MineQuestionLibActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的题库");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(30);
        //隐藏tab，目前只有一个订阅题库tab
        tabLayout.setVisibility(View.GONE);
        initFragment();
    }

    private void initFragment() {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            MineQuestionLibFragment fragment = new MineQuestionLibFragment();
            Bundle bundle = new Bundle();
            // The fragment reads its own position from this argument, so the first title gets 0.
            bundle.putInt("courseIndex", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }

        ViewPagerCommonAdapter fragmentAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps every page alive when swiping instead of
        // recreating it; with the single tab the limit is 1.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
        // The strip takes titles by page index, so tabs must have the same length as list.
        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_question;
    }
}
