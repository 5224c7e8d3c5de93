/*
 * Course management screen. It reads the course id, title, starting tab and classroom code from
 * the intent, then builds seven fragments that each receive the course id as an argument. The
 * fragments are placed in a ViewPager tied to a SlidingTabLayout. The title bar's right action
 * opens TeacherClassroomCodeActivity with the classroom code. initView must call getIntentValue
 * first, because the title and the first tab come from those extras.
 */
package com.zennotro.doctor.ui.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.presenter.course.college.CollegeCourseDetailPresenter;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherCourseNoticeFragment;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherCourseTeamIntroFragment;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherHomeworkExamFragment;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherOfflineClassFragment;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherScoreRuleFragment;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherStatisticAnalysisFragment;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherStudentManageFragment;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 课程详情管理
 */
public class TeacherCourseDetailActivity extends BaseMvpActivity<CollegeCourseDetailPresenter> {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles are matched to pages by position. Their order must follow the add order in
     * initFragment and the index table on currPos, and their count must equal the number of
     * fragments.
     */
    private final String[] tabs = {"作业考试", "线下课堂", "课程公告", "学生管理", "考核标准", "师资介绍", "统计分析"};

    private String courseId;
    private String courseName;
    private String classroomCode;

    /**
     * 0：作业考试
     * 1：线下课堂
     * 2：课程公告
     * 3：学生管理
     * 4：考核标准
     * 5：师资介绍
     * 6：统计分析
     */
    private int currPos = 0;


    /**
     * The overloads chain down to the five-argument form. Omitted values become a null name, tab 0
     * and a null classroom code.
     */
    public static void startActivity(Activity activity, String courseId) {
        startActivity(activity, courseId, null, 0);
    }

    public static void startActivity(Activity activity, String courseId, String courseName) {
        startActivity(activity, courseId, courseName, 0);
    }

    public static void startActivity(Activity activity, String courseId, String courseName, int pos) {
        startActivity(activity, courseId, courseName, pos, null);
    }

    public static void startActivity(Activity activity, String courseId, String courseName, int pos, String classroomCode) {
        Intent intent = new Intent(activity, TeacherCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("pos", pos);
        intent.putExtra("classroomCode", classroomCode);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        classroomCode = getIntent().getStringExtra("classroomCode");
        // Defaults to 0 when the extra is missing and is not range-checked here. ViewPager clamps
        // an out-of-range value when it is applied, so 9 opens the last tab.
        currPos = getIntent().getIntExtra("pos", 0);
        // A name that ZMStringUtil reports as empty, including the null one sent by the
        // one-argument overload, falls back to the default title.
        if (ZMStringUtil.isEmpty(courseName)) {
            courseName = "课程管理";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is applied only after super.onCreate has returned.
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected void initView() {
        getIntentValue();
        titleBar.initHead(courseName, "课程码", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                // classroomCode is null when the screen was opened without it. It is passed on
                // unchanged, so the code screen then renders its null case.
                TeacherClassroomCodeActivity.startActivity(TeacherCourseDetailActivity.this, classroomCode);
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(10f);

        initFragment();
    }

    private void initFragment() {
        // This one Bundle instance is given to all seven fragments, and each reads courseId from
        // it.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);

        List<Fragment> list = new ArrayList<>();
        TeacherHomeworkExamFragment homeworkExamFragment = new TeacherHomeworkExamFragment();
        homeworkExamFragment.setArguments(bundle);
        list.add(homeworkExamFragment);

        TeacherOfflineClassFragment offlineClassFragment = new TeacherOfflineClassFragment();
        offlineClassFragment.setArguments(bundle);
        list.add(offlineClassFragment);

        TeacherCourseNoticeFragment noticeFragment = new TeacherCourseNoticeFragment();
        noticeFragment.setArguments(bundle);
        list.add(noticeFragment);

        TeacherStudentManageFragment studentManageFragment = new TeacherStudentManageFragment();
        studentManageFragment.setArguments(bundle);
        list.add(studentManageFragment);

        TeacherScoreRuleFragment scoreRuleFragment = new TeacherScoreRuleFragment();
        scoreRuleFragment.setArguments(bundle);
        list.add(scoreRuleFragment);

        TeacherCourseTeamIntroFragment courseTeamIntroFragment = new TeacherCourseTeamIntroFragment();
        courseTeamIntroFragment.setArguments(bundle);
        list.add(courseTeamIntroFragment);

        TeacherStatisticAnalysisFragment statisticAnalysisFragment = new TeacherStatisticAnalysisFragment();
        statisticAnalysisFragment.setArguments(bundle);
        list.add(statisticAnalysisFragment);

        // viewPager
        ViewPagerCommonAdapter pagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 7, so every page stays alive once created and switching
        // tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(list.size());
        // Selects the starting tab before the tab strip is bound to the pager.
        viewPager.setCurrentItem(currPos);

        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    protected void initData() {

    }

}
