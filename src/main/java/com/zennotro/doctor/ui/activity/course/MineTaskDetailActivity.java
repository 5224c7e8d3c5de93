/*
 * Shows a vertical list of task entries whose title and adapter depend on an integer status passed
 * in the launching Intent. The static starter writes the status extra. initView reads it back,
 * picks one of two titles and then calls initAdapter. initAdapter fills the shared list, hands the
 * adapter the same status and attaches it to the RecyclerView. Tapping an item shows a toast with
 * its position.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.MineClassTaskAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂我的任务
 * 课外我的任务
 */
public class MineTaskDetailActivity extends BaseMvpActivity {

    /**
     * Owned by this activity and given to the adapter as its data. initAdapter appends five
     * entries on each call.
     */
    private final List<CourseBean> list = new ArrayList<>();
    private MineClassTaskAdapter taskAdapter;
    private RecyclerView recyclerView;
    private int status;

    public static void startActivity(Activity activity, int status) {
        Intent intent = new Intent(activity, MineTaskDetailActivity.class);
        // The key "status" must match the key read back in initView.
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_mine_task_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setLightMode(this);

        // A missing extra yields 0 and so the first title. Any other value, for example 1 or 2,
        // gets the second title.
        status = getIntent().getIntExtra("status", 0);
        if (status == 0) {
            titleBar.initHead("云课堂");
        } else {
            titleBar.initHead("课外任务");
        }

        recyclerView = findViewById(R.id.recyclerView);
        // Must come after findViewById, because initAdapter calls methods on recyclerView.
        initAdapter();
    }

    private void initAdapter() {
        list.add(new CourseBean("小任务名称11111"));
        list.add(new CourseBean("小任务名称22222"));
        list.add(new CourseBean("小任务名称33333"));
        list.add(new CourseBean("小任务名称44444"));
        list.add(new CourseBean("小任务名称55555"));

        taskAdapter = new MineClassTaskAdapter(list);
        // The status is given to the adapter before the adapter is attached to the view.
        taskAdapter.setStatus(status);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ToastUtil.showShort("position=" + position);
            }
        });
    }
}
