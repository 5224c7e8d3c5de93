/*
 * Shows two discussion pages in a swipeable pager below a tab view with two labels. initView reads
 * the course arguments, builds both child fragments from one shared bundle, and then gives them to
 * the pager. This order is required because initFragment fills the list that initViewPager's
 * adapter and offscreen limit both read. Swiping posts the new page index on EventBus and passes
 * it to the tab view. Tapping a tab only shows a toast.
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
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.view.CourseStudyTabView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 废弃
 */
@Deprecated
public class CourseStudyDiscussFragment extends BaseMvpFragment implements View.OnClickListener {

    private MyViewPager viewPager;
    private CourseStudyTabView tabView;

    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Page shown when the pager is set up. It starts at 0, the first list entry, and is updated on
     * each page selection.
     */
    private int currPos = 0;

    private int courseId;

    private String courseName;

    private boolean isCollageCourse;  //是否集采强配

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_discuss;
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * With no arguments, courseId, courseName and isCollageCourse keep their defaults of 0, null
     * and false. courseId also falls back to 0 when its key is absent.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getInt("courseId", 0);
            courseName = getArguments().getString("courseName");
            isCollageCourse = getArguments().getBoolean("isCollageCourse");
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();

        viewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        tabView = (CourseStudyTabView) view.findViewById(R.id.tabView);

        // A tab tap only toasts its flag and never moves the pager, so tab and page stay in step
        // only when the change starts from the pager.
        tabView.init("当前课件","完整课件", new CourseStudyTabView.TabClickCallback() {
            @Override
            public void onSelectTab(boolean isTest) {
                ToastUtil.showShort("isTest=" + isTest);
            }
        });
        initFragment();
        initViewPager();
    }

    private void initFragment() {
        // Both children receive this same Bundle instance, which carries courseName and courseId
        // stored as an int.
        Bundle bundle = new Bundle();
        bundle.putString("courseName", courseName);
        bundle.putInt("courseId", courseId);

        Fragment discussTab1Fragment = new DiscussTab1Fragment();
        discussTab1Fragment.setArguments(bundle);
        Fragment discussTab3Fragment = new DiscussTab3Fragment();
        discussTab3Fragment.setArguments(bundle);

        // Insertion order sets page order: DiscussTab3Fragment is page 0 and DiscussTab1Fragment
        // is page 1.
        fragments.add(discussTab3Fragment);
        fragments.add(discussTab1Fragment);
    }

    private void initViewPager() {
        ViewPagerCommonAdapter viewPagerCommonAdapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerCommonAdapter);
        // The limit equals the page count of 2, so neither page is destroyed while it is off
        // screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currPos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Listeners for this code receive the newly selected index, 0 or 1, before the tab
                // view is updated.
                EventBus.getDefault().post(new EventCenter("refresh_course_discuss_bottom_view", position));
                currPos = position;
                // Passes true only for page 0, the DiscussTab3Fragment page, and false for page 1.
                tabView.selectTab(position == 0 ? true : false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
