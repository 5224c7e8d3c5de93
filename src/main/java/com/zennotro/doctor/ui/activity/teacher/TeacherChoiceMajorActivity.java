/*
 * Shows six fixed labels in a vertical list through TeacherChoiceMajorAdapter, built once when the
 * view is set up. initData loads nothing further.
 */
package com.zennotro.doctor.ui.activity.teacher;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherChoiceMajorAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherChoiceMajorActivity extends BaseMvpActivity {

    private RecyclerView recyclerView;

    private TeacherChoiceMajorAdapter majorAdapter;
    private final List<String> resourceList = new ArrayList<>();

    // 类型
    private int choiceType;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TeacherChoiceMajorActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_major_list;
    }


    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("选择专业");
        recyclerView = findViewById(R.id.recyclerView);

        initAdapter();


    }

    /**
     * Labels are appended to a final field. initView is the only caller shown here, so the list
     * ends up with exactly six rows. A second call would add duplicates.
     */
    private void initAdapter() {
        resourceList.add("第一章 口腔医学类1");
        resourceList.add("第二章 口腔医学类2");
        resourceList.add("第三章 口腔医学类3");
        resourceList.add("第四章 口腔医学类4");
        resourceList.add("第五章 口腔医学类5");
        resourceList.add("第六章 口腔医学类6");
        majorAdapter = new TeacherChoiceMajorAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(majorAdapter);
    }


    @Override
    protected void initData() {

    }


}
