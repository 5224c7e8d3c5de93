/*
 * Shows a course detail screen with five pages (notice, chapters, assessment, discussion, notes)
 * behind a tab bar, with a bottom input area whose content depends on the current page. The course
 * id and name come either from a serialized CourseBean extra or from two string extras, and one
 * argument Bundle carrying them is given to every page fragment. Tab taps move the pager, and each
 * page change moves the tab back, reads the discussion fragment's inner position and re-applies
 * the bottom-area rules. An EventBus event lets the discussion fragment report inner position
 * changes, which re-applies the discussion-page rules.
 */
package com.zennotro.doctor.ui.activity.course.collage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.zennotro.doctor.entity.common.CommentBean;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.ui.activity.course.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.course.note.MineNoteListActivity;
import com.zennotro.doctor.ui.fragment.course.detail.CourseDetailCatalogFragment;
import com.zennotro.doctor.ui.fragment.course.detail.CourseDetailDiscussFragment;
import com.zennotro.doctor.ui.fragment.course.detail.CourseDetailKpiFragment;
import com.zennotro.doctor.ui.fragment.course.detail.CourseDetailNoteFragment;
import com.zennotro.doctor.ui.fragment.course.detail.CourseDetailNoticeFragment;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.InputTextMsgDialog;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我加入的大学课程--课程详情
 */
