/*
 * Shows one notice's title and body, lets the user collapse the body, and lists student entries in
 * a RecyclerView under a two-tab switcher. The static startActivity puts the text under the
 * "title" and "content" keys, and initView reads the same keys back, so both ends must change
 * together. initView binds every view first, then wires the listeners, applies the starting
 * expanded state and fills the list. isOpen is the one piece of state, shared by the arrow's click
 * listener and isShowNoticeContent.
 */
package com.zennotro.doctor.ui.activity.teacher.notice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherNoticeStudentReadStateAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.manage.teacher.TeacherHelper;
import com.zennotro.doctor.widget.teacher.TeacherClassFilterDialog;
import com.zennotro.doctor.widget.view.CourseStudyTabView;

import java.util.ArrayList;
import java.util.List;

public class TeacherNoticeDetailActivity extends BaseMvpActivity {

    private TextView tvNoticeTitle, tvNoticeContent, tvClass, tvBottom;
    private ImageView ivClose;
    private CourseStudyTabView tabView;
    private RecyclerView recyclerView;
    private RelativeLayout rlBottomArea;
    /**
     * Starts true, so the notice body is visible on first display; each tap on the arrow flips it.
     */
    private boolean isOpen = true;

    public static void startActivity(Activity context, String title, String content) {
        Intent intent = new Intent(context, TeacherNoticeDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_notice_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("课程公告");
        tvNoticeTitle = findViewById(R.id.tv_notice_title);
        tvNoticeContent = findViewById(R.id.tv_notice_content);
        ivClose = findViewById(R.id.iv_close);
        tabView = findViewById(R.id.tabView);
        tvClass = findViewById(R.id.tv_class);
        recyclerView = findViewById(R.id.recyclerView);
        rlBottomArea = findViewById(R.id.rl_bottom_area);
        tvBottom = findViewById(R.id.tv_bottom);
        // A missing extra gives null here, and TextView shows null as empty text rather than
        // failing.
        tvNoticeTitle.setText(getIntent().getStringExtra("title"));
        tvNoticeContent.setText(getIntent().getStringExtra("content"));
        // initViewAction must come after all findViewById calls because its listeners use ivClose,
        // tabView, tvClass and tvBottom. isShowNoticeContent then syncs the arrow icon and the
        // body's visibility with isOpen.
        initViewAction();
        isShowNoticeContent();
        initAdapter();
    }

    @Override
    protected void initData() {
    }

    private void initViewAction() {
        ivClose.setOnClickListener(v -> {
            isOpen = !isOpen;
            isShowNoticeContent();
        });
        // The tab callback drives only the bottom bar: true shows the area holding the push
        // button, false sets it to GONE so the list can use that space.
        tabView.init("已查看", "未查看", isChecked -> {
            if (isChecked) {
                rlBottomArea.setVisibility(View.VISIBLE);
            } else {
                rlBottomArea.setVisibility(View.GONE);
            }
        });
        tvClass.setOnClickListener(view -> {
            new TeacherClassFilterDialog(this, tvClass).show("");
        });
        // The push dialog always gets the same fixed message text, whatever notice is shown.
        tvBottom.setOnClickListener(view -> {
            TeacherHelper.showNoticePushDialog(this, "消息如下：同学你好，《课程名称》的王老师发布了一条课程公告，请尽快查看！");
        });
    }

    /**
     * Applies isOpen to the views. Open means an up arrow and a visible body. Closed means a down
     * arrow and a GONE body, which also frees its space in the layout.
     */
    private void isShowNoticeContent() {
        if (isOpen) {
            ivClose.setImageResource(R.mipmap.icon_arrow_gray_up2);
            tvNoticeContent.setVisibility(View.VISIBLE);
        } else {
            ivClose.setImageResource(R.mipmap.icon_arrow_gray_down2);
            tvNoticeContent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fixed list of 29 strings, with repeated entries, and hands it straight to the
     * adapter under a vertical LinearLayoutManager; no request is made for this data.
     */
    private void initAdapter() {
        List<String> list = new ArrayList<>();
        list.add("张三张三");
        list.add("李四李四");
        list.add("王五王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");
        list.add("李四");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");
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
        TeacherNoticeStudentReadStateAdapter adapter = new TeacherNoticeStudentReadStateAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
