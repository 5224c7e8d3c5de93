/*
 * Classroom detail screen, opened with a course id and name. It shows the name at once, lists ten
 * fixed task rows, and asks CollageCourseDetailPresenter for the course detail in initData.
 * onCourseDetailSuccess fills in the code, join count and class status, and keeps the bean for the
 * online-class link. Tapping a task row opens ClassroomCheckInActivity with the row position as
 * its status, so rows 1 to 5 line up with the check-in states that screen styles.
 */
package com.zennotro.doctor.ui.activity.course.collage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.MineClassTaskAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.course.CollageCourseDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.presenter.course.CollageCourseDetailPresenter;
import com.zennotro.doctor.util.ClipboardUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.course.ClassCodeDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassroomDetailActivity extends BaseMvpActivity<CollageCourseDetailPresenter> implements CollageCourseDetailContract.View, View.OnClickListener {

    private TextView tvClassStatus, tvCourseName, tvJoinCount, tvClassCode, tvCourseTaskTitle;
    private RecyclerView recyclerView;
    private final List<CourseBean> list = new ArrayList<>();
    private MineClassTaskAdapter taskAdapter;
    private String courseId, courseName;
    /**
     * Null until onCourseDetailSuccess receives a non-null bean. The online-class click passes
     * whatever is stored here at that moment.
     */
    private CourseBean courseBean;

    public static void startActivity(Activity activity, String courseId, String courseName) {
        Intent intent = new Intent(activity, ClassroomDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_mine_college_class_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_class_code).setOnClickListener(this);
        tvClassStatus = findViewById(R.id.tv_class_status);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvJoinCount = findViewById(R.id.tv_join_count);
        // tv_class_code opens the code dialog, while this tv_class_code2 view holds the code text
        // that onCourseDetailSuccess sets and the copy button reads.
        tvClassCode = findViewById(R.id.tv_class_code2);
        tvCourseTaskTitle = findViewById(R.id.tv_course_task);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.rl_class_online).setOnClickListener(this);
        findViewById(R.id.rl_class_record).setOnClickListener(this);

        initViewData();
        initAdapter();
    }

    private void initViewData() {
        tvCourseName.setText(courseName);
    }

    private void initAdapter() {
        // Row order matters because the index becomes the check-in status. For example, row 4
        // ("late, checked in") opens the check-in screen with status 4.
        for (int i = 0; i < 10; i++) {
            switch (i) {
                case 0:
                    list.add(new CourseBean("签到距离之外"));
                    break;
                case 1:
                    list.add(new CourseBean("签到距离之内"));
                    break;
                case 2:
                    list.add(new CourseBean("正常签到"));
                    break;
                case 3:
                    list.add(new CourseBean("迟到未签到"));
                    break;
                case 4:
                    list.add(new CourseBean("迟到已签到"));
                    break;
                case 5:
                    list.add(new CourseBean("您已旷课"));
                    break;
                case 6:
                    list.add(new CourseBean("练习名称"));
                    break;
                case 7:
                    list.add(new CourseBean("讨论名称"));
                    break;
                case 8:
                    list.add(new CourseBean("PPT"));
                    break;
                case 9:
                    list.add(new CourseBean("其他"));
                    break;
            }
        }

        taskAdapter = new MineClassTaskAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskAdapter);
        // Rows 6 to 9 pass statuses 6 to 9, which the check-in screen leaves unstyled.
        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            ClassroomCheckInActivity.startActivity(ClassroomDetailActivity.this, position);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_class_code:
                new ClassCodeDialog(this).show();
                break;
            case R.id.tv_copy:
                // Copies the text of tvClassCode, which holds the class code only after the detail
                // request has succeeded.
                new ClipboardUtil(this, tvClassCode).init();
                break;
            case R.id.rl_class_online:
                CollegeCourseDetailActivity.startActivity(this, courseBean);
                break;
            case R.id.rl_class_record:
                ClassroomRecordListActivity.startActivity(this, "");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Creates and attaches a presenter only if none exists yet, so the request below always
        // has a presenter to call.
        if (mPresenter == null) {
            mPresenter = new CollageCourseDetailPresenter();
            mPresenter.attachView(this);
        }
        // courseId comes from getStringExtra, so it is null if the activity was started without
        // that extra, and it is passed on as is.
        mPresenter.getCourseDetail(courseId);
    }

    @Override
    public void onCourseDetailSuccess(CourseBean bean) {
        if (bean == null) return;
        courseBean = bean;
        tvClassCode.setText(bean.classroomCode);
        // learnCount is concatenated, so the label reads, for example, "12人参加" (12 people joined).
        tvJoinCount.setText(bean.learnCount + "人参加");
        // State 2 marks a class in session: the status is green and the list is titled as in-class
        // tasks. Any other state shows "not in class yet" in the theme colour and titles the list
        // as after-class tasks.
        if (bean.state == 2) {
            tvClassStatus.setText("正在上课-假状态");
            tvClassStatus.setTextColor(getResources().getColor(R.color.color_00cc7d));
            tvCourseTaskTitle.setText("课堂任务");
        } else {
            tvClassStatus.setText("暂未上课");
            tvClassStatus.setTextColor(getResources().getColor(R.color.color_theme));
            tvCourseTaskTitle.setText("课外任务");
        }
    }
}
