/*
 * Runs a course-study screen: a player area sized 16:9 across the top, and three tabbed pages
 * below for chapters, notes and wrong questions. The static launchers put a course id, a
 * courseware id or object, and flags into the Intent. initView reads them, and initData then
 * either requests detail for a known courseware or asks for the last courseware studied. Each
 * successful response goes through onLearnDetailSuccess, which builds the pages once and hands the
 * courseware to the player view, whose callbacks drive LearnLogHelper sessions and saved progress.
 * EventBus events change the playback speed, set the jump flag, or switch to another courseware,
 * which repeats the detail request.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.course.LearnDetailContract;
import com.zennotro.doctor.contract.mine.StudyCertCheckStandardContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.manage.CourseStudyHelper;
import com.zennotro.doctor.manage.LearnLogHelper;
import com.zennotro.doctor.manage.SpeedHelper;
import com.zennotro.doctor.manage.StudyCertHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.course.LearnDetailPresenter;
import com.zennotro.doctor.presenter.mine.StudyCertCheckStandardPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.fragment.course.CourseStudyCatalogFragment;
import com.zennotro.doctor.ui.fragment.course.CourseStudyErrorQuestionFragment;
import com.zennotro.doctor.ui.fragment.course.CourseStudyNoteFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.course.CoursewareAreaView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程学习界面
 */

public class CourseStudyActivity extends BaseMvpActivity<LearnDetailPresenter> implements LearnDetailContract.View, LearnContract.View, CollectContract.View, StudyCertCheckStandardContract.View {
    private RelativeLayout rlTopArea;
    private CoursewareAreaView coursewareAreaView;
    private CommonTabLayout tabLayout;
    private MyViewPager viewPager;
    /**
     * Also serves as a guard: initFragment returns at once when this list is non-empty, so the
     * pages and tab data are built at most once however many coursewares are loaded.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * coursewareId is the courseware currently shown. It is set from the Intent, from a
     * "courseware_study" event and from every successful detail response, and the player callbacks
     * save progress and log sessions against it.
     */
    private String courseId, courseName, coursewareId;
    private CoursewareBean coursewareBean;
    /**
     * Set to 2 by startActivityFromCollect and read back as 1 when the extra is absent; here it is
     * only passed on to the pages.
     */
    private Integer queryType;
    private int currFragmentPos = 0;
    private LearnPresenter learnPresenter;
    private float currSpeed;
    private CollectPresenter collectPresenter;
    private StudyCertCheckStandardPresenter checkStandardPresenter;
    /**
     * Set false in getIntentValue when neither a courseware object nor an id arrived, and set back
     * to true by a "courseware_study_jump" event. It is read only when data is handed to the
     * player, so a change affects the next courseware loaded.
     */
    private boolean isJump = true;
    private boolean isFromScan = false;
    private boolean isFinishCourse = false;
    public boolean isCollegeCourse = false;
    public boolean isFromCourseware = false;

