/*
 * Hosts two pages for one report, a student report and a teacher comment, in a ViewPager paired
 * with a CommonTabLayout. initView reads id, name, coursewareId and type from the intent and uses
 * name as the title. It then wires the tab bar and the pager to follow each other and builds both
 * fragments with one shared argument Bundle. Nothing is loaded here, because initData is empty, so
 * each fragment works only from those arguments.
 */
package com.zennotro.doctor.ui.activity.study.college;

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
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.presenter.course.college.CollegeCourseDetailPresenter;
import com.zennotro.doctor.ui.fragment.study2.report.StudentReportFragment;
import com.zennotro.doctor.ui.fragment.study2.report.TeacherCommentFragment;
import com.zennotro.doctor.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  带滑动学生的报告详情
 */
public class SlideReportDetailActivity extends BaseMvpActivity<CollegeCourseDetailPresenter> {
    /**
     * These are filled from intent extras. The String ones stay null and type is 0 when an extra
     * is absent.
     */
    private String id;
    private String name;
    private String coursewareId;
    private int type;

    private CommonTabLayout tabLayout;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index of the page first shown by initFragment; it is 0, so the student report opens unless
     * changed before initView runs.
     */
    public int currPos = 0;

    /**
     * The same keys are read in getIntentValue and reused as the Bundle keys handed to both
     * fragments.
     */
    public static void startActivity(Activity activity ,String id,String name,String coursewareId,int type){
       Intent intent = new Intent(activity,SlideReportDetailActivity.class);
       intent.putExtra("id",id);
       intent.putExtra("name",name);
       intent.putExtra("coursewareId",coursewareId);
       intent.putExtra("type",type);
       activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_college_course_study;
    }

    private void getIntentValue(){
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        coursewareId = getIntent().getStringExtra("coursewareId");
        type = getIntent().getIntExtra("type",0);

    }

    @Override
    protected void initView() {
        getIntentValue();
        titleBar.initHead(name);
        tabLayout = (CommonTabLayout)findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initViewPager();
        initFragment();
    }

    private void initViewPager(){
        // Tab taps move the pager and page swipes move the tab bar. Tab index i and page index i
        // must therefore always refer to the same item.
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
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // On a page change the pager re-lays itself out before the tab bar is moved to the
                // new index.
                viewPager.requestLayout();
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFragment(){
        // Title order must follow the order fragments are added below: index 0 is the student
        // report and index 1 is the teacher comments.
        String[] tabTitles = new String[]{"学生报告", "老师评语"};
        for (String tabTitle : tabTitles) {
            mTabEntities.add(new TabEntity(tabTitle));
        }
        tabLayout.setTabData(mTabEntities);

        // One Bundle instance becomes the arguments of both fragments, so both see identical id,
        // name, coursewareId and type.
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("name",name);
        bundle.putString("coursewareId",coursewareId);
        bundle.putInt("type",type);
        List<Fragment> mFragments = new ArrayList<>();
        StudentReportFragment fragment1 = new StudentReportFragment();
        fragment1.setArguments(bundle);
        mFragments.add(fragment1);

        TeacherCommentFragment fragment2 = new TeacherCommentFragment();
        fragment2.setArguments(bundle);
        mFragments.add(fragment2);

        ViewPagerCommonAdapter viewPagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count (2) keeps the off-screen page retained rather than
        // destroyed when the user swipes away.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(currPos);

    }
}
