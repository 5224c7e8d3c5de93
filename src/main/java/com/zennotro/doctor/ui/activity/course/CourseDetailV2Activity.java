/*
 * Shows one course's detail page. It reads the course from one of three launch forms, prefills the
 * header, then asks the presenter for full details and builds a tabbed pager from the reply. Two
 * copies of the tab bar follow the pager, and scrolling past the measured header height decides
 * which copy is visible. EventBus events for login, refresh, try-watch and study either re-fetch
 * the details or update the try-see button. Collect actions use a second presenter that is created
 * on first use and detached in onDestroy.
 */
package com.zennotro.doctor.ui.activity.course;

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
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.manage.CourseDetailHelper;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.course.CourseDetailPresenter;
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

public class CourseDetailV2Activity extends BaseMvpActivity<CourseDetailPresenter> implements CourseDetailContract.View, CollectContract.View {

    private String courseId;
    private String courseName;
    private String invitationCode;
    private CourseBean courseBean;
    /**
     * Whether the product analytics event fires after details load; only the string-id launch can
     * set it to false, and every other launch keeps true.
     */
    private boolean isReport = true;
    /**
     * True until a login or refresh event arrives; after that, fragments are rebuilt only when the
     * pager still has no adapter.
     */
    private boolean isInitFragment = true;
    /**
     * Last selected page, reapplied when the fragments are rebuilt so the user stays on the same
     * tab.
     */
    private int currFragmentPos = 0;
    /**
     * Scroll offset in pixels at which the pinned tab bar takes over; it stays 0 until the posted
     * measurement runs, so any scroll before then shows tabLayout2.
     */
    private int topHeight;

    private CourseTabLayoutView tabLayout;
    private CourseTabLayoutView tabLayout2;
    private MyViewPager viewPager;
    private ImageButton ibTrySee;
    private CourseInfoView courseInfoView;
    private CourseInfoBottomView courseBottomView;

