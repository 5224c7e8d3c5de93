/*
 * Lists the user's classes in a RecyclerView backed by the activity's own list and offers a way to
 * join another class. The add button opens JoinClassDialog, whose callback either shows a scan
 * toast or opens a code-entry dialog that forwards the typed code to JoinClassActivity. Tapping a
 * row opens MineCollageClassDetailActivity with a status derived from that row.
 */
package com.zennotro.doctor.ui.activity.course.collage;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.MineClassAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.classroom.ClassroomBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.course.JoinClassDialog;
import com.zennotro.doctor.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课堂
 */

public class MineCollageClassActivity extends BaseMvpActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MineClassAdapter courseAdapter;
    /**
     * Final and handed to the adapter's constructor; the click handler also indexes it by adapter
     * position.
     */
    private final List<ClassroomBean> list = new ArrayList<>();
    private TextView tvAddClass;

    /**
     * 启动我的课堂页面
     * @param context 启动所用的上下文
     */
    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, MineCollageClassActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_mine_college_class;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的课堂");
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        tvAddClass = findViewById(R.id.tv_add_class);
        tvAddClass.setOnClickListener(view -> {
            JoinClassDialog dialog = new JoinClassDialog(this, R.style.dialog);
            // The callback's boolean chooses the path: true for scanning, false for typing a
            // classroom code.
            dialog.setCallback(scan -> {
                if (scan) {
                    //去扫码
                    ToastUtil.showShort("去扫码");
                } else {
                    //去输入课堂码
                    showInputDialog();
                }
            });
            dialog.show();
        });

        initAdapter();
    }

    private void initAdapter() {
        // Three fixed rows fill the list before the adapter is created, so the adapter's first
        // layout already shows them.
        list.add(new ClassroomBean("人体寄生虫学1111234345465456756767676711", null, null));
        list.add(new ClassroomBean("人体寄生虫学5", null, null));
        list.add(new ClassroomBean("人体寄生虫学6666人体寄生虫学666666666666666666", null, null));

        courseAdapter = new MineClassAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(courseAdapter);

        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail page takes 0 for in class: the row's attendStatus 2, as its badge shows.
            ClassroomBean item = list.get(position);
            // A null attendStatus is treated like any value other than 2 and sends 1.
            MineCollageClassDetailActivity.startActivity(MineCollageClassActivity.this,
                    item.attendStatus != null && item.attendStatus == 2 ? 0 : 1);
        });
    }

    /**
     * 输入课堂码弹窗
     */
    private void showInputDialog() {
        new InputDialog(this)
                .setTitle("课堂码")
                .setMessage(" ")
                .setConfirmText("确定")
                .setCallback(content -> {
                    // The typed text is logged at error level and passed on unchanged, with no
                    // trimming or emptiness check here.
                    LogUtil.e("inputContent : " + content);
                    JoinClassActivity.startActivity(this, content);
                })
                .hideCancel()
                .show();
    }
}
