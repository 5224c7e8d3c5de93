/*
 * Shows the practice-completion screen: a class filter, one status toggle and a vertical list of
 * student names. initViewAction wires the class text to a filter dialog and makes the status text
 * switch its leading icon. initAdapter fills the list, attaches the adapter and registers a click
 * listener that toasts the tapped name.
 */
package com.zennotro.doctor.ui.activity.teacher.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherStudentTestAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherClassFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下课堂 - 练习完成情况
 */
public class TeacherOfflineTestCompleteSituationActivity extends BaseMvpActivity {
    private SmartRefreshLayout refreshLayout;

    private TextView tvClass, tvStatus1;
    private RecyclerView recyclerView;
    private TeacherStudentTestAdapter testAdapter;
    private final List<String> list = new ArrayList<>();

    private int type = 1;

    private boolean isOpen = false;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TeacherOfflineTestCompleteSituationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_test_complete;
    }

    @Override
    protected void initView() {
        setLightMode();

        titleBar.initHead("练习");

        tvClass = findViewById(R.id.tv_class);
        tvStatus1 = findViewById(R.id.tv_status1);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        initViewAction();
        initAdapter();
    }

    private void initViewAction() {

        tvStatus1.setOnClickListener(v -> {
            // Each tap puts the chosen icon on the start side and clears the top, end and bottom
            // drawables with 0.
            tvStatus1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        });

        tvClass.setOnClickListener(v -> {
            // The dialog is given tvClass, the view it was opened from, and show is called with an
            // empty string.
            TeacherClassFilterDialog dialog = new TeacherClassFilterDialog(this, tvClass);
            dialog.show("");
        });
    }

    /**
     * Adds eleven names, with 李四 through 小军 appearing twice, so rows are identified by position
     * rather than by name.
     */
    private void initAdapter() {
        list.add("张三");
        list.add("李四");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");
        list.add("李四");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");

        testAdapter = new TeacherStudentTestAdapter(list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(testAdapter);
        testAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the same list that was given to the adapter; for example,
                // tapping the third row (position 2) toasts "王五".
                ToastUtil.showShort(list.get(position));
            }
        });
    }

    private void getSignList(int type) {

    }

    @Override
    protected void initData() {

    }

}