public class CollegeCourseDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Filled once in initFragment with one entry per page title.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CourseBean courseBean;
    private LinearLayout llBottomArea;
    private TextView tvCourseName, tvJoinCount, tvInputClick, tvAddNote;
    private CommonTabLayout tabLayout;
    private MyViewPager viewPager;
    /**
     * Updated on every page change and used as the first page shown when the pager is set up.
     */
    private int currFragmentPos = 0;//之前选中的fragmentPos
    /**
     * Inner position of the discussion page: 1 hides the bottom area, 0 shows the question hint
     * and 2 shows the discussion hint.
     */
    private int discussFragmentPos = 0;//之前选中的discussFragmentPos
    private String courseId, courseName;
    private ImageView ivCollect;
    /**
     * Kept as a field so page changes can ask it for its current inner position.
     */
    private CourseDetailDiscussFragment discussFragment;
    private RelativeLayout rlCourseNote;
    private LinearLayout llDiscussBottomArea, llNoteBottomArea;

    /**
     * @param activity   activity
     * @param courseBean courseBean
     */
    public static void startActivity(Activity activity, CourseBean courseBean) {
        Intent intent = new Intent(activity, CollegeCourseDetailActivity.class);
        intent.putExtra("CourseBean", courseBean);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String courseId, String courseName) {
        startActivity(activity, courseId, courseName, null);
    }

    /**
     * @param activity   activity
     * @param courseName 课程名
     */
    public static void startActivity(Activity activity, String courseId, String courseName, String accessToken) {
        Intent intent = new Intent(activity, CollegeCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        activity.startActivity(intent);
    }

    /**
     * A CourseBean extra takes priority; otherwise the separate string extras are used, and both
     * values end up null if neither was supplied.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected void initView() {
        // Must run first, because initViewData and initFragment read courseId, courseName and
        // courseBean.
        getIntentValue();

        findViewById(R.id.tv_back).setOnClickListener(view -> finish());
        findViewById(R.id.rl_course_detail).setOnClickListener(this);

        ivCollect = findViewById(R.id.iv_collect);

        tvCourseName = findViewById(R.id.tv_course_name);
        tvJoinCount = findViewById(R.id.tv_join_count);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // initViewPager registers the tab and page listeners before initFragment installs the
        // adapter, so later page changes are already observed.
        initViewData();
        initBottomView();
        initViewPager();
        initFragment();
    }

    private void initViewData() {
        tvCourseName.setText(courseName);
        if (courseBean != null) {
            // Shows the learner count followed by a suffix, e.g. 12 becomes "12人参加".
            tvJoinCount.setText(courseBean.learnCount + "人参加");
            ivCollect.setImageResource(courseBean.collected ? R.mipmap.icon_collect_orange : R.mipmap.icon_collect_white);
            // A tap flips the bean's collected flag and redraws the icon; nothing else is called
            // here.
            ivCollect.setOnClickListener(view -> {
                courseBean.collected = !courseBean.collected;
                ivCollect.setImageResource(courseBean.collected ? R.mipmap.icon_collect_orange : R.mipmap.icon_collect_white);
            });
        }
    }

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

    //检查必要fragment是否展示底部区域
    private void checkAndShowBottomView(int fragmentPos) {
        // Pages 0 to 2 hide the area, page 3 hides it only when the discussion inner position is
        // 1, and page 4 shows the note area. For example, page 3 with inner position 2 shows the
        // discussion input with the discussion hint, while other page numbers leave the views
        // unchanged.
        switch (fragmentPos) {
            case 0:
            case 1:
            case 2:
                hideBottomView();
                break;
            case 3:
                if (discussFragmentPos == 1) {
                    hideBottomView();
                } else {
                    showDiscussBottomView();
                }
                break;
            case 4:
                showNoteBottomView();
                break;
            default:
                break;
        }
    }

    /**
     * Only the outer container is hidden; the two inner areas keep their state until a show method
     * sets them again.
     */
    private void hideBottomView() {
        llBottomArea.setVisibility(View.GONE);
    }

    private void showDiscussBottomView() {
        llBottomArea.setVisibility(View.VISIBLE);
        llDiscussBottomArea.setVisibility(View.VISIBLE);
        llNoteBottomArea.setVisibility(View.GONE);

        // Only positions 0 and 2 set a hint, so any other visible position keeps the previous
        // text.
        if (discussFragmentPos == 0) {
            tvInputClick.setText("请填写你要提出的问题");
        } else if (discussFragmentPos == 2) {
            tvInputClick.setText("请填写你的讨论内容");
        }
    }

    private void showNoteBottomView() {
        llBottomArea.setVisibility(View.VISIBLE);
        llDiscussBottomArea.setVisibility(View.GONE);
        llNoteBottomArea.setVisibility(View.VISIBLE);
    }

    private void initViewPager() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // After this, onPageSelected calls setCurrentTab with the same position, so the
                // tab and pager stay in step whichever one starts the change.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The inner position is read only while the fragment is attached; otherwise the
                // last known value is kept.
                if (discussFragment != null && discussFragment.isAdded()) {
                    discussFragmentPos = discussFragment.getCurrPos();
                }

                currFragmentPos = position;
                checkAndShowBottomView(currFragmentPos);

                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFragment() {
        // This order must match fragmentList and the case numbers in checkAndShowBottomView (3 is
        // discussion, 4 is notes).
        String[] titles = new String[]{"公告", "章节", "考核", "讨论", "笔记"};
        for (String title : titles) {
            mTabEntities.add(new TabEntity(title));
        }

        tabLayout.setTabData(mTabEntities);

        // The same Bundle instance is given to all five fragments, carrying the course name, id
        // and a college-course flag.
        Bundle bundle = new Bundle();
        bundle.putString("courseName", courseName);
        bundle.putString("courseId", courseId);
        bundle.putBoolean("isCollageCourse", true);

        CourseDetailNoticeFragment noticeFragment = new CourseDetailNoticeFragment();
        noticeFragment.setArguments(bundle);

        CourseDetailCatalogFragment catalogFragment = new CourseDetailCatalogFragment();
        catalogFragment.setArguments(bundle);

        CourseDetailKpiFragment kpiFragment = new CourseDetailKpiFragment();
        kpiFragment.setArguments(bundle);

        discussFragment = new CourseDetailDiscussFragment();
        discussFragment.setArguments(bundle);

        CourseDetailNoteFragment noteFragment = new CourseDetailNoteFragment();
        noteFragment.setArguments(bundle);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(noticeFragment);
        fragmentList.add(catalogFragment);
        fragmentList.add(kpiFragment);
        fragmentList.add(discussFragment);
        fragmentList.add(noteFragment);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Keeps all five pages alive, so discussFragment stays attached and switching pages does
        // not recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // currFragmentPos is still 0 at this point, so the notice page is shown first.
        viewPager.setCurrentItem(currFragmentPos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_input_click:
                // Opens the input dialog with no comment, so it keeps its default hint.
                showInputDialog(null, 0);
                break;
            case R.id.rl_course_detail:
                CourseDetailV2Activity.startActivity(this, courseId, courseName);
                break;
            case R.id.rl_course_note:
                MineNoteListActivity.startActivity(this, courseId, courseName);
                break;
            default:
                break;
        }
    }

    /**
     * A reply hint is set only when a comment is given; sent text is only shown back as a toast.
     */
    private void showInputDialog(CommentBean commentBean, int pos) {
        InputTextMsgDialog dialog = new InputTextMsgDialog(this, R.style.dialog);
        if (commentBean != null)
            dialog.setHint("回复 " + commentBean.commentUserName);
        dialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void dismiss() {

            }
        });
        dialog.show();
    }

    /**
     * EventBus传递过来的事件
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        String eventCode = event.getCode();
        switch (eventCode) {
            case "refresh_course_discuss_bottom_view":
                // The event data must be an Integer inner position; the page-3 rules are then
                // applied whatever page the pager currently shows.
                discussFragmentPos = (int) event.getData();
                checkAndShowBottomView(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
