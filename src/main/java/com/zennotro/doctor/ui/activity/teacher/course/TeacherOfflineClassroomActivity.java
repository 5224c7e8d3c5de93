/*
 * Hosts an offline classroom page with a collapsible header and two tabs. The header arrow flips
 * isOpen, and initTopView redraws the header from that flag, showing or hiding the task and class
 * info lines. initFragment builds the practice and courseware fragments in that order and gives
 * both the same argument bundle. It then binds them through a ViewPager to the sliding tab strip,
 * whose titles come from tabs by index.
 */
package com.zennotro.doctor.ui.activity.teacher.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherOfflineClassCoursewareFragment;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherOfflineClassTestFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下课堂
 */
public class TeacherOfflineClassroomActivity extends BaseMvpActivity {
    private ImageView ivClose;
    private TextView tvTaskName, tvTaskInfo, tvClassInfo;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Titles are matched to pages by position, so this order must follow the order in which
     * initFragment adds the fragments.
     */
    private final String[] tabs = {"练习", "课件"};
    /**
     * Passed to both fragments in their arguments under the key "courseId".
     */
    private String courseId;

    // true = 展开，false = 收起
    private boolean isOpen = true;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TeacherOfflineClassroomActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_offline_classroom;
    }

    @Override
    protected void initView() {
        setLightMode();

        titleBar.initHead("线下课堂");

        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            // The flag is toggled before the redraw because initTopView reads only isOpen.
            isOpen = !isOpen;
            initTopView();
        });

        tvTaskName = findViewById(R.id.tv_task_name);
        tvTaskInfo = findViewById(R.id.tv_task_info);
        tvClassInfo = findViewById(R.id.tv_class_info);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        tabLayout.setTabPadding(40);
        // Runs once at start so the header matches the initial isOpen value (true, expanded)
        // before any tap. It must follow the findViewById calls because it touches ivClose and
        // both info views.
        initTopView();

        initFragment();
    }

    /**
     * When isOpen is true, shows the up arrow and makes both info lines VISIBLE. When it is false,
     * shows the down arrow and sets them GONE, so the collapsed header takes no space.
     */
    private void initTopView() {
        // 展开
        if (isOpen) {
            ivClose.setImageResource(R.mipmap.icon_arrow_gray_up2);
            tvTaskInfo.setVisibility(View.VISIBLE);
            tvClassInfo.setVisibility(View.VISIBLE);
        } else {
            // 收起
            ivClose.setImageResource(R.mipmap.icon_arrow_gray_down2);
            tvTaskInfo.setVisibility(View.GONE);
            tvClassInfo.setVisibility(View.GONE);
        }
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        // One bundle is shared by both fragments, so they receive the same courseId.
        bundle.putString("courseId", courseId);

        final List<Fragment> list = new ArrayList<>();
        TeacherOfflineClassTestFragment testFragment = new TeacherOfflineClassTestFragment();
        testFragment.setArguments(bundle);
        list.add(testFragment);

        TeacherOfflineClassCoursewareFragment coursewareFragment = new TeacherOfflineClassCoursewareFragment();
        coursewareFragment.setArguments(bundle);
        list.add(coursewareFragment);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so switching tabs keeps the other fragment alive
        // instead of recreating it.
        viewPager.setOffscreenPageLimit(list.size());

        // Comes after setAdapter because the tab strip reads its pages from the pager; the two
        // titles map to the two pages.
        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    protected void initData() {

    }

}