    /**
     * Gives no courseware, so isJump becomes false and initData asks for the last courseware of
     * the course.
     */
    public static void startActivity(Activity activity, String courseId, String courseName) {
        Intent intent = new Intent(activity, CourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        activity.startActivity(intent);
    }

    public static void startActivityFromCollect(Activity activity, String courseId, String courseName) {
        startActivityFromCollect(activity, courseId, courseName, null);
    }

    /**
     * Adds queryType 2. When coursewareId is null the screen starts as in the plain launch, with
     * only queryType differing.
     */
    public static void startActivityFromCollect(Activity activity, String courseId, String courseName, String coursewareId) {
        Intent intent = new Intent(activity, CourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("coursewareId", coursewareId);
        intent.putExtra("queryType", 2);

        activity.startActivity(intent);

    }

    public static void startActivityFromCollegeCourse(Activity activity, String courseId, String courseName, boolean isFinishCourse) {
        Intent intent = new Intent(activity, CourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("isFinishCourse", isFinishCourse);
        intent.putExtra("isCollegeCourse", true);
        activity.startActivity(intent);

    }

    /**
     * With isFromScan set, initData requests detail for the given coursewareId directly, without
     * the last-courseware lookup.
     */
    public static void startActivityFromCan(Activity activity, String courseId, String coursewareId) {
        Intent intent = new Intent(activity, CourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("coursewareId", coursewareId);
        intent.putExtra("isFromScan", true);
        activity.startActivity(intent);
    }

    /**
     * The courseware object travels as a Serializable extra, and getIntentValue takes coursewareId
     * from its id.
     */
    public static void startActivity(Activity activity, String courseId, String courseName, CoursewareBean coursewareBean) {
        Intent intent = new Intent(activity, CourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("CoursewareBean", coursewareBean);
        activity.startActivity(intent);
    }

    public static void startActivityFromCoursewareList(Activity activity, String courseId, CoursewareBean coursewareBean) {
        Intent intent = new Intent(activity, CourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("CoursewareBean", coursewareBean);
        intent.putExtra("isFromCourseware", true);
        activity.startActivity(intent);
    }


    /**
     * Must run before initData, which branches on these fields. Example: startActivity(activity,
     * "c1", "Math") leaves coursewareBean and coursewareId empty, so isJump becomes false and
     * queryType reads as 1.
     */
    private void getIntentValue() {
        queryType = getIntent().getIntExtra("queryType", 1);
        isFromScan = getIntent().getBooleanExtra("isFromScan", false);
        isFinishCourse = getIntent().getBooleanExtra("isFinishCourse", false);
        isCollegeCourse = getIntent().getBooleanExtra("isCollegeCourse", false);
        isFromCourseware = getIntent().getBooleanExtra("isFromCourseware", false);
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        coursewareId = getIntent().getStringExtra("coursewareId");
        coursewareBean = (CoursewareBean) getIntent().getSerializableExtra("CoursewareBean");
        if (coursewareBean == null && ZMStringUtil.isEmpty(coursewareId)) {
            isJump = false;
        } else if (coursewareBean != null) {
            coursewareId = coursewareBean.id;
        }

    }

    /**
     * Sets the AI helper's source tag and a listener that opens AIHelperActivity before returning
     * true.
     */
    @Override
    protected boolean isShowAiHelper() {
        aiFrom = "course_study";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    /**
     * FLAG_SECURE keeps screenshots and recordings of this window blank. Speed is reset to 1.0 so
     * each opening starts at normal speed, whatever an earlier session left in SpeedHelper.
     */
    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getIntentValue();

        tabLayout = findViewById(R.id.tabLayout);

        viewPager = findViewById(R.id.viewPager);
        SpeedHelper.getInstance().setSpeed(1.0f);

        initCoursewareAreaView();
        initViewPager();
    }

    private void initCoursewareAreaView() {
        rlTopArea = findViewById(R.id.rl_top_area);
        coursewareAreaView = findViewById(R.id.coursewareAreaView);

        // 顶部区域按 16:9 比例铺满屏宽
        int screenWidth = ScreenUtil.getScreenWidth(this);
        ViewGroup.LayoutParams topAreaParams = rlTopArea.getLayoutParams();
        topAreaParams.width = screenWidth;
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607, with the
        // fraction dropped.
        topAreaParams.height = screenWidth * 9 / 16;
        rlTopArea.setLayoutParams(topAreaParams);

    }

    /**
     * Copies isCollegeCourse onto the courseware and sets the scan flag before initData, so the
     * player sees both when it loads. Its callbacks link playback to the learning log and to
     * locally saved progress.
     */
    private void initCoursewareAreaViewData(CoursewareBean data) {
        data.isCollegeCourse = isCollegeCourse;
        coursewareAreaView.setFromScan(isFromScan);
        coursewareAreaView.initData(data, isJump, new CoursewareAreaView.ClickCallback() {
            @Override
            public void onCollect(String coursewareId, boolean isCollect) {
                initCollect(coursewareId, isCollect);
            }

            @Override
            public void onStartLearn(CoursewareBean coursewareBean, long currPosition) {
                // Logs against the activity's coursewareId and courseId fields, not the callback's
                // object; only the duration comes from the object, and the position is narrowed to
                // int.
                LearnLogHelper.getInstance().startLearn(coursewareId, courseId, 1, coursewareBean.duration, (int) currPosition);
            }

            @Override
            public void onRefreshLearn(long currPosition) {
                // Stored progress only moves forward. If 300 is stored and playback reports 120
                // after a seek back, 300 is kept. The refresh event and the log update are sent
                // either way.
                long lastProgress = CourseStudyHelper.getLearnProgress(coursewareId);
                if (currPosition > lastProgress) {
                    CourseStudyHelper.saveLearnProgress(coursewareId, currPosition);
                }
                EventBus.getDefault().post(new EventCenter("refresh_courseware_learn_duration", coursewareId));
                LearnLogHelper.getInstance().refreshLearn((int) currPosition);
            }

            @Override
            public void onEndLearn(Integer currPositionSecond) {
                LearnLogHelper.getInstance().endLearn(currPositionSecond);
            }

            @Override
            public void onFullScreen() {

            }
        });
    }

    private void initViewPager() {
        // The tab listener moves the pager and the page listener moves the tab, so the two stay in
        // step whichever one the user touches.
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
                currFragmentPos = position;
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
                // Page 1 is the notes page, by the order in initFragment. Selecting it records an
                // analytics event and posts "scroll_to_position" for the notes list.
                if (position == 1) {
                    UMengPoint.onEvent(CourseStudyActivity.this, "click_tab_note");
                    EventBus.getDefault().post(new EventCenter("scroll_to_position"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Runs from the first detail or last-courseware response, so the bundle holds the ids and
     * courseware known at that moment. Later courseware switches reach the pages only through
     * events.
     */
    private void initFragment() {
        if (CollectionUtil.isNotEmpty(fragments)) {
            return;
        }
        String[] names = new String[]{"章节", "笔记", "错题集"};

        for (String name : names) {
            mTabEntities.add(new TabEntity(name));
        }
        tabLayout.setTabData(mTabEntities);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("courseName", courseName);
        bundle.putString("coursewareId", coursewareId);
        bundle.putSerializable("CoursewareBean", coursewareBean);
        bundle.putSerializable("isFromCourseware", isFromCourseware);
        bundle.putBoolean("isFromScan", isFromScan);
        bundle.putBoolean("isFinishCourse", isFinishCourse);
        // queryType always has a value, because getIntExtra supplies the default 1, so unboxing it
        // here cannot meet null.
        bundle.putInt("queryType", queryType);

        CourseStudyCatalogFragment catalogFragment = new CourseStudyCatalogFragment();
        catalogFragment.setArguments(bundle);
        fragments.add(catalogFragment);
        CourseStudyNoteFragment noteFragment = new CourseStudyNoteFragment();
        noteFragment.setArguments(bundle);
        fragments.add(noteFragment);
        CourseStudyErrorQuestionFragment titleFragment = new CourseStudyErrorQuestionFragment();
        titleFragment.setArguments(bundle);
        fragments.add(titleFragment);

        ViewPagerCommonAdapter mPagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mPagerAdapter);
        // The offscreen limit equals the page count of 3, so every page stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currFragmentPos);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "video_play_speed":
                // The speed is stored in SpeedHelper for later playback and also applied to the
                // current player if it has been found.
                currSpeed = (float) event.getData();
                SpeedHelper.getInstance().setSpeed(currSpeed);
                if (coursewareAreaView != null) {
                    coursewareAreaView.initSpeed(currSpeed);
                }
                break;
            case "courseware_study_jump":
                isJump = true;
                break;
            case "courseware_study":
                // Switching courseware updates the id, asks the notes page to reload for it, and
                // requests its detail. The response then reloads the player through
                // onLearnDetailSuccess.
                coursewareBean = (CoursewareBean) event.getData();
                if (coursewareBean != null) {
                    coursewareId = coursewareBean.id;
                    //刷新笔记信息
                    EventBus.getDefault().post(new EventCenter<>("refresh_note_list", coursewareBean));
                    getLearnDetail();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume and pause to the player so playback follows the screen's visibility.
        if (coursewareAreaView != null) {
            coursewareAreaView.onVideoResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (coursewareAreaView != null) {
            coursewareAreaView.onVideoPause();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then the player's callbacks are set through
        // setVideoAllCallBack.
        super.onBackPressed();
        if (coursewareAreaView != null) {
            coursewareAreaView.setVideoAllCallBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Tells other screens to refresh the course, closes any open learning session, stops its
        // timer and releases the player.
        super.onDestroy();
        EventBus.getDefault().post(new EventCenter("refresh_course_study"));
        LearnLogHelper.getInstance().endLearn();
        LearnLogHelper.getInstance().stopTimerTask();
        if (coursewareAreaView != null) {
            coursewareAreaView.release();
        }
    }

    private void learnReport(boolean flag) {
        // Created and attached on first use, and reused after that.
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(flag, courseId, 1);
    }

    /**
     * The base class's mPresenter may still be null here, so it is created and attached lazily and
     * every request goes through this getter.
     */
    public LearnDetailPresenter getLearnDetailPresenter() {
        if (mPresenter == null) {
            mPresenter = new LearnDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }


    /**
     * A scan launch always requests detail by id. A launch with no courseware asks for the last
     * one studied, and any other launch requests detail. The certificate check runs in every case.
     */
    @Override
    protected void initData() {
        if (isFromScan) {
            getLearnDetail();
        } else if (coursewareBean == null && ZMStringUtil.isEmpty(coursewareId)) {
            getLastCourseware();
        } else {
            getLearnDetail();
        }
        checkStudyCertStandard();
    }

    private void getLearnDetail() {
        getLearnDetailPresenter().getLearnDetail(coursewareId);
    }

    private void getLastCourseware() {
        getLearnDetailPresenter().getLastCourseware(courseId);
    }


    private void initCollect(String coursewareId, boolean isCollect) {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (isCollect) {
            //添加收藏
            collectPresenter.collect(courseId, coursewareId, 4);
        } else {
            //取消收藏
            collectPresenter.cancelCollect(courseId, coursewareId, 4);
        }
    }

    @Override
    public void onAddLearnLogSuccess() {
    }

    @Override
    public void onCollectSuccess(String id) {

    }

    @Override
    public void onCollectStateSuccess(boolean isCollect) {

    }

    private void checkStudyCertStandard() {
        if (checkStandardPresenter == null) {
            checkStandardPresenter = new StudyCertCheckStandardPresenter();
            checkStandardPresenter.attachView(this);
        }
        checkStandardPresenter.checkCertStandard();

    }

    @Override
    public void onCoursewareLearnProgressSuccess(Integer lastPosition) {

    }

    @Override
    public void onLastCoursewareSuccess(CoursewareBean coursewareBean) {
        // With no last courseware, only the tabs are built and the player gets no data.
        if (coursewareBean == null) {
            initFragment();
        } else {
            onLearnDetailSuccess(coursewareBean);
        }

    }

    @Override
    public void onLearnDetailSuccess(CoursewareBean coursewareBean) {
        if (coursewareBean == null) {
            return;
        }
        // Order matters: fields are stored first so initFragment's bundle and the player callbacks
        // use the new ids, and endLearn closes the previous courseware's session before a new one
        // starts.
        this.coursewareBean = coursewareBean;
        this.coursewareId = coursewareBean.id;
        initFragment();
        LearnLogHelper.getInstance().endLearn();
        initCoursewareStudy(coursewareBean);
    }


    private void initCoursewareStudy(CoursewareBean coursewareBean) {
        initCoursewareAreaViewData(coursewareBean);

        // Overwrites local progress with the server's lastPosition unconditionally, unlike
        // onRefreshLearn, which only moves it forward.
        CourseStudyHelper.saveLearnProgress(coursewareId, coursewareBean.lastPosition);
        // The log session starts 1000 ms after the player was given its data, from the server's
        // lastPosition rather than the live play position, unless the screen was destroyed by then.
        new Handler().postDelayed(() -> { if (!isDestroyed()) LearnLogHelper.getInstance().startLearn(coursewareId, courseId, 1, coursewareBean.duration, coursewareBean.getLastPosition()); }, 1000);

    }

    @Override
    public void onUserCertSuccess(UserCertBean userCert) {
        // Reached through the certificate check started in initData, and shows the congratulation
        // dialog for the returned certificate.
        StudyCertHelper.showCongratulationDialog(this, userCert);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study;
    }

}
