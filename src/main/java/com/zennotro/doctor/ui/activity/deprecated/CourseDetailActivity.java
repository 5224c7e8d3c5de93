/*
 * Shows a course detail page and keeps its header, tab strips and pages in sync with scrolling and
 * with course data loaded through CourseDetailPresenter. initView reads the course from the
 * intent, measures the header to get the scroll threshold, and wires two tab strips to one
 * ViewPager: an inline one and a pinned copy that appears once the header scrolls away. initData
 * requests the full detail. On success, onCourseGoodsDetailSuccess builds the pages, broadcasts
 * the data over EventBus, and hooks up the bottom bar's study and collect actions. EventBus events
 * can also trigger a reload, toggle the try-watch badge or start learning.
 */
package com.zennotro.doctor.ui.activity.deprecated;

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
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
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

@Deprecated
public class CourseDetailActivity extends BaseMvpActivity<CourseDetailPresenter> implements CourseDetailContract.View, CollectContract.View {

    /**
     * Index of the page last selected. initFragment restores it after rebuilding the adapter, so a
     * detail reload keeps the user on the same tab.
     */
    private int currFragmentPos = 0;

    private MyViewPager viewPager;

    /**
     * tabLayout lives in the scrolling content and tabLayout2 is the pinned copy. Both receive the
     * same tab data and are always set to the same tab.
     */
    private CourseTabLayoutView tabLayout, tabLayout2;

    private RelativeLayout rlCourseTitle;
    private CourseTitleView courseTitleView;
    private CourseInfoView courseInfoView;
    private MyScrollView scrollView;

    /**
     * Scroll offset in pixels at which the pinned tab strip and title take over. It stays 0 until
     * the posted measurement in initView runs.
     */
    private int topHeight;
    /**
     * Starts as the bean from the intent, which may be null, and is replaced by the fetched detail
     * in onCourseGoodsDetailSuccess.
     */
    private CourseBean courseBean;

    private CourseInfoBottomView courseBottomView;

    private String courseId;
    private String courseName;

    /**
     * Created and attached lazily on the first collect toggle.
     */
    private CollectPresenter collectPresenter;

