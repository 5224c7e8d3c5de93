/*
 * Shows a course's detail screen as five pager pages (notice, chapters, assessment, discussion,
 * notes), all given the same courseId, courseName and isCollageCourse arguments. The tab strip and
 * the pager drive each other, so a tap and a swipe both end on the same index. A bottom input bar
 * follows the page: hidden on pages 0 to 2, the note bar on page 4, and on page 3 a discussion bar
 * that depends on discussFragmentPos, which is read from the discussion fragment on page changes
 * or set by an EventBus event.
 */
package com.zennotro.doctor.ui.activity.course;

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
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.entity.common.CommentBean;
import com.zennotro.doctor.entity.common.TabEntity;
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

public class CollegeCourseDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView tvCourseName, tvCourseTime, tvCourseCount, tvAddNote, tvInputClick;
    private LinearLayout llBottomArea, llDiscussBottomArea, llNoteBottomArea;
    private RelativeLayout rlCourseNote;

    private CommonTabLayout tabLayout;
    private MyViewPager viewPager;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private ImageView ivCollect;
    private String courseName, courseId;
    /**
     * currFragmentPos is the pager page, 0 to 4; discussFragmentPos is the discussion fragment's
     * inner position, where 1 hides the bottom bar and 0 or 2 pick the hint text.
     */
    private int currFragmentPos = 0, discussFragmentPos = 0;
    /**
     * Kept as a field so the page listener can ask it for its current inner position.
     */
    private CourseDetailDiscussFragment discussFragment;

    public static void startActivity(Activity activity, String courseId, String courseName) {
        startActivity(activity, courseId, courseName, null);
    }

    public static void startActivity(Activity activity, String courseId, String courseName, String courseNoticeUrl) {
        Intent intent = new Intent(activity, CollegeCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("courseNoticeUrl", courseNoticeUrl);
        activity.startActivity(intent);
    }

    /**
     * Must run before initFragment, which copies these two values into the fragments' arguments; a
     * missing extra leaves the field null.
     */
    private void getIntentValue() {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
    }


    /**
     * Opts in to EventBus so onEventMainThread receives the discussion position updates.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected void initView() {
        getIntentValue();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_course_detail).setOnClickListener(this);
        ivCollect = findViewById(R.id.iv_collect);
        ivCollect.setOnClickListener(this);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvCourseTime = findViewById(R.id.tv_course_time);
        tvCourseCount = findViewById(R.id.tv_course_count);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Bottom views and listeners are set up before the adapter is installed, so any page
        // callback fired from initFragment already finds llBottomArea and the other views
        // assigned.
        initBottomView();
        initViewPager();
        initFragment();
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

    /**
     * Maps a pager page to a bottom-bar state. For example, page 3 with discussFragmentPos 1 hides
     * the bar, page 3 with 0 shows the discussion bar with the question hint, and a page outside 0
     * to 4 changes nothing.
     */
    private void checkAndShowBottomView(int pos) {
        switch (pos) {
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
        }
    }

    /**
     * Hides only the outer container; the inner discussion and note areas keep their last state
     * until a show method sets both again.
     */
    private void hideBottomView() {
        llBottomArea.setVisibility(View.GONE);
    }

    private void showDiscussBottomView() {
        llBottomArea.setVisibility(View.VISIBLE);
        llDiscussBottomArea.setVisibility(View.VISIBLE);
        llNoteBottomArea.setVisibility(View.GONE);

        // Position 1 never gets here because checkAndShowBottomView hides the bar first; any value
        // other than 0 or 2 keeps the hint that was set last.
        switch (discussFragmentPos) {
            case 0:
                tvInputClick.setText("请填写你要提出的问题");
                break;
            case 2:
                tvInputClick.setText("请填写你的讨论内容");
                break;
        }
    }

    private void showNoteBottomView() {
        llBottomArea.setVisibility(View.VISIBLE);
        llDiscussBottomArea.setVisibility(View.GONE);
        llNoteBottomArea.setVisibility(View.VISIBLE);
    }

    private void initViewPager() {
        // A tab tap moves the pager, whose onPageSelected then calls setCurrentTab, so strip and
        // pager stay on the same index; reselecting the current tab does nothing.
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
                // The null and isAdded checks cover a page change that comes before initFragment
                // has created the discussion fragment or before the pager has attached it.
                if (discussFragment != null && discussFragment.isAdded()) {
                    // 在viewPager发生改变时获取讨论的当前项，从而改变底部view的显隐
                    discussFragmentPos = discussFragment.getCurrPos();
                }

                currFragmentPos = position;
                checkAndShowBottomView(position);

                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        // Tab order must match the order in which fragments are added below and the page numbers
        // in checkAndShowBottomView, where 3 is discussion and 4 is notes.
        String[] tabNames = new String[]{"公告", "章节", "考核", "讨论", "笔记"};
        for (String tabName : tabNames) {
            mTabEntities.add(new TabEntity(tabName));
        }
        tabLayout.setTabData(mTabEntities);

        // The same Bundle instance goes to all five fragments, so a later change to it is seen by
        // every one of them.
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

        ViewPagerCommonAdapter commonAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(commonAdapter);
        // A limit of five keeps every page alive, so discussFragment stays added and keeps its
        // inner position while other pages are shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // currFragmentPos is still 0 here, so the screen opens on the notice page.
        viewPager.setCurrentItem(currFragmentPos);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in initView and initBottomView;
        // tv_input_click opens the input dialog with no comment to reply to.
        switch (v.getId()) {
            case R.id.rl_course_detail:
                CourseDetailV2Activity.startActivity(this, courseId, courseName);
                break;
            case R.id.iv_collect:
                ToastUtil.showShort("collect");
                break;
            case R.id.tv_input_click:
                showInputDialog(null, 0);
                break;
            case R.id.rl_course_note:
                CourseMineNoteActivity.startActivity(this, courseName);
                break;
            case R.id.tv_add_note:
                CourseAddNoteActivity.startActivity(this, courseName);
                break;
        }
    }

    /**
     * With a non-null bean the hint becomes a reply to that comment's author, otherwise the dialog
     * keeps its own hint; sent text is only shown as a toast.
     */
    private void showInputDialog(CommentBean bean, final int type) {
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
        if (bean != null) {
            inputTextMsgDialog.setHint("回复 " + bean.commentUserName);
        }
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void dismiss() {

            }
        });
        inputTextMsgDialog.show();
    }

    /**
     * Runs on the main thread, so it can touch views directly. The data must be a boxed Integer or
     * the cast throws, and page 3's rules are applied whatever page is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_course_discuss_bottom_view":
                int pos = (int) eventCenter.getData();
                discussFragmentPos = pos;
                checkAndShowBottomView(3);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

}
