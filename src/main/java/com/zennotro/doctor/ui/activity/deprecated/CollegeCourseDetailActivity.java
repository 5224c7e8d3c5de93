/*
 * Shows a college course's detail screen: a header with the course name and participant count,
 * four tabbed pages in a ViewPager kept in step with a CommonTabLayout, and a bottom bar whose
 * visibility follows the selected page. Launch extras are read in initView before the fragments
 * are built, so every fragment's argument bundle carries courseId, resId and isTest. initData asks
 * the presenter for the course details and to start learning. onCourseDetailSuccess stores the
 * CourseBean, rebroadcasts it on EventBus and fills the header. The EventBus subscriber turns
 * courseware progress events into learning-log requests and refreshes the bottom bar on discussion
 * events.
 */
package com.zennotro.doctor.ui.activity.deprecated;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.LearnDetailContract;
import com.zennotro.doctor.contract.course.college.CollegeCourseDetailContract;
import com.zennotro.doctor.entity.common.CommentBean;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.presenter.course.LearnDetailPresenter;
import com.zennotro.doctor.presenter.course.college.CollegeCourseDetailPresenter;
import com.zennotro.doctor.ui.activity.study.note.AddNoteActivity;
import com.zennotro.doctor.ui.activity.study.note.NoteChildListActivity;
import com.zennotro.doctor.ui.fragment.deprecated.CourseDetailCatalogFragment;
import com.zennotro.doctor.ui.fragment.deprecated.CourseDetailDiscussFragment;
import com.zennotro.doctor.ui.fragment.deprecated.CourseDetailExamFragment;
import com.zennotro.doctor.ui.fragment.deprecated.CourseDetailNoteFragment;
import com.zennotro.doctor.ui.fragment.deprecated.CourseDetailNoticeFragment;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.InputTextMsgDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情(学院课程)
 */
