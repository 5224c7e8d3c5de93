/*
 * Lists notification messages of one category, chosen by a string type from the launching Intent.
 * initView reads the type and picks a title for each of the three known constants, with a generic
 * title for anything else. It then sets up pull-to-refresh with load-more disabled and calls
 * initAdapter. initAdapter builds the adapter over the shared list and gives it the same type.
 * Tapping a row calls jump2Detail.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.MessageAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 * 公司通知
 * 课程通知
 * 课堂通知
 */
public class MessageListActivity extends BaseMvpActivity {

    //公司通知
    public static final String TYPE_MESSAGE_COMPANY = "company";
    //课程通知
    public static final String TYPE_MESSAGE_COURSE = "course";
    //课堂通知
    public static final String TYPE_MESSAGE_CLASS = "class";
    /**
     * Owned by the activity and given to the adapter. Each initAdapter call appends six empty
     * strings, so one call gives six rows.
     */
    private final List<String> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private String messageType;
    private MessageAdapter messageAdapter;

    public static void startActivity(Activity activity, String messageType) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("messageType", messageType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initData() {

    }

    private void getIntentValue() {
        messageType = getIntent().getStringExtra("messageType");
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must come before the switch, which reads messageType.
        getIntentValue();
        switch (messageType) {
            case TYPE_MESSAGE_COMPANY:
                titleBar.initHead("官方通知");
                break;
            case TYPE_MESSAGE_COURSE:
                titleBar.initHead("在线课程通知");
                break;
            case TYPE_MESSAGE_CLASS:
                titleBar.initHead("课堂通知");
                break;
            // Any other type string, for example one that matches none of the three constants,
            // falls back to the generic title.
            default:
                titleBar.initHead("消息通知");
                break;
        }
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        // Called last, once both views have been found, because initAdapter uses recyclerView.
        initAdapter();
    }

    private void initAdapter() {
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        messageAdapter = new MessageAdapter(list);
        // The adapter gets the same type string that chose the title, before it is attached to the
        // RecyclerView.
        messageAdapter.setMessageType(messageType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped position is not passed on, so jump2Detail has no way to know which
                // row was chosen.
                jump2Detail();
            }
        });
    }

    private void jump2Detail() {

    }
}
