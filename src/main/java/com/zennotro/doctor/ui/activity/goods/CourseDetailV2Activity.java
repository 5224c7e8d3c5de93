/*
 * Shows the detail page for one course: it works out the course id from one of three launch
 * intents, asks CourseDetailPresenter for the details, and on success builds the tabs, fills the
 * header and bottom views, and posts the data over EventBus. Two copies of the tab bar stay in
 * step with one ViewPager, and a scroll listener shows only one of them, depending on whether the
 * scroll has passed the header height. Incoming EventBus events reload the details, toggle the
 * try-watch button or start learning. Learn and collect requests go through presenters that are
 * created on first use and attached to this activity.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.course.CourseDetailContract;
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.CourseDetailHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.course.CourseDetailPresenter;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.fragment.course.goods.CourseCatalogFragment;
import com.zennotro.doctor.ui.fragment.course.goods.CourseIntroFragment;
import com.zennotro.doctor.ui.fragment.course.goods.CourseTeacherFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.course.CourseInfoBottomView;
import com.zennotro.doctor.widget.course.CourseInfoView;
import com.zennotro.doctor.widget.view.CourseTabLayoutView;
import com.zennotro.doctor.widget.view.MyScrollView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three presenter view contracts, so the detail, learn and collect presenters can all
 * call back into this one screen.
 */
public class CourseDetailV2Activity extends BaseMvpActivity<CourseDetailPresenter> implements CourseDetailContract.View, LearnContract.View, CollectContract.View {

    private CourseInfoView courseInfoView;
    private CourseTabLayoutView tabLayout;
    private CourseTabLayoutView tabLayout2;
    private MyViewPager viewPager;
    private ImageButton ibTrySee;

    private String courseId;
    private String courseName;
    private CourseBean courseBean;
    /**
     * Only the plain-id launch path can turn this off; it decides whether the "click_product"
     * analytics event is sent after a load.
     */
    private boolean isReport = true;
    /**
     * Set only when launched from an OpenInstallBean, and then handed to the bottom view on every
     * successful load.
     */
    private String invitationCode;

    private CourseInfoBottomView courseBottomView;
    private GoodsLearnPresenter goodsLearnPresenter;
    private CollectPresenter collectPresenter;

