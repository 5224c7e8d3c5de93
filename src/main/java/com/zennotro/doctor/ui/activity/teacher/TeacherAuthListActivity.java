/*
 * Shows a fixed list of TeacherAuthBean entries, each a name and a number, through a
 * TeacherSlideLibAuthAdapter flagged as top level. The list is redrawn whenever an EventCenter
 * event with code "auth_list" is delivered. The save button only shows a toast.
 */
package com.zennotro.doctor.ui.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherSlideLibAuthAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.teacher.TeacherAuthBean;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherAuthListActivity extends BaseMvpActivity {

    private RecyclerView recyclerView;
    private TextView tvSave;

    private TeacherSlideLibAuthAdapter authAdapter;
    /**
     * Handed to the adapter by reference, so a redraw after an "auth_list" event shows whatever
     * this list holds at that moment.
     */
    private final List<TeacherAuthBean> resourceList = new ArrayList<>();

    // 类型
    private int choiceType;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TeacherAuthListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_auth_list;
    }


    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("授权");
        recyclerView = findViewById(R.id.recyclerView);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showShort("save");
            }
        });

        initAdapter();


    }

    private void initAdapter() {
        resourceList.add(new TeacherAuthBean("护理学院", 234));
        resourceList.add(new TeacherAuthBean("口腔学院", 431));
        resourceList.add(new TeacherAuthBean("骨科学院", 542));
        resourceList.add(new TeacherAuthBean("皮肤学院", 522));
        resourceList.add(new TeacherAuthBean("内科学院", 212));
        authAdapter = new TeacherSlideLibAuthAdapter(resourceList);
        // The top-level flag is set before the adapter is attached to the RecyclerView.
        authAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(authAdapter);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which notifyDataSetChanged needs. Codes other
     * than "auth_list" are ignored. The null check covers an event that arrives before initAdapter
     * has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "auth_list":
                if (authAdapter != null) {
                    authAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


}
