/*
 * Presents the sign-in status screen: a collapsible header with the sign-in's name, type, location
 * and time, four status filters, a student list and a bottom reminder bar. Tapping the name row
 * flips isOpen, and initTopView then shows or hides the type, location and time rows. Each status
 * filter resets all four icons, marks itself, and shows or hides the bottom bar. It then calls
 * getSignList with its own number. The bottom button opens a push-notice dialog with a fixed
 * message.
 */
package com.zennotro.doctor.ui.activity.teacher.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherStudentSignAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.manage.teacher.TeacherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到情况
 */
public class TeacherSignSituationActivity extends BaseMvpActivity {
    private RelativeLayout rlBottomArea;
    private SmartRefreshLayout refreshLayout;

    private ImageView ivClose;
    private LinearLayout llType, llLocation, llTime;
    // 固定内容
    private TextView tv_sign_name, tv_sign_type, tv_sign_location, tv_sign_time;
    // 筛选项
    private TextView tvStatus1, tvStatus2, tvStatus3, tvStatus4;
    private TextView tvBottom;
    private RecyclerView recyclerView;
    private TeacherStudentSignAdapter adapter;
    private final List<String> list = new ArrayList<>();

    private int type = 1;

    private boolean isOpen = false;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TeacherSignSituationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_sign_situation;
    }

    @Override
    protected void initView() {
        setLightMode();

        titleBar.initHead("签到情况");

        ivClose = findViewById(R.id.iv_close);

        // 签到名称
        findViewById(R.id.rl_sign_name).setOnClickListener((v) -> {
            // The flag is flipped first because initTopView decides everything from isOpen alone.
            isOpen = !isOpen;
            initTopView();
        });

        llType = findViewById(R.id.ll_type);
        llLocation = findViewById(R.id.ll_location);
        llTime = findViewById(R.id.ll_time);
        tv_sign_name = findViewById(R.id.tv_sign_name);
        tv_sign_type = findViewById(R.id.tv_sign_type);
        tv_sign_location = findViewById(R.id.tv_sign_location);
        tv_sign_time = findViewById(R.id.tv_sign_time);

        tvStatus1 = findViewById(R.id.tv_status1);
        tvStatus2 = findViewById(R.id.tv_status2);
        tvStatus3 = findViewById(R.id.tv_status3);
        tvStatus4 = findViewById(R.id.tv_status4);

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        rlBottomArea = findViewById(R.id.rl_bottom_area);
        tvBottom = findViewById(R.id.tv_bottom);

        // These calls come after every findViewById. Because isOpen starts false, the three detail
        // rows start GONE with the down arrow.
        initTopView();
        initViewAction();
        initAdapter();
    }

    /**
     * When isOpen is true, shows the up arrow and makes the type, location and time rows VISIBLE.
     * When it is false, shows the down arrow and sets the rows GONE.
     */
    private void initTopView() {
        // 展开
        if (isOpen) {
            ivClose.setImageResource(R.mipmap.icon_arrow_gray_up2);
            llType.setVisibility(View.VISIBLE);
            llLocation.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.VISIBLE);
        } else {
            // 收起
            ivClose.setImageResource(R.mipmap.icon_arrow_gray_down2);
            llType.setVisibility(View.GONE);
            llLocation.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
        }
    }

    private void initViewAction() {

        // Filters 1 and 3 show the reminder bar, and filters 2 and 4 hide it. Each filter passes
        // its own number from 1 to 4, in the same order as tvStatus1 to tvStatus4.
        tvStatus1.setOnClickListener(v -> {
            rlBottomArea.setVisibility(View.VISIBLE);
            initSignChoiceStatusView(tvStatus1);
            getSignList(1);
        });

        tvStatus2.setOnClickListener(v -> {
            rlBottomArea.setVisibility(View.GONE);
            initSignChoiceStatusView(tvStatus2);
            getSignList(2);
        });

        tvStatus3.setOnClickListener(v -> {
            rlBottomArea.setVisibility(View.VISIBLE);
            initSignChoiceStatusView(tvStatus3);
            getSignList(3);
        });

        tvStatus4.setOnClickListener(v -> {
            rlBottomArea.setVisibility(View.GONE);
            initSignChoiceStatusView(tvStatus4);
            getSignList(4);
        });

        // 提醒签到
        tvBottom.setOnClickListener(v -> {
            // The notice text is a fixed string; it is not built from the header fields.
            TeacherHelper.showNoticePushDialog(this,
                    "同学你好，《课程名称》的王老师发布了一条位置签到，截止时间为2024.05.12 10:00，请尽快完成，以免影响课程成绩~");
        });
    }

    /**
     * First resets all four filters to icon_choice_1, then sets icon_choice_3 on tv, so exactly
     * one filter looks chosen. For example, tapping tvStatus3 leaves filters 1, 2 and 4 unchecked.
     * Only the start drawable is set; the other sides are cleared with 0.
     */
    private void initSignChoiceStatusView(TextView tv) {
        // 全部状态按钮恢复默认
        tvStatus1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        tvStatus2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        tvStatus3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        tvStatus4.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);

        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
    }

    /**
     * Adds eleven names with repeats, then sets the layout manager before the adapter.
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

        adapter = new TeacherStudentSignAdapter(list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void getSignList(int type) {

    }

    @Override
    protected void initData() {

    }

}