@Deprecated
public class CollegeCourseDetailActivity extends BaseMvpActivity<CollegeCourseDetailPresenter> implements CollegeCourseDetailContract.View,
        LearnDetailContract.View, View.OnClickListener {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles handed to tabLayout; initFragment appends four entries per call, so it is meant
     * to run once per activity.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private TextView tvCourseName, tvJoinCount;
    /**
     * Null until onCourseDetailSuccess, so initViewData and the note click handlers check it
     * before use.
     */
    private CourseBean courseBean;

    private String courseId, resId;
    /**
     * Index of the shown page: 0 notice, 1 catalog, 2 exam, 3 notes. It starts from the "pos"
     * extra and is updated in onPageSelected.
     */
    private int currFragmentPos = 0;
    private boolean isTest;
    private LearnDetailPresenter learnDetailPresenter;
    /**
     * Sub-page index of the discussion fragment; showDiscussBottomView maps 0 and 2 to hint texts.
     * It is set from the refresh event or read from discussFragment when a page changes.
     */
    private int discussFragmentPos = 0;
    /**
     * Read in onPageSelected only while it is non-null and attached.
     */
    private CourseDetailDiscussFragment discussFragment;
    private LinearLayout llBottomArea, llDiscussBottomArea, llNoteBottomArea;
    private TextView tvInputClick, tvAddNote;
    private RelativeLayout rlCourseNote;

    /**
     * 启动
     *
     * @param activity 上下文
     * @param courseId 课程ID
     */
    public static void startActivity(Activity activity, String courseId) {
        // Only courseId is sent, so getIntentValue falls back to a null resId, page 0 and isTest
        // true.
        Intent intent = new Intent(activity, CollegeCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
    }

    /**
     * 启动
     *
     * @param activity 上下文
     * @param courseId 课程ID
     * @param from     来源
     */
    public static void startActivity(Activity activity, String courseId, String from) {
        Intent intent = new Intent(activity, CollegeCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        // The "from" extra is not read by getIntentValue.
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * 启动跳转
     *
     * @param context  上下文
     * @param courseId 课程id
     * @param resId    资源id
     * @param currPos  初始显示的页面位置
     * @param isTest   是否考试
     */
    public static void startActivityFromNotify(Activity context, String courseId, String resId, int currPos, boolean isTest) {
        Intent courseIntent = new Intent(context, CollegeCourseDetailActivity.class);
        courseIntent.putExtra("courseId", courseId);
        courseIntent.putExtra("resId", resId);
        courseIntent.putExtra("pos", currPos);
        courseIntent.putExtra("isTest", isTest);
        context.startActivity(courseIntent);
    }

    /**
     * 获取传入参数
     */
    private void getIntentValue() {
        // Must run before initFragment, which copies these values into the fragments' argument
        // bundle.
        courseId = getIntent().getStringExtra("courseId");
        resId = getIntent().getStringExtra("resId");
        currFragmentPos = getIntent().getIntExtra("pos", 0);
        // A missing "isTest" extra counts as true.
        isTest = getIntent().getBooleanExtra("isTest", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Extras are read first. initViewData returns early here because courseBean is still null;
        // the header is filled later by onCourseDetailSuccess. initBottomView precedes
        // initViewPager because the page listener touches the bottom views. The listener is
        // registered before initFragment sets the initial page.
        getIntentValue();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tvCourseName = findViewById(R.id.tv_course_name);
        tvJoinCount = findViewById(R.id.tv_join_count);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        initViewData();
        initBottomView();
        initViewPager();
        initFragment();
    }

    /**
     * 初始化ViewData
     */
    private void initViewData() {
        // Course details have not arrived yet; the header keeps its layout defaults.
        if (courseBean == null) {
            return;
        }
        tvCourseName.setText(courseBean.name);
        // For example, a learnCount of 25 shows "25人参加".
        tvJoinCount.setText(courseBean.learnCount + "人参加");
    }

    /**
     * 初始化底部view
     */
    private void initBottomView() {
        llBottomArea = findViewById(R.id.ll_bottom_area);
        llDiscussBottomArea = findViewById(R.id.ll_discuss_bottom_area);
        llNoteBottomArea = findViewById(R.id.ll_note_bottom_area);
        tvInputClick = findViewById(R.id.tv_input_click);
        rlCourseNote = findViewById(R.id.rl_course_note);
        tvAddNote = findViewById(R.id.tv_add_note);
        tvInputClick.setOnClickListener(this);
        rlCourseNote.setOnClickListener(this);
        tvAddNote.setOnClickListener(this);
    }

    /**
     * 检查并展示底部view
     */
    private void checkAndShowBottomView(int pos) {
        // Pages 0 to 2 hide the bar and page 3 shows the note bar; any other index leaves the bar
        // as it is.
        if (pos == 0 || pos == 1 || pos == 2) {
            hideBottomView();
        } else if (pos == 3) {
            showNoteBottomView();
        }
    }

    /**
     * 隐藏底部area
     */
    private void hideBottomView() {
        // Hiding the outer container hides both inner areas, whatever their own visibility.
        llBottomArea.setVisibility(View.GONE);
    }

    /**
     * 显示讨论底部view
     */
    private void showDiscussBottomView() {
        llBottomArea.setVisibility(View.VISIBLE);
        llDiscussBottomArea.setVisibility(View.VISIBLE);
        llNoteBottomArea.setVisibility(View.GONE);
        // Any other value, such as 1, keeps the previous hint text.
        if (discussFragmentPos == 0) {
            tvInputClick.setText("请填写你要提出的问题");
        } else if (discussFragmentPos == 2) {
            tvInputClick.setText("请填写你的讨论内容");
        }
    }

    /**
     * 显示笔记底部view
     */
    private void showNoteBottomView() {
        llBottomArea.setVisibility(View.VISIBLE);
        llDiscussBottomArea.setVisibility(View.GONE);
        llNoteBottomArea.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap moves the pager, and onPageSelected sets the tab back, so tab and page
                // stay matched whether the user taps or swipes.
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
            public void onPageSelected(int pos) {
                // The isAdded check keeps getCurrPos from being asked of a fragment that is not
                // attached.
                if (discussFragment != null && discussFragment.isAdded()) {
                    discussFragmentPos = discussFragment.getCurrPos();
                }
                currFragmentPos = pos;
                checkAndShowBottomView(pos);
                viewPager.requestLayout();
                tabLayout.setCurrentTab(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFragment() {
        // Title order must match the order in which fragments are added below: title i labels
        // fragment i.
        String[] tabs = {"公告", "章节", "考核", "笔记"};
        //加载顶部渲染
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);

        // One Bundle instance is shared by all four fragments, and isCollageCourse marks them as
        // showing a college course.
        Bundle b = new Bundle();
        b.putString("courseId", courseId);
        b.putString("resId", resId);
        b.putBoolean("isTest", isTest);
        b.putBoolean("isCollageCourse",true);
        List<Fragment> fragments = new ArrayList<>();

        CourseDetailNoticeFragment noticeFragment = new CourseDetailNoticeFragment();
        noticeFragment.setArguments(b);
        fragments.add(noticeFragment);

        CourseDetailCatalogFragment catalogFragment = new CourseDetailCatalogFragment();
        catalogFragment.setArguments(b);
        fragments.add(catalogFragment);

        CourseDetailExamFragment courseDetailExamFragment = new CourseDetailExamFragment();
        courseDetailExamFragment.setArguments(b);
        fragments.add(courseDetailExamFragment);

        CourseDetailNoteFragment courseDetailNoteFragment = new CourseDetailNoteFragment();
        courseDetailNoteFragment.setArguments(b);
        fragments.add(courseDetailNoteFragment);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (4), so every fragment stays alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Opens the page requested by the "pos" extra, 0 by default.
        viewPager.setCurrentItem(currFragmentPos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_input_click:
                // A null comment means no reply hint is set on the dialog.
                showInputDialog(null, 0);
                break;
            case R.id.rl_course_note:
                // Clicks before the course details arrive are ignored, because the note screens
                // need the course name.
                if (courseBean != null) {
                    NoteChildListActivity.startActivity(this,courseId,courseBean.name);
                }
                break;
            case R.id.tv_add_note:
                if (courseBean != null) {
                    AddNoteActivity.startActivity(this,courseId,courseBean.name);
                }
                break;
        }
    }

    /**
     * 显示评论输入框
     *
     * @param comment 被回复的评论,为空时不显示回复提示
     */
    private void showInputDialog(CommentBean comment, int replyPos) {
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(this,
                R.style.dialog);
        if (comment != null) {
            inputTextMsgDialog.setHint("回复 " + comment.commentUserName);
        }
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

            @Override
            public void onTextSend(String msg) {
                // The sent text is only shown as a toast.
                ToastUtil.showShort(msg);
            }

            @Override
            public void dismiss() {

            }

        });
        inputTextMsgDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "courseware_study_progress":
                // The event data is cast to String; data of another type throws ClassCastException
                // here.
                String type = (String) event.getData();
                addLearnLog(type);
                break;
            case "refresh_course_discuss_bottom_view":
                // The data is unboxed from an Integer; a null or non-Integer payload throws here.
                discussFragmentPos = (int) event.getData();
                // This refreshes the bottom area for the current page. The stored
                // discussFragmentPos only picks the hint text in showDiscussBottomView.
                checkAndShowBottomView(currFragmentPos);
                break;
        }
    }

    @Override
    protected void initData() {
        // Falls back to creating and attaching a presenter when none exists yet.
        if (mPresenter == null) {
            mPresenter = new CollegeCourseDetailPresenter();
            mPresenter.attachView(this);
        }
        // Results arrive through onCourseDetailSuccess and onStartLearnSuccess.
        mPresenter.getCourseDetail(courseId);
        mPresenter.startLearn(courseId);
    }

    /**
     * 添加学习日志
     *
     * @param type 学习进度类型
     */
    private void addLearnLog(String type) {
        // Created lazily on the first progress event and reused for later ones.
        if (learnDetailPresenter == null) {
            learnDetailPresenter = new LearnDetailPresenter();
            learnDetailPresenter.attachView(this);
        }
        learnDetailPresenter.addLearnLog(courseId, type, 128, 10000L, 1);
    }

    /**
     * This callback and the other LearnDetailContract and start-learn callbacks below do nothing,
     * so the results of these requests are ignored.
     */
    @Override
    public void onAddLearnLogSuccess() {

    }

    @Override
    public void onLearnDetailSuccess(CoursewareBean bean) {

    }

    @Override
    public void onLastCoursewareSuccess(CoursewareBean bean) {

    }

    @Override
    public void onCoursewareLearnProgressSuccess(Integer integer) {

    }

    @Override
    public void onStartLearnSuccess() {

    }

    @Override
    public void onCourseDetailSuccess(CourseBean bean) {
        // The bean is stored before the broadcast and the header update, so the note actions work
        // once this returns. The "course_detail" event passes the same bean to any subscriber,
        // such as the page fragments.
        this.courseBean = bean;
        EventBus.getDefault().post(new EventCenter<>("course_detail",bean));
        initViewData();
    }
}
