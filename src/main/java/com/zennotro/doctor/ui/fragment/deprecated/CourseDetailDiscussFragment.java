/*
 * Hosts three discussion tabs in a ViewPager and keeps the tab strip and the pager in step. It
 * reads the course name, numeric course ID and isCollageCourse flag from its arguments, then
 * passes them to every tab in one shared bundle. Tapping a tab moves the pager. Swiping the pager
 * selects the matching tab, records currPos and posts "refresh_course_discuss_bottom_view" with
 * the new position.
 */
package com.zennotro.doctor.ui.fragment.deprecated;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.widget.course.CourseDiscussTabView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情下的回复整体View
 */
@Deprecated
public class CourseDetailDiscussFragment extends BaseMvpFragment {

    /**
     * Starts at 0 and changes only when a page is selected; getCurrPos reads it.
     */
    private int currPos = 0;

    private MyViewPager viewPager;

    //标题
    private String courseName;
    //课程ID
    private int courseId;
    private CourseDiscussTabView tabView;
    //是否拼团课程
    private boolean isCollageCourse;

    private void getIntentValue() {
        if (getArguments() != null) {
            courseName = this.getArguments().getString("courseName");
            // A missing "courseId" argument becomes 0.
            courseId = this.getArguments().getInt("courseId", 0);
            isCollageCourse = this.getArguments().getBoolean("isCollageCourse");
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();

        viewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        tabView = (CourseDiscussTabView) view.findViewById(R.id.tabView);

        // Tab index and page index match, so the tab callback's index goes straight to the pager.
        tabView.init(index -> viewPager.setCurrentItem(index));

        initFragment();
    }

    private void initFragment() {
        // All three tab fragments get this same Bundle instance.
        Bundle mBundle = new Bundle();
        mBundle.putString("courseName", courseName);
        mBundle.putInt("courseId", courseId);
        mBundle.putBoolean("isCollageCourse", isCollageCourse);

        DiscussTab1Fragment tab1Fragment = new DiscussTab1Fragment();
        tab1Fragment.setArguments(mBundle);
        // Pages 0 and 1 are separate instances of the same fragment class with identical
        // arguments.
        DiscussTab1Fragment tab2Fragment = new DiscussTab1Fragment();
        tab2Fragment.setArguments(mBundle);
        DiscussTab3Fragment tab3Fragment = new DiscussTab3Fragment();
        tab3Fragment.setArguments(mBundle);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tab1Fragment);
        fragmentList.add(tab2Fragment);
        fragmentList.add(tab3Fragment);
        ViewPagerCommonAdapter mAdapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
        //设置item的个数
        viewPager.setOffscreenPageLimit(fragmentList.size());
        //设置当前pos
        viewPager.setCurrentItem(currPos);
        //页面监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position goes out as an Integer payload, and currPos is updated only after
                // the post.
                EventBus.getDefault().post(new EventCenter<>("refresh_course_discuss_bottom_view", Integer.valueOf(position)));
                currPos = position;

                tabView.selectTab(currPos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_discuss;
    }

    @Override
    public void loadNetData() {

    }

    /**
     * Returns 0 until the user moves to another page.
     */
    public int getCurrPos() {
        return currPos;
    }
}
