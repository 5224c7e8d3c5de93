/*
 * Same screen pattern as the network log list, fed only from SlideLogHelper: initView wires a
 * clear action on the title bar, then initAdapter copies the stored record into list and binds a
 * LogAdapter. An empty record leaves logAdapter null and the list unbound.
 */
package com.zennotro.doctor.ui.activity.mine.debug;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.adapter.LogAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.manage.SlideLogHelper;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动日志
 */
public class SlideLogListActivity extends BaseMvpActivity {

    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity, SlideLogListActivity.class);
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
        titleBar.initHead("网络日志记录", "清除", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // The store is cleared first; the view reset below runs only once an adapter
                // exists.
                SlideLogHelper.clearRecord();
                if (logAdapter != null){
                    list.clear();
                    logAdapter.getData().clear();
                    logAdapter.notifyDataSetChanged();
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter(){
        List<String> record = SlideLogHelper.getRecord();
        // Returning here means no layout manager or adapter is ever set on recyclerView for this
        // screen.
        if (CollectionUtil.isEmpty(record)){
            return;
        }
        list.addAll(record);
        logAdapter = new LogAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(logAdapter);
        int size = list.size();
        // Jumps to the last entry; size is at least 1 past the empty check, so 3 entries scroll to
        // index 2.
        recyclerView.scrollToPosition(size - 1);
    }

    @Override
    protected void initData() {

    }
}
