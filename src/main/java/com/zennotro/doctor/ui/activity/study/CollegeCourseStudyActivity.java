/*
 * Hosts a college course's study area as five tabbed pages: homework and exams, offline classes,
 * notices, learning path and grades. It opens in one of two ways: with a course name, start page
 * and finished flag, or from a notification with a resource id and test flag but no name.
 * getIntentValue reads whichever extras exist and uses defaults for the rest, and one Bundle
 * carrying all of them goes to every page. While the screen is in front and the user is logged in,
 * study time for the course is reported. On destroy, a refresh_course_study event is posted.
 */
package com.zennotro.doctor.ui.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.college.CollegeCourseDetailContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.course.college.CollegeCourseDetailPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.fragment.study2.college.CollegeNoticeFragment;
import com.zennotro.doctor.ui.fragment.study2.college.ExamineFragment;
import com.zennotro.doctor.ui.fragment.study2.college.HomeworkAndExamFragment;
import com.zennotro.doctor.ui.fragment.study2.college.LearningPathFragment;
import com.zennotro.doctor.ui.fragment.study2.college.OfflineClassroomFragment;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollegeCourseStudyActivity extends BaseMvpActivity<CollegeCourseDetailPresenter>
        implements CollegeCourseDetailContract.View, LearnContract.View {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the start page from the intent, then follows the visible page as the user switches.
     */
    private int currPos = 0;

    private String courseId;
    private String courseName;
    private String resourceId;
    private boolean isTest;

    /**
     * 完成课程
     */
    private boolean isFinishCourse = false;

    /**
     * 跳转课程学习
     *
     * @param context
     * @param courseId
     * @param courseName
     */
    public static void startActivity(Activity context, String courseId, String courseName) {
        // The short form opens on the first page with the course not marked finished.
        startActivity(context, courseId, courseName, 0, false);
    }

    /**
     * 跳转课程学习
     *
     * @param context
     * @param courseId
     * @param courseName
     * @see CollegeCourseStudyActivity
     */
    public static void startActivity(Activity context, String courseId, String courseName, int pos, boolean isFinishCourse) {
        Intent intent = new Intent(context, CollegeCourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("pos", pos);
        intent.putExtra("isFinishCourse", isFinishCourse);
        context.startActivity(intent);
    }

    /**
     * Notification entry: no courseName is passed, so initData fetches the detail to fill the
     * title. resId reaches the fragments as resId.
     */
    public static void startActivityFromNotify(Activity context, String courseId, String resId, int pos, boolean isTest) {
        Intent intent = new Intent(context, CollegeCourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("resId", resId);
        intent.putExtra("pos", pos);
        intent.putExtra("isTest", isTest);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");

        //作业考试id
        resourceId = getIntent().getStringExtra("resId");

        currPos = getIntent().getIntExtra("pos", 0);
        // isTest is true for any launch through startActivity, because that path never sets the
        // extra. isFinishCourse is false for any notification launch for the same reason.
        isTest = getIntent().getBooleanExtra("isTest", true);
        isFinishCourse = getIntent().getBooleanExtra("isFinishCourse", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_college_course_study;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected void initView() {
        getIntentValue();

        // For a notification launch courseName is null here; the title is replaced when
        // onCourseDetailSuccess arrives.
        titleBar.initHead(courseName);
        tabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initViewPager();
        initFragment();
    }

    private void initViewPager() {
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
                currPos = position;
                viewPager.requestLayout();
                // Tabs are only moved to match the pager here; onTabSelect moves the pager to
                // match the tabs.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        // Order must match the fragments added below, because a tab's position selects the page at
        // the same index.
        String[] tabs = new String[]{"作业考试", "线下课堂", "公告", "学习轨迹", "我的成绩"};

        for (String tab : tabs) {
            CustomTabEntity entity = new TabEntity(tab);
            mTabEntities.add(entity);
        }
        tabLayout.setTabData(mTabEntities);

        // The same Bundle instance goes to all five fragments. resId is null and isTest is true
        // for a normal launch, while courseName is null for a notification launch.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("courseName", courseName);
        bundle.putString("resId", resourceId);
        bundle.putBoolean("isTest", isTest);
        bundle.putBoolean("isFinishCourse", isFinishCourse);
        List<Fragment> fragmentList = new ArrayList<>();
        HomeworkAndExamFragment homeworkAndExamFragment = new HomeworkAndExamFragment();
        homeworkAndExamFragment.setArguments(bundle);
        fragmentList.add(homeworkAndExamFragment);
        OfflineClassroomFragment offlineClassroomFragment = new OfflineClassroomFragment();
        offlineClassroomFragment.setArguments(bundle);
        fragmentList.add(offlineClassroomFragment);
        CollegeNoticeFragment collegeNoticeFragment = new CollegeNoticeFragment();
        collegeNoticeFragment.setArguments(bundle);
        fragmentList.add(collegeNoticeFragment);
        LearningPathFragment learningPathFragment = new LearningPathFragment();
        learningPathFragment.setArguments(bundle);
        fragmentList.add(learningPathFragment);
        ExamineFragment examineFragment = new ExamineFragment();
        examineFragment.setArguments(bundle);
        fragmentList.add(examineFragment);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count, all five fragments stay alive once created.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Opens on the page passed as pos; ViewPager clamps a value outside 0 to 4 to the nearest
        // page.
        viewPager.setCurrentItem(currPos);
    }

    //region 学习时长上报
    private LearnPresenter learnPresenter;

    @Override
    public void onResume() {
        super.onResume();
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the base teardown, on every destroy of this screen.
        EventBus.getDefault().post(new EventCenter<>("refresh_course_study"));
    }

    /**
     * 记录学习时长
     */
    private void learnReport(boolean isStart) {
        // No study time is reported without a login, and the presenter is then never created.
        if (LoginHelper.isNotLogin()) return;
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        // Unlike the screenshot list, this report is tied to the course: it passes courseId
        // together with 1.
        learnPresenter.learnReport(isStart, courseId, 1);
    }

    @Override
    public void onStartLearnSuccess() {

    }
    //endregion

    //region 课程详情
    @Override
    protected void initData() {
        // The detail request is made only when no usable name came with the intent, which is the
        // case for a notification launch.
        if (ZMStringUtil.isEmpty(courseName)) {
            getCourseDetail();
        }
    }

    private void getCourseDetail() {
        if (mPresenter == null) {
            mPresenter = new CollegeCourseDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCourseDetail(courseId);
    }

    @Override
    public void onCourseDetailSuccess(CourseBean course) {
        // A null course leaves the current title unchanged.
        if (course == null) return;
        titleBar.initHead(course.name);
    }
    //endregion
}