    /**
     * Both helpers open CourseDetailV2Activity, not this class, using the same extra keys that
     * getIntentValue reads.
     */
    public static void startActivity(Activity activity, CourseBean courseBean) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("CourseBean", courseBean);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String courseId, String courseName) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        activity.startActivity(intent);
    }

    /**
     * A full CourseBean extra takes priority. Only when it is absent are the separate id and name
     * extras used, and courseBean then stays null until the detail request succeeds.
     */
    private void getIntentValue() {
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
        StatusBarUtil.setFullScreen(this);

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
        CourseDetailHelper.setTransView(rlCourseTitle);

        courseInfoView = findViewById(R.id.courseInfoView);
        final LinearLayout llCourseDetailArea = courseInfoView.getLlCourseDetailArea();
        // The height is only known after layout, so it is read in a posted runnable. For example,
        // a 300px detail area where 140dp converts to 420px gives topHeight 720.
        llCourseDetailArea.post(() -> {
            int height = llCourseDetailArea.getHeight();
            topHeight = height + ScreenUtil.dip2px(this, 140);
        });

        scrollView = findViewById(R.id.scrollView);
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {

        });
        // With topHeight 720, scrollY 700 keeps the inline strip visible, while scrollY 720 or
        // more shows the pinned strip and the course title.
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= this.topHeight) {
                courseTitleView.setVisibility(View.VISIBLE);
                courseTitleView.setTitleView(this.courseName);
                tabLayout2.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.INVISIBLE);
            } else {
                courseTitleView.setDefaultView();
                tabLayout2.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
            }

            // The header alpha then decides the title again, overriding the branch above. Only a
            // fully opaque bar (255) shows the course name, and the same alpha tints the title
            // background.
            int alpha = CourseDetailHelper.getTransAlpha(scrollView);
            if (alpha == 255) {
                courseTitleView.setTitleView(this.courseName);
            } else {
                courseTitleView.setDefaultView();
            }

            if (courseTitleView != null) {
                int transColor = CourseDetailHelper.getTransColor();
                rlCourseTitle.setBackgroundColor(ColorUtils.setAlphaComponent(transColor, alpha));
            }
        });

        // These lookups come after the scroll listener is registered. That listener only runs on
        // scroll, by which point the fields are set.
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout2 = findViewById(R.id.tabLayout2);
        viewPager = findViewById(R.id.viewPager);

        courseBottomView = findViewById(R.id.courseInfoBottomView);

        // Fills the header from intent data, where courseBean may still be null, before the
        // network detail arrives.
        initPreData();

        initViewPager();
    }

    private void initPreData() {
        courseInfoView.initCourseTitle(this.courseName);
        courseInfoView.initCourseGeneralData(courseBean);
    }

    /**
     * These listeners only sync selection. Tab titles and pages are supplied later by
     * initFragment.
     */
    private void initViewPager() {
        tabLayout.getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                CourseDetailActivity.this.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tabLayout2.getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                CourseDetailActivity.this.viewPager.setCurrentItem(position);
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
                currFragmentPos = position;
                // Forces a fresh measure and layout after each page switch.
                viewPager.requestLayout();
                // Both strips are updated so they match whichever strip was tapped or swiped.
                tabLayout.getTabLayout().setCurrentTab(position);
                tabLayout2.getTabLayout().setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tab titles and fragments must keep the same count and order. An empty lecturer introduction
     * gives two tabs (details, catalog); otherwise a third teacher tab and fragment are added. One
     * shared bundle is given to every fragment.
     */
    private void initFragment(CourseBean courseBean) {
        final ArrayList<CustomTabEntity> courseTabEntities = new ArrayList<>();
        String[] mTitles;
        if (ZMStringUtil.isEmpty(courseBean.lecturerIntroduce)){
            mTitles = new String[]{"详情", "目录"};
        }else{
            mTitles = new String[]{"详情", "目录", "老师"};
        }

        for (String title : mTitles) {
            courseTabEntities.add(new TabEntity(title));
        }
        this.tabLayout.getTabLayout().setTabData(courseTabEntities);
        this.tabLayout2.getTabLayout().setTabData(courseTabEntities);

        final List<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("courseName", this.courseName);
        bundle.putString("courseId", this.courseId);
        bundle.putString("introduce", courseBean.introduce);
        bundle.putString("lecturerIntroduce", courseBean.lecturerIntroduce);

        final CourseIntroFragment courseIntroFragment = new CourseIntroFragment();
        courseIntroFragment.setArguments(bundle);
        fragments.add(courseIntroFragment);

        final CourseCatalogFragment courseCatalogFragment = new CourseCatalogFragment();
        courseCatalogFragment.setArguments(bundle);
        fragments.add(courseCatalogFragment);

        if (ZMStringUtil.isNotEmpty(courseBean.lecturerIntroduce)){
            final CourseTeacherFragment courseTeacherFragment = new CourseTeacherFragment();
            courseTeacherFragment.setArguments(bundle);
            fragments.add(courseTeacherFragment);
        }

        final ViewPagerCommonAdapter mAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // Keeps all 2 or 3 pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        //重新设置当前
        viewPager.setCurrentItem(currFragmentPos);
    }

    /**
     * login_data and refresh_course_detail reload the detail, which rebuilds the pages through
     * initFragment. try_watch expects Boolean data and toggles the badge on both strips.
     * course_study starts learning. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "login_data":
            case "refresh_course_detail":
                getPresenter().getCourseGoodsDetail(this.courseId);
                break;

            case "try_watch":
                boolean isTryWatch = (Boolean) eventCenter.getData();
                if (isTryWatch) {
                    tabLayout.showTryWatch();
                    tabLayout2.showTryWatch();
                } else {
                    tabLayout.hideTryWatch();
                    tabLayout2.hideTryWatch();
                }
                break;
            case "course_study":
                courseLearn();
                break;
        }
    }

    /**
     * Runs once per bean. The learn flag is set locally before calling startLearn, so repeated
     * taps or events do not send the call again. It does nothing while courseBean is null, and a
     * reload replaces the flag with the server's value.
     */
    private void courseLearn() {
        if (courseBean != null) {
            if (!courseBean.learn) {
                courseBean.learn = true;
                getPresenter().startLearn(this.courseId, 0);
            }
        }
    }

    /**
     * true sends collect and false sends cancelCollect, both for the current course id.
     */
    private void initCollect(String id, boolean isCollect) {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (isCollect) {
            collectPresenter.collect(id, 1);
        } else {
            collectPresenter.cancelCollect(id, 1);
        }
    }

    /**
     * Creates and attaches the presenter on first use when mPresenter is null, so initData, events
     * and callbacks all share one instance.
     */
    private CourseDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CourseDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Uses the id resolved by getIntentValue, which was called earlier in initView.
        getPresenter().getCourseGoodsDetail(this.courseId);
    }

    @Override
    public void onCourseGoodsDetailSuccess(CourseBean courseBean) {
        // A null result is ignored and the page keeps showing intent data. Otherwise the pages are
        // rebuilt first, then the introduction, full bean and lecturer text are broadcast to
        // subscribers.
        if (courseBean == null) return;
        this.courseBean = courseBean;
        initFragment(courseBean);
        EventBus.getDefault().post(new EventCenter<>("course_detail_introduce", courseBean.introduce));
        EventBus.getDefault().post(new EventCenter<>("course_detail", courseBean));
        EventBus.getDefault().post(new EventCenter<>("course_teacher_introduce", courseBean.lecturerIntroduce));
        this.courseInfoView.initCourseData(courseBean);
        // The bottom bar's study action shares courseLearn's once-only guard with the course_study
        // event.
        this.courseBottomView.initCourseData(courseBean, new CourseInfoBottomView.ClickCallback() {
            @Override
            public void onStudyLearn() {
                courseLearn();
            }

            @Override
            public void onCollect(boolean isCollect) {
                CourseDetailActivity.this.initCollect(CourseDetailActivity.this.courseId, isCollect);
            }
        });
    }

    @Override
    public void onTryWatchCoursewareListSuccess(List<CoursewareBean> coursewareBeans) {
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
    public void onCollectSuccess(String courseId) {
    }

    @Override
    public void onCollectStateSuccess(boolean status) {
    }
}
