/*
 * Shows a course product page: a header with course info, a tab bar that also appears as a pinned
 * copy, and a pager holding the intro, catalog and, when present, the teacher pages. initView
 * reads the course id and name from the intent, draws what it already knows, and wires the scroll
 * and tab listeners. initData then asks the presenter for the full detail.
 * onCourseGoodsDetailSuccess builds the tabs and fragments, broadcasts parts of the course over
 * EventBus and hooks up the bottom bar for study and favourite actions. Events can trigger a
 * re-fetch, start learning or toggle the try-watch badge on both tab bars.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.course.CourseDetailContract;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.manage.CourseDetailHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.course.CourseDetailPresenter;
import com.zennotro.doctor.ui.fragment.course.goods.CourseCatalogFragment;
import com.zennotro.doctor.ui.fragment.course.goods.CourseIntroFragment;
import com.zennotro.doctor.ui.fragment.course.goods.CourseTeacherFragment;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.course.CourseInfoBottomView;
import com.zennotro.doctor.widget.course.CourseInfoView;
import com.zennotro.doctor.widget.view.CourseTabLayoutView;
import com.zennotro.doctor.widget.view.CourseTitleView;
import com.zennotro.doctor.widget.view.MyScrollView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
@Deprecated
public class CourseDetailActivity extends BaseMvpActivity<CourseDetailPresenter> implements CourseDetailContract.View, CollectContract.View {

    /**
     * Title bar container whose background alpha follows the scroll position in the scroll
     * listener.
     */
    private RelativeLayout rlCourseTitle;

    private CourseTitleView courseTitleView;

    private CourseInfoBottomView courseBottomView;

    private MyScrollView scrollView;

    private CourseInfoView courseInfoView;

    // 位于顶部的标题
    private CourseTabLayoutView tabLayout;
    // 跟随滑动恒置顶部
    private CourseTabLayoutView tabLayout2;
    private MyViewPager viewPager;
    // 默认选中位置
    private int currFragmentPos = 0;

    private CourseBean courseBean;

    private CollectPresenter collectPresenter;

    private String courseId;
    private String courseName;

    /**
     * Scroll offset at which the pinned tab bar and the title text take over. It stays 0 until the
     * post in initView has measured the header, so before that any offset counts as past it.
     */
    private int topHeight;

    /**
     * Passes the whole CourseBean under the same key that getIntentValue reads first.
     */
    public static void startActivity(Activity activity, CourseBean courseBean) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("CourseBean", courseBean);
        activity.startActivity(intent);
    }

    /**
     * Passes only the id and name, for callers that lack a CourseBean; courseBean then stays null
     * until the detail loads.
     */
    public static void startActivity(Activity activity, String courseId, String courseName) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // A CourseBean extra takes priority, and the separate string extras are read only when it
        // is absent.
        courseBean = (CourseBean) getIntent().getSerializableExtra("CourseBean");
        if (courseBean != null) {
            courseId = courseBean.id;
            courseName = courseBean.name;
        } else {
            courseId = getIntent().getStringExtra("courseId");
            courseName = getIntent().getStringExtra("courseName");
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this); // 状态栏透明

        getIntentValue();

        rlCourseTitle = findViewById(R.id.rl_course_title);
        courseTitleView = findViewById(R.id.courseTitleView);
        courseTitleView.setCallback(new CourseTitleView.CourseCallback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onShare() {

            }
        });
        // Sets up the title container for the transparent-to-solid effect; its alpha is later
        // fetched from CourseDetailHelper.getTransAlpha.
        CourseDetailHelper.setTransView(rlCourseTitle);

        courseInfoView = findViewById(R.id.courseInfoView);

        LinearLayout llCourseDetailArea = courseInfoView.getLlCourseDetailArea();
        // The height is only known after layout, hence post. For example, a 300 px detail area
        // with 140 dp at density 2 (280 px) gives topHeight 580.
        llCourseDetailArea.post(() -> {
            int height = llCourseDetailArea.getHeight();
            topHeight = height + ScreenUtil.dip2px(this, 140.f);
        });

        scrollView = findViewById(R.id.scrollView);
        scrollView.setScrollChangeListener(new MyScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChangedListener(int l, int t, int oldl, int oldt) {

            }
        });
        // Past topHeight the pinned tab bar replaces the inline one, which goes INVISIBLE rather
        // than GONE so the content below does not jump.
        scrollView.setScrollChangeListener((l, t, oldl, oldt) -> {
            if (t >= topHeight) {
                courseTitleView.setVisibility(View.VISIBLE);
                courseTitleView.setTitleView(courseName);
                tabLayout2.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.INVISIBLE);
            } else {
                courseTitleView.setDefaultView();
                tabLayout2.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
            }
            // This alpha check runs after the threshold check, so whether the title text shows is
            // finally decided by full opacity (255), not by topHeight.
            int transAlpha = CourseDetailHelper.getTransAlpha(scrollView);
            if (transAlpha == 255) {
                courseTitleView.setTitleView(courseName);
            } else {
                courseTitleView.setDefaultView();
            }
            if (courseTitleView != null) {
                int color = CourseDetailHelper.getTransColor();
                rlCourseTitle.setBackgroundColor(ColorUtils.setAlphaComponent(color, transAlpha));
            }

        });

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout2 = findViewById(R.id.tabLayout2);
        viewPager = findViewById(R.id.viewPager);
        courseBottomView = findViewById(R.id.courseInfoBottomView);

        // Fills the header from the intent values before the network detail arrives; courseBean
        // may still be null here when only an id and name were passed.
        initPreData();

        initViewPager();
    }

    private void initPreData() {
        courseInfoView.initCourseTitle(courseName);
        courseInfoView.initCourseGeneralData(courseBean);
    }

    private void initViewPager() {
        // Both tab bars drive the same pager, and onPageSelected pushes the page back to both, so
        // they always show the same tab.
        tabLayout.getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout2.getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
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
                // Stored so that initFragment can reselect this page when the detail is reloaded
                // and the adapter is rebuilt.
                currFragmentPos = position;
                viewPager.requestLayout();
                tabLayout.getTabLayout().setCurrentTab(position);
                tabLayout2.getTabLayout().setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment(CourseBean courseBean) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // There are two tabs without a lecturer introduction and three with one. The titles must
        // stay in the same order as the fragments added below, since tab position equals page
        // index.
        String[] strings = ZMStringUtil.isEmpty(courseBean.lecturerIntroduce) ? new String[]{"详情", "目录"} : new String[]{"详情", "目录", "老师"};
        for (String mTitles : strings) {
            tabEntities.add(new TabEntity(mTitles));
        }

        tabLayout.getTabLayout().setTabData(tabEntities);
        tabLayout2.getTabLayout().setTabData(tabEntities);

        //Fragment
        List<Fragment> mFragments = new ArrayList<>();
        // One Bundle is shared by every fragment, so each page receives the same name, id and both
        // introduction texts.
        Bundle bundle = new Bundle();
        bundle.putString("courseName", courseName);
        bundle.putString("courseId", courseId);
        bundle.putString("introduce", courseBean.introduce);
        bundle.putString("lecturerIntroduce", courseBean.lecturerIntroduce);
        CourseIntroFragment introFragment = new CourseIntroFragment();
        introFragment.setArguments(bundle);
        mFragments.add(introFragment);
        CourseCatalogFragment chapterFragment = new CourseCatalogFragment();
        chapterFragment.setArguments(bundle);
        mFragments.add(chapterFragment);
        if (ZMStringUtil.isNotEmpty(courseBean.lecturerIntroduce)) {
            CourseTeacherFragment teacherFragment = new CourseTeacherFragment();
            teacherFragment.setArguments(bundle);
            mFragments.add(teacherFragment);
        }

        ViewPagerCommonAdapter mAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);
        // Keeps every page alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(currFragmentPos);
    }

    /**
     * On "refresh_course_detail" or "login_data" the detail is fetched again, which rebuilds the
     * tabs and fragments. "try_watch" expects a boolean payload and updates both tab bars
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "course_study":
                courseLearn();
                break;
            case "try_watch":
                boolean tryWatch = (boolean) eventCenter.getData();
                if (tryWatch) {
                    tabLayout.showTryWatch();
                    tabLayout2.showTryWatch();
                } else {
                    tabLayout.hideTryWatch();
                    tabLayout2.hideTryWatch();
                }
                break;
            case "refresh_course_detail":
            case "login_data":
                getPresenter().getCourseGoodsDetail(courseId, 0);
                break;
        }
    }

    /**
     * The learn flag is set before the request, so repeated study events send only one start-learn
     * call. Nothing is sent before the detail has loaded or once the course is already marked as
     * learned.
     */
    private void courseLearn() {
        if (courseBean != null && !courseBean.learn) {
            courseBean.learn = true;
            getPresenter().startLearn(courseId, 0);
        }
    }

    /**
     * Creates the favourite presenter on first use and sends either collect or cancel with type 1
     * for this course id.
     */
    private void initCollect(String productId, boolean collect) {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (collect) {
            collectPresenter.collect(productId, 1);
        } else {
            collectPresenter.cancelCollect(productId, 1);
        }
    }

    private CourseDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CourseDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_course;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // Uses the id resolved by getIntentValue in initView, which runs before this.
        getPresenter().getCourseGoodsDetail(courseId, 0);
    }

    @Override
    public void onCollectSuccess(String message) {

    }

    @Override
    public void onCollectStateSuccess(boolean isCollected) {

    }

    public void onStartLearnSuccess() {

    }

    @Override
    public void onCourseGoodsDetailSuccess(CourseBean courseBean) {
        // A null detail is ignored, so the screen keeps whatever initPreData drew.
        if (courseBean == null) {
            return;
        }
        this.courseBean = courseBean;
        // 初始化Fragment
        initFragment(courseBean);

        // 详情->介绍
        EventBus.getDefault().post(new EventCenter(
                "course_detail_introduce", courseBean.introduce));

        EventBus.getDefault().post(new EventCenter("course_detail", courseBean));

        // 讲师介绍
        EventBus.getDefault().post(new EventCenter("course_teacher_introduce", courseBean.lecturerIntroduce));

        courseInfoView.initCourseData(courseBean);

        // The bottom bar's study button goes through courseLearn, with its once-only guard, and
        // its favourite toggle goes to initCollect with the current course id.
        courseBottomView.initCourseData(courseBean, new CourseInfoBottomView.ClickCallback() {
            @Override
            public void onStudyLearn() {
                courseLearn();
            }

            @Override
            public void onCollect(boolean collect) {
                initCollect(courseId, collect);
            }
        });
    }

    @Override
    public void onTryWatchCoursewareListSuccess(List<CoursewareBean> coursewareBeans) {

    }

}
