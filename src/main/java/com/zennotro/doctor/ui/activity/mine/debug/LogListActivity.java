/*
 * Shows a stored text log in a scrolling list, picking the source by the int extra "type": 1 reads
 * LogHelper, any other value reads LogAiHelper. startActivity packs the extra, initView reads it
 * and wires the title bar's clear action, then initAdapter copies the record into list and binds
 * the adapter. When the record is empty no adapter is created, so logAdapter stays null and the
 * clear action only touches the store.
 */
package com.zennotro.doctor.ui.activity.mine.debug;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.LogAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.manage.LogAiHelper;
import com.zennotro.doctor.manage.LogHelper;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络日志
 */
public class LogListActivity extends BaseMvpActivity {

    public int type;

    public static void startActivity(Activity activity, int type){
        Intent intent = new Intent(activity, LogListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
    private RecyclerView recyclerView;
    private LogAdapter logAdapter;
    private final List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        // A missing extra yields 0, which falls into the LogAiHelper branch.
        type = getIntent().getIntExtra("type", 0);
        titleBar.initHead("网络日志记录", "清除", () -> {
            LogHelper.clearRecord();
            // Null when initAdapter returned early on an empty record; the guard skips the view
            // reset then.
            if (logAdapter != null){
                list.clear();
                logAdapter.getData().clear();
                logAdapter.notifyDataSetChanged();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter(){
        if (type == 1){
            List<String> record = LogHelper.getRecord();
            if (CollectionUtil.isEmpty(record)){
                return;
            }
            list.addAll(record);
        }else {
            List<String> record = LogAiHelper.getRecord();
            if (CollectionUtil.isEmpty(record)){
                return;
            }
            list.addAll(record);
        }

        logAdapter = new LogAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(logAdapter);
        // size is at least 1 here because empty records returned earlier, so the index is valid;
        // with 5 entries it scrolls to position 4, the last line.
        int size = list.size();
        recyclerView.scrollToPosition(size - 1);
    }

    @Override
    protected void initData() {

    }
}
