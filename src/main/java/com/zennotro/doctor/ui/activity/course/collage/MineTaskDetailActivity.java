/*
 * Shows a task list in a RecyclerView for one of two categories chosen by the "status" extra. The
 * status picks the title and is handed to the adapter, the list is filled with five fixed
 * CourseBean entries built in code, and tapping an item shows its position in a toast.
 */
package com.zennotro.doctor.ui.activity.course.collage;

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

public class MineTaskDetailActivity extends BaseMvpActivity {


    private RecyclerView recyclerView;
    private final List<CourseBean> list = new ArrayList<>();
    private MineClassTaskAdapter taskAdapter;
    private int status;//0：云课堂，1：课外任务

    public static void startActivity(Activity activity, int status) {
        Intent intent = new Intent(activity, MineTaskDetailActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setLightMode(this);

        // Defaults to 0 when the extra is missing, and any value other than 0 (e.g. 5) gets the
        // "课外任务" title.
        status = getIntent().getIntExtra("status", 0);
        if (status == 0) {
            titleBar.initHead("云课堂");
        } else {
            titleBar.initHead("课外任务");
        }

        recyclerView = findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        // The list is a field owned by this activity and filled once per initView call, giving the
        // adapter five rows.
        list.add(new CourseBean("小任务名称11111"));
        list.add(new CourseBean("小任务名称22222"));
        list.add(new CourseBean("小任务名称33333"));
        list.add(new CourseBean("小任务名称44444"));
        list.add(new CourseBean("小任务名称55555"));

        taskAdapter = new MineClassTaskAdapter(list);
        // Status is passed before the adapter is attached to the RecyclerView.
        taskAdapter.setStatus(status);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position is zero-based, so tapping the third row shows "position=2".
                ToastUtil.showShort("position=" + position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_mine_task_detail;
    }
}
