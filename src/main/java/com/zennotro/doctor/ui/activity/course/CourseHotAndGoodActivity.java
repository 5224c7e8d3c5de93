/*
 * Shows recommended-course tabs whose titles and pages come from the server. initData requests the
 * tab list, and the reply creates one CourseHotGoodFragment per tab, passing its index and tab id,
 * then binds the sliding tab bar to the pager using the tab names.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.course.RecommendTabContract;
import com.zennotro.doctor.entity.common.RecommendTabBean;
import com.zennotro.doctor.presenter.course.RecommendTabPresenter;
import com.zennotro.doctor.ui.fragment.study.CourseHotGoodFragment;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

//热门爆款 精品课程
public class CourseHotAndGoodActivity extends BaseMvpActivity<RecommendTabPresenter> implements RecommendTabContract.View {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String title;

    public static void startActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, CourseHotAndGoodActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager;
    }

    @Override
    protected void initView() {
        setLightMode();

        // The title comes only from the launch intent; a missing extra leaves it null.
        title = getIntent().getStringExtra("title");
        titleBar.initHead(title);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        // Attaches the presenter lazily so the request always has an attached view to call back.
        if (mPresenter == null) {
            mPresenter = new RecommendTabPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getStudyRecommendTab();
    }

    @Override
    public void onRecommendTabSuccess(List<RecommendTabBean> tabBeans) {
        // An empty or null tab list returns early and leaves the pager without an adapter.
        if (CollectionUtil.isEmpty(tabBeans)) {
            return;
        }
        initFragment(tabBeans);
    }

    /**
     * Titles and fragments are filled in the same loop, so title i always labels page i.
     */
    private void initFragment(List<RecommendTabBean> tabBeans) {
        List<Fragment> fragments = new ArrayList<>();
        String[] strings = new String[tabBeans.size()];

        for (int i = 0; i < tabBeans.size(); i++) {
            strings[i] = tabBeans.get(i).name;
            CourseHotGoodFragment fragment = new CourseHotGoodFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("courseIndex", i);
            bundle.putInt("tabId", tabBeans.get(i).id);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every tab's fragment alive between switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // Called after the adapter is set, because the tab bar reads the pages from the pager; the
        // titles array has one entry per fragment.
        tabLayout.setViewPager(viewPager, strings);
    }
}
