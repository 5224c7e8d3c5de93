/*
 * Shows the detail screen for one of the user's college classes, with the layout chosen by the
 * "status" extra that startActivity puts on the intent. initView reads that status first, sets the
 * status label, its color and the task heading, then wires the click targets and builds the task
 * list. initAdapter fills the list with ten fixed rows and passes the same status to the adapter.
 * A row click opens the check-in screen only for the first six rows while the class is in
 * progress; every other click shows a toast. onClick routes the back, replay, online, class-code
 * and copy views by id.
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
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.ClipboardUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.course.ClassCodeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学院课程详情
 */
public class MineCollageClassDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Its text and color are chosen from status in initView.
     */
    private TextView tvClassStatus;//课程状态
    private TextView tvCourseTaskTitle;//课程任务
    /**
     * The view whose text the copy button hands to ClipboardUtil; it is not the clickable
     * tv_class_code view that opens the dialog.
     */
    private TextView tvClassCode;

    private MineClassTaskAdapter taskAdapter;
    private RecyclerView recyclerView;
    /**
     * Owned by this activity and handed to the adapter; it is filled once, from initAdapter.
     */
    private final List<CourseBean> list = new ArrayList<>();

    /**
     * 0 means the class is in progress and any other value means not started; it is read by the
     * header branch, the adapter and the row-click rule.
     */
    private int status;

    /**
     * The status goes under the "status" key, which initView reads with a default of 0, so an
     * intent without the extra shows the in-progress layout.
     */
    public static void startActivity(Activity activity, int status) {
        Intent intent = new Intent(activity, MineCollageClassDetailActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_mine_college_class_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        // Read before the views are set, because the branch below and initAdapter both depend on
        // it.
        status = getIntent().getIntExtra("status", 0);

        tvClassStatus = findViewById(R.id.tv_class_status);
        tvCourseTaskTitle = findViewById(R.id.tv_course_task);
        // Only exactly 0 takes this branch; for example, status 1 or -1 shows the not-started text
        // in the theme color.
        if (status == 0) {//0：正在上课
            tvClassStatus.setText("正在上课");
            tvClassStatus.setTextColor(getResources().getColor(R.color.color_00cc7d));
            tvCourseTaskTitle.setText("课堂任务");
        } else {
            tvClassStatus.setText("暂未上课");
            tvClassStatus.setTextColor(getResources().getColor(R.color.color_theme));
            tvCourseTaskTitle.setText("课外任务");
        }

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_class_code).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.rl_class_online).setOnClickListener(this);
        findViewById(R.id.rl_class_record).setOnClickListener(this);
        tvClassCode = findViewById(R.id.tv_class_code2);

        recyclerView = findViewById(R.id.recyclerView);
        // Called last, because it needs recyclerView and status to be set already.
        initAdapter();
    }

    private void initAdapter() {
        //课堂任务
        list.add(new CourseBean("签到距离之外"));
        // The first six rows are check-in states, and their positions 0 to 5 line up with the
        // click rule below.
        list.add(new CourseBean("签到距离之内"));
        list.add(new CourseBean("正常签到"));
        list.add(new CourseBean("迟到未签到"));
        list.add(new CourseBean("迟到已签到"));
        list.add(new CourseBean("您已旷课"));
        list.add(new CourseBean("练习名称"));
        list.add(new CourseBean("讨论名称"));
        list.add(new CourseBean("PPT"));
        list.add(new CourseBean("其他"));
        taskAdapter = new MineClassTaskAdapter(list);
        // The adapter gets the same status so its rows can match the header.
        taskAdapter.setStatus(status);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            // For example, position 3 with status 0 opens the check-in screen with 3; position 6,
            // or any position when status is 1, shows the toast.
            if (position <= 5 && status == 0) {
                //签到信息
                CourseClassCheckInActivity.startActivity(this, position);
            } else {
                ToastUtil.showShort("其他任务");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.rl_class_record://回放
                // Passes an empty string as its argument.
                ClassRecordListActivity.startActivity(this, "");
                break;
            case R.id.rl_class_online://在线
                CollegeCourseDetailActivity.startActivity(this, "0", "系统解剖");
                break;
            case R.id.tv_class_code://查看班级码
                new ClassCodeDialog(this).show();
                break;
            case R.id.tv_copy://复制
                // Copies whatever text tvClassCode shows at the moment of the click.
                new ClipboardUtil(this, tvClassCode).init();
                break;
            default:
                break;
        }
    }
}
