/*
 * Hosts three discussion pages in a swipeable pager driven by a custom tab strip, and keeps the
 * two in step. Tapping a tab moves the pager. Selecting a page highlights the matching tab, stores
 * its index in currPos and broadcasts that index on the default EventBus. Course name, id and the
 * collage-course flag arrive in the arguments and are forwarded unchanged to every child page
 * through one shared Bundle. currPos is the only state that changes after setup, and getCurrPos
 * exposes it so a host can ask which page is showing.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.widget.course.CourseDiscussTabView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailDiscussFragment extends BaseMvpFragment {

    private String courseName;
    /**
     * Read with getInt, so it is 0 when the key is absent.
     */
    private int courseId;
    private boolean isCollageCourse;

    private CourseDiscussTabView tabView;
    private MyViewPager viewPager;

    private int currPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_discuss;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseName = getArguments().getString("courseName");
            courseId = getArguments().getInt("courseId", 0);
            isCollageCourse = getArguments().getBoolean("isCollageCourse");
        }
    }

    @Override
    protected void initView(View rootView) {
        // Arguments must be read before initFragment copies them into the child bundle.
        getIntentValue();

        viewPager = rootView.findViewById(R.id.viewPager);

        tabView = rootView.findViewById(R.id.tabView);
        // The tab callback only moves the pager; the pager's page listener then updates the tab
        // highlight and currPos.
        tabView.init(pos -> {
            LogUtil.e("pos=" + pos);
            viewPager.setCurrentItem(pos);
        });

        initFragment();
    }

    private void initFragment() {
        // A single Bundle instance is given to all three children, so they share the same argument
        // object.
        Bundle bundle = new Bundle();
        bundle.putString("courseName", courseName);
        bundle.putInt("courseId", courseId);
        bundle.putBoolean("isCollageCourse", isCollageCourse);

        DiscussTab1Fragment fragment1 = new DiscussTab1Fragment();
        fragment1.setArguments(bundle);

        DiscussTab1Fragment fragment2 = new DiscussTab1Fragment();
        fragment2.setArguments(bundle);

        DiscussTab3Fragment fragment3 = new DiscussTab3Fragment();
        fragment3.setArguments(bundle);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every child page alive rather than recreating
        // it on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Called before the listener is added, so showing the initial page (index 0) posts no
        // event and does not call selectTab.
        viewPager.setCurrentItem(currPos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Posts the new index under the code refresh_course_discuss_bottom_view so that
                // subscribers can react to the current tab; the post happens before currPos is
                // updated.
                EventBus.getDefault().post(new EventCenter<>("refresh_course_discuss_bottom_view", pos));

                currPos = pos;
                tabView.selectTab(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public int getCurrPos() {
        return currPos;
    }

    @Override
    public void loadNetData() {

    }
}