    /**
     * Passes the whole course, so the header and share button have data before the network reply
     * arrives.
     */
    public static void startActivity(Activity activity, CourseBean data) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("CourseBean", data);
        activity.startActivity(intent);
    }

    /**
     * Carries an id and an invitation code; no name is set, so the title falls back to the default
     * text.
     */
    public static void startActivity(Activity activity, OpenInstallBean registerBean) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("OpenInstallBean", registerBean);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String courseId, String courseName) {
        startActivity(activity, courseId, courseName, true);
    }

    /**
     * Passing false for isReport suppresses the analytics event for this screen.
     */
    public static void startActivity(Activity activity, String courseId, String courseName, boolean isReport) {
        Intent intent = new Intent(activity, CourseDetailV2Activity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("isReport", isReport);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected boolean isShowAiHelper() {
        // Sets the inherited aiFrom tag as a side effect before enabling the helper.
        aiFrom = "course_details";
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_course_v2;
    }

    /**
     * Precedence is the CourseBean extra, then OpenInstallBean, then plain strings; only the last
     * branch reads isReport.
     */
    private void getIntentValue() {
        CourseBean courseData = (CourseBean) getIntent().getSerializableExtra("CourseBean");
        courseBean = courseData;
        if (courseData != null) {
            courseId = courseBean.id;
            courseName = courseBean.name;
        } else {
            OpenInstallBean registerData = (OpenInstallBean) getIntent().getSerializableExtra("OpenInstallBean");
            if (registerData != null) {
                courseId = registerData.id;
                invitationCode = registerData.invitationCode;
            } else {
                courseId = getIntent().getStringExtra("courseId");
                courseName = getIntent().getStringExtra("courseName");
                isReport = getIntent().getBooleanExtra("isReport", true);
            }
        }
    }

    @Override
    protected void initView() {
        setLightMode();

        //读取传入的课程参数
        getIntentValue();

        String title = "课程详情";
        if (ZMStringUtil.isNotEmpty(courseName)) {
            title = courseName;
        }
        // Sharing requires login, and a logged-out tap posts a "login" event instead; sharing also
        // waits until courseBean exists, which is either at launch or after the first detail
        // reply.
        titleBar.initHeadWithIvRight(title, R.mipmap.icon_course_share_black, new TitleBarCallback() { @Override public void onRightClick() {
            //判断是否登录
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter("login"));
                return;
            }
            if (courseBean != null) {
                ShareHelper.showShareChoiceDialog(CourseDetailV2Activity.this, new ShareBean(courseBean));
            }
        }});

        courseInfoView = findViewById(R.id.courseInfoView);
        LinearLayout llCourseDetailArea = courseInfoView.getLlCourseDetailArea();
        // Deferred with post so the area has been laid out and has a real height. For example, if
        // 230dp converts to 690px and the area is 300px tall, the threshold is 990px.
        llCourseDetailArea.post(() -> {
            int height = llCourseDetailArea.getHeight();
            topHeight = ScreenUtil.dip2px(this, 230) + height;
        });

        MyScrollView scrollView = findViewById(R.id.scrollView);
        // Uses INVISIBLE rather than GONE, so each bar keeps its space and the content does not
        // jump when they swap.
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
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

        // Runs before any network data arrives; initPreData may receive a null courseBean for the
        // string and OpenInstallBean launches.
        initPreData();
        initViewPager();
    }

    private void initPreData() {
        courseInfoView.initCourseTitle(courseName);
        courseInfoView.initCourseGeneralData(courseBean);
    }

    private void initViewPager() {
        // Tapping either bar moves the pager, and onPageSelected then sets both bars, so the two
        // always show the same tab.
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
                // Stored so initFragment can restore this page after a rebuild.
                currFragmentPos = position;
                // Forces a new layout pass after each page change, so the pager's size is
                // recomputed for the page now shown.
                viewPager.requestLayout();
                tabLayout.getTabLayout().setCurrentTab(position);
                tabLayout2.getTabLayout().setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds titles and pages under the same lecturerIntroduce check, so the tab count always
     * equals the page count: two without teacher text, three with it. All pages share one Bundle.
     */
    private void initFragment(CourseBean courseBean) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        String[] strings;
        if (ZMStringUtil.isEmpty(courseBean.lecturerIntroduce)) {
            strings = new String[]{"详情", "目录"};
        } else {
            strings = new String[]{"详情", "目录", "老师"};
        }
        for (String title : strings) {
            tabEntities.add(new TabEntity(title));
        }
        tabLayout.getTabLayout().setTabData(tabEntities);
        tabLayout2.getTabLayout().setTabData(tabEntities);

        List<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("courseName", courseName);
        bundle.putString("courseId", courseId);
        bundle.putString("introduce", courseBean.introduce);
        bundle.putString("lecturerIntroduce", courseBean.lecturerIntroduce);
        CourseIntroFragment introFragment = new CourseIntroFragment();
        introFragment.setArguments(bundle);
        fragments.add(introFragment);
        CourseCatalogFragment catalogFragment = new CourseCatalogFragment();
        catalogFragment.setArguments(bundle);
        fragments.add(catalogFragment);
        // Must match the check used for the titles above, or the tab bars and pager would disagree
        // on the number of pages.
        if (ZMStringUtil.isNotEmpty(courseBean.lecturerIntroduce)) {
            CourseTeacherFragment teacherFragment = new CourseTeacherFragment();
            teacherFragment.setArguments(bundle);
            fragments.add(teacherFragment);
        }

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive, so switching tabs does not recreate the fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        // ViewPager clamps an out-of-range index. If the saved page was 2 and the new data has no
        // teacher tab, it lands on page 1.
        viewPager.setCurrentItem(currFragmentPos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            // Hides the try-see button and fetches the details again; the button comes back only
            // if the new reply leads to a non-empty try-watch list.
            case "login_data":
            case "refresh_course_detail": {
                isInitFragment = false;
                ibTrySee.setVisibility(View.GONE);
                getPresenter().getCourseGoodsDetail(courseId, 0);
                break;
            }
            case "try_watch":
                // The payload is cast without a check and assumed to be a list of coursewares; an
                // empty or null list hides the button.
                List<CoursewareBean> data = (List<CoursewareBean>) eventCenter.getData();
                if (CollectionUtil.isEmpty(data)) {
                    ibTrySee.setVisibility(View.GONE);
                } else {
                    ibTrySee.setVisibility(View.VISIBLE);
                    ibTrySee.setOnClickListener(v -> CourseDetailHelper.showCoursewareTryWatchDialog(this, data));
                }
                break;
            case "course_study":
                courseLearn();
                break;
            default:
                break;
        }
    }

    /**
     * 去学习
     */
    private void courseLearn() {
        // Marks the course as learned locally before the request, so repeated study taps or events
        // send startLearn at most once until a re-fetch replaces courseBean.
        if (courseBean != null && !courseBean.learn) {
            courseBean.learn = true;
            getPresenter().startLearn(courseId, 0);
        }
    }

    /**
     * Created on the first collect toggle and released in onDestroy.
     */
    private CollectPresenter collectPresenter;

    /**
     * 收藏
     */
    private void initCollect(String courseId, boolean isCollect) {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        // true means collect and false means cancel; the second argument is the same constant for
        // both calls.
        if (isCollect) {
            collectPresenter.collect(courseId, 1);
        } else {
            collectPresenter.cancelCollect(courseId, 1);
        }
    }

    //按需创建并绑定presenter
    private CourseDetailPresenter getPresenter() {
        // Every presenter call in this class goes through here, so events that arrive before
        // initData still find an attached presenter.
        if (mPresenter == null) {
            mPresenter = new CourseDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        getPresenter().getCourseGoodsDetail(courseId, 0);
    }

    public void onStartLearnSuccess() {

    }

    @Override
    public void onCourseGoodsDetailSuccess(CourseBean bean) {
        // A null reply is ignored, and the page keeps whatever it showed before.
        if (bean == null) {
            return;
        }
        courseBean = bean;

        // Fragments are built on the first load; after a refresh they are built again only if no
        // adapter was ever set.
        if (isInitFragment || null == viewPager.getAdapter()) {
            initFragment(bean);
        }

        // Publishes the intro, the full bean and the lecturer text as three bus events, because a
        // refresh updates pages that already exist without rebuilding the pager.
        EventBus.getDefault().post(new EventCenter("course_detail_introduce", bean.introduce));
        EventBus.getDefault().post(new EventCenter("course_detail", bean));
        EventBus.getDefault().post(new EventCenter("course_teacher_introduce", bean.lecturerIntroduce));
        //显示详情header
        courseInfoView.initCourseData(bean);

        //底部
        boolean initCourseDataSuccess = courseBottomView.initCourseData(bean, invitationCode, new CourseInfoBottomView.ClickCallback() {
            @Override
            public void onStudyLearn() {
                courseLearn();
            }

            @Override
            public void onCollect(boolean isCollect) {
                initCollect(courseId, isCollect);
            }
        });
        // Try-watch and analytics follow only when the bottom view accepts the data; otherwise the
        // try-see button is hidden.
        if (initCourseDataSuccess) {
            //显示 试看更多
            getPresenter().getTryWatchCoursewareList(courseId);
            if (isReport) {
                //用户行为统计
                UMengPoint.onEvent(this, "click_product", "product", "course");
            }
        } else {
            ibTrySee.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTryWatchCoursewareListSuccess(List<CoursewareBean> tryWatchCoursewareList) {
        // Same handling as the try_watch event: an empty list hides the button, and otherwise the
        // click opens a dialog with this list.
        if (CollectionUtil.isEmpty(tryWatchCoursewareList)) {
            ibTrySee.setVisibility(View.GONE);
        } else {
            ibTrySee.setVisibility(View.VISIBLE);
            ibTrySee.setOnClickListener(v -> CourseDetailHelper.showCoursewareTryWatchDialog(this, tryWatchCoursewareList));
        }
    }

    @Override
    public void onCollectSuccess(String msg) {
    }

    @Override
    public void onCollectStateSuccess(boolean isCollected) {
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so the presenter no longer holds this view once the
        // activity is gone.
        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }
        super.onDestroy();
    }
}