    /**
     * Passing the whole bean gives the title and share data before the network load finishes.
     */
    public static void startActivity(final Activity activity, final CourseBean bean) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("CourseBean", bean);
        activity.startActivity(intent);
    }

    public static void startActivity(final Activity activity, final OpenInstallBean bean) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("OpenInstallBean", bean);
        activity.startActivity(intent);
    }

    public static void startActivity(final Activity activity, final String courseId) {
        startActivity(activity, courseId, true);
    }

    /**
     * Pass false to launch the page without sending the analytics event.
     */
    public static void startActivity(final Activity activity, final String courseId, boolean isReport) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("isReport", isReport);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected boolean isShowAiHelper() {
        // Sets the AI helper's click action and source tag before reporting that the helper should
        // be shown.
        aiListener = () -> {
            AIHelperActivity.startActivity(this);
        };
        aiFrom = "course_details";
        return true;
    }

    /**
     * Checks the extras in order: CourseBean, then OpenInstallBean, then plain extras. Only the
     * CourseBean path fills courseName and courseBean up front; the other two leave them null
     * until onCourseGoodsDetailSuccess runs.
     */
    private void getIntentValue() {
        courseBean = (CourseBean) getIntent().getSerializableExtra("CourseBean");
        if (null != courseBean) {
            courseId = courseBean.id;
            courseName = courseBean.name;
        } else {
            OpenInstallBean openInstallBean = (OpenInstallBean) getIntent().getSerializableExtra("OpenInstallBean");
            if (null != openInstallBean) {
                courseId = openInstallBean.id;
                invitationCode = openInstallBean.invitationCode;
            } else {
                courseId = getIntent().getStringExtra("courseId");
                isReport = getIntent().getBooleanExtra("isReport", true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_course_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must come before initHead and initPreData, which read the courseName and courseBean set
        // here.
        getIntentValue();
        initHead(courseName);
        courseInfoView = findViewById(R.id.courseInfoView);
        LinearLayout llCourseDetailArea = courseInfoView.getLlCourseDetailArea();
        // Posting defers the read until after layout, so getHeight returns the measured height;
        // e.g. at density 3 with a 200px area, topHeight = 690 + 200 = 890. Until then topHeight
        // is 0.
        llCourseDetailArea.post(() -> {
            int height = llCourseDetailArea.getHeight();
            topHeight = ScreenUtil.dip2px(this, 230) + height;
        });
        MyScrollView scrollView = findViewById(R.id.scrollView);
        // The lambda reads tabLayout and tabLayout2 when it runs, not when it is created, so the
        // assignments just below are in place by the time scroll events arrive.
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // With topHeight 890, scrollY 900 shows the pinned copy. The inline copy becomes
            // INVISIBLE rather than GONE, so it keeps its space and the content below does not
            // jump.
            if (scrollY >= topHeight) {
                tabLayout2.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.INVISIBLE);
            } else {
                tabLayout2.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout2 = findViewById(R.id.tabLayout2);
        viewPager = findViewById(R.id.viewPager);
        ibTrySee = findViewById(R.id.ib_try_see);
        courseBottomView = findViewById(R.id.courseInfoBottomView);
        initPreData();
        initViewPager();
    }

    private void initHead(String courseName) {
        // A null or empty name falls back to a fixed default title.
        if (!ZMStringUtil.isNotEmpty(courseName)) {
            courseName = "课程详情";
        }
        titleBar.initHeadWithIvRight(courseName, R.mipmap.icon_course_share_black, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // A logged-out user triggers a "login" event instead of a share.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                // courseBean is null when the page was opened by id and no load has succeeded yet,
                // so tapping share does nothing then.
                if (null != courseBean) {
                    ShareBean shareBean = new ShareBean(courseBean);
                    ShareHelper.showShareChoiceDialog(CourseDetailV2Activity.this, shareBean);
                }
            }
        });
    }

    private void initPreData() {
        courseInfoView.initCourseTitle(courseName);
        courseInfoView.initCourseGeneralData(courseBean);
    }

    /********************************ScrollView + TabLayout***********************************/

    private int topHeight;
    /**
     * Updated on every page change, so rebuilt tabs reopen on the same page.
     */
    private int currFragmentPos = 0;
    /**
     * Cleared by refresh and login events, so later reloads reuse the existing fragments unless
     * the pager has no adapter.
     */
    private boolean isInitFragment = true;

    private void initViewPager() {
        // Both tab bars drive the same pager. onPageSelected then mirrors the choice back to both,
        // so they never disagree.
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
                currFragmentPos = position;
                // Asks for a new layout pass, so the pager is measured again for the selected
                // page.
                viewPager.requestLayout();
                tabLayout.getTabLayout().setCurrentTab(position);
                tabLayout2.getTabLayout().setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFragment(CourseBean bean) {
        //1、TabLayout
        String[] mTitles;
        ArrayList<CustomTabEntity> mTabData = new ArrayList<>();
        // Titles and fragments must match index for index. An empty lecturerIntroduce gives two
        // tabs (intro and catalog), and a non-empty one adds the teacher tab as the third.
        if (ZMStringUtil.isEmpty(bean.lecturerIntroduce)) {
            mTitles = new String[]{"详情", "目录"};
        } else {
            mTitles = new String[]{"详情", "目录", "老师"};
        }
        for (String title : mTitles) {
            mTabData.add(new TabEntity(title));
        }

        tabLayout.getTabLayout().setTabData(mTabData);
        tabLayout2.getTabLayout().setTabData(mTabData);

        //2、Fragment列表
        List<Fragment> mFragments = new ArrayList<>();
        // All fragments get the same Bundle, so each one can read any of these keys.
        Bundle bundle = new Bundle();
        bundle.putString("courseName", courseName);
        bundle.putString("courseId", courseId);
        bundle.putString("introduce", bean.introduce);
        bundle.putString("lecturerIntroduce", bean.lecturerIntroduce);

        CourseIntroFragment introFragment = new CourseIntroFragment();
        introFragment.setArguments(bundle);
        mFragments.add(introFragment);

        CourseCatalogFragment catalogFragment = new CourseCatalogFragment();
        catalogFragment.setArguments(bundle);
        mFragments.add(catalogFragment);

        if (ZMStringUtil.isNotEmpty(bean.lecturerIntroduce)) {
            CourseTeacherFragment teacherFragment = new CourseTeacherFragment();
            teacherFragment.setArguments(bundle);
            mFragments.add(teacherFragment);
        }

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive instead of destroying those out of view, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(mFragments.size());
        // Restores the page that was open before a rebuild; 0 on first load.
        viewPager.setCurrentItem(currFragmentPos);
    }

    /*****************************************Event********************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_course_detail":
            case "login_data":
                // From here on, reloads do not rebuild the fragments. New data goes out through
                // the events posted in onCourseGoodsDetailSuccess instead.
                isInitFragment = false;
                // Hidden until the reload fetches a fresh try-watch list.
                ibTrySee.setVisibility(View.GONE);
                getPresenter().getCourseGoodsDetail(courseId);
                break;
            case "try_watch":
                // The event data is expected to be a CoursewareBean list; a null or empty list
                // hides the button.
                List<CoursewareBean> list = (List<CoursewareBean>) eventCenter.getData();
                if (CollectionUtil.isEmpty(list)) {
                    ibTrySee.setVisibility(View.GONE);
                } else {
                    ibTrySee.setVisibility(View.VISIBLE);
                    ibTrySee.setOnClickListener(v -> CourseDetailHelper.showCoursewareTryWatchDialog(this, list));
                }
                break;
            case "course_study":
                courseLearn();
                break;
        }
    }

    private void courseLearn() {
        // Runs at most once per loaded bean. The flag is set before the requests, so repeated
        // triggers do nothing. A reload replaces courseBean with the server's value.
        if (null != courseBean && !courseBean.learn) {
            courseBean.learn = true;
            getPresenter().startLearn(courseId);
            learnProduct();
        }
    }

    private void learnProduct() {
        // Created on first use and attached to this activity, then reused.
        if (null == goodsLearnPresenter) {
            goodsLearnPresenter = new GoodsLearnPresenter();
            goodsLearnPresenter.attachView(this);
        }
        goodsLearnPresenter.learnProduct(courseId, 1);
    }

    private void initCollect(String courseId, boolean isCollect) {
        if (null == collectPresenter) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        // true sends a collect request and false cancels it, both for the current course.
        if (isCollect) {
            collectPresenter.collect(courseId, 1);
        } else {
            collectPresenter.cancelCollect(courseId, 1);
        }
    }

    /******************************************CALL*****************************************/

    private CourseDetailPresenter getPresenter() {
        // Creates and attaches the presenter if none is set yet, so every call site can use it
        // without a null check.
        if (null == mPresenter) {
            mPresenter = new CourseDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Uses the courseId resolved in getIntentValue. If that is null, the request carries null.
        getPresenter().getCourseGoodsDetail(courseId);
    }

    @Override
    public void onCourseGoodsDetailSuccess(CourseBean bean) {
        // A null result leaves the page as it was.
        if (null == bean) {
            return;
        }
        // Storing the bean enables sharing and the learn guard.
        this.courseBean = bean;
        courseName = bean.name;
        initHead(bean.name);
        // Fragments are built only on the first successful load.
        if (isInitFragment || null == viewPager.getAdapter()) {
            initFragment(bean);
        }
        // Posts the intro text, the whole bean and the lecturer text as three events, for any
        // subscribers such as the tab fragments.
        EventBus.getDefault().post(new EventCenter<>("course_detail_introduce", bean.introduce));
        EventBus.getDefault().post(new EventCenter<>("course_detail", bean));
        EventBus.getDefault().post(new EventCenter<>("course_teacher_introduce", bean.lecturerIntroduce));

        courseInfoView.initCourseData(bean);

        // The bottom view reports a flag here and routes its study and collect buttons back to
        // courseLearn and initCollect.
        boolean isBuy = courseBottomView.initCourseData(bean, invitationCode, new CourseInfoBottomView.ClickCallback() {
            @Override
            public void onStudyLearn() {
                courseLearn();
            }

            @Override
            public void onCollect(boolean isCollect) {
                initCollect(courseId, isCollect);
            }
        });
        // When true, the try-watch list is fetched and the analytics event may be sent. When
        // false, the try-watch button stays hidden.
        if (isBuy) {
            getPresenter().getTryWatchCoursewareList(courseId);
            if (isReport) {
                UMengPoint.onEvent(this, "click_product", "product", "course");
            }
        } else {
            ibTrySee.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTryWatchCoursewareListSuccess(List<CoursewareBean> list) {
        // A null or empty list hides the button. Otherwise the button opens a dialog for this
        // exact list.
        if (CollectionUtil.isEmpty(list)) {
            ibTrySee.setVisibility(View.GONE);
        } else {
            ibTrySee.setVisibility(View.VISIBLE);
            ibTrySee.setOnClickListener(v -> CourseDetailHelper.showCoursewareTryWatchDialog(this, list));
        }
    }

    @Override
    public void onCollectSuccess(String id) {

    }

    @Override
    public void onCollectStateSuccess(boolean isCollected) {

    }

    @Override
    protected void onDestroy() {
        // Detaches the collect presenter and drops it before the base teardown.
        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }
        super.onDestroy();
    }
}
