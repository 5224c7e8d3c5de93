/*
 * Shows one of two message lists, likes or replies, chosen by the "messageType" string extra that
 * startActivity puts on the intent. initView reads that extra first, then wires the refresh layout
 * and, from the type, sets the title and builds the matching adapter over the shared list field.
 * Taps on rows, reply buttons and like buttons show short toasts with the row position. The one
 * exception is a like tap in the likes list, which opens a dialog of who liked.
 */
package com.zennotro.doctor.ui.activity.mine.message;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.MessageReplyAdapter;
import com.zennotro.doctor.adapter.mine.MessageZanAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.ZanPersonalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表
 */
public class MessageDiscussActivity extends BaseMvpActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * 类型
     */
    private String messageType;
    /**
     * These are the values accepted for the "messageType" extra; any other value, or none, leaves
     * the screen with no title text and no adapter.
     */
    public static final String TYPE_MESSAGE_ZAN = "zan";          // 点赞
    public static final String TYPE_MESSAGE_REPLY = "reply";      // 回复

    /**
     * This list backs whichever adapter is created; the likes list starts with it empty, while the
     * replies list adds two entries first.
     */
    private final List<String> list = new ArrayList<>();

    public static void startActivity(Activity activity, String messageType) {
        Intent intent = new Intent(activity, MessageDiscussActivity.class);
        intent.putExtra("messageType", messageType);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        messageType = getIntent().getStringExtra("messageType");
    }

    @Override
    protected void initView() {
        setLightMode();
        // This must run before the switch below, which reads messageType.
        getIntentValue();
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh only ends its own animation at once; no data is reloaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        // 类型
        if (ZMStringUtil.isNotEmpty(messageType)) {
            // When no case matches, neither adapter is attached to the RecyclerView.
            switch (messageType) {
                case TYPE_MESSAGE_ZAN:      // 点赞
                    titleBar.initHead("点赞");
                    initZanAdapter();
                    break;
                case TYPE_MESSAGE_REPLY:    // 回复
                    titleBar.initHead("回复");
                    initReplyAdapter();
                    break;
            }
        }
    }

    /**
     * 初始化点赞适配器
     */
    private void initZanAdapter() {
        MessageZanAdapter adapter = new MessageZanAdapter(list);
        // The likes adapter also gets the type string, which on this path is always "zan".
        adapter.setMessageType(messageType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setCallback(new MessageZanAdapter.Callback() {
            @Override
            public void onJump2Detail(int pos) {
                ToastUtil.showShort("onJump2Detail id=" + pos);
            }

            @Override
            public void onZan(int pos) {
                // Tapping like opens the dialog listing who liked, whatever pos was tapped.
                showZanPersonalDialog();
            }
        });
    }

    /**
     * 点赞人列表
     */
    private void showZanPersonalDialog() {
        ZanPersonalDialog dialog = new ZanPersonalDialog(this, R.style.dialog);
        // The dialog is filled through initData before it is shown.
        dialog.initData();
        dialog.show();
    }

    /**
     * 初始化回复适配器
     */
    private void initReplyAdapter() {
        // Two empty strings give the reply adapter two rows to draw.
        list.add("");
        list.add("");
        MessageReplyAdapter adapter = new MessageReplyAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setCallback(new MessageReplyAdapter.Callback() {
            @Override
            public void onJump2Detail(int pos) {
                ToastUtil.showShort("onJump2Detail id=" + pos);
            }

            @Override
            public void onReply(int pos) {
                ToastUtil.showShort("onReply id=" + pos);
            }

            @Override
            public void onZan(int pos) {
                ToastUtil.showShort("onZan id=" + pos);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_message_discuss_list;
    }

    @Override
    protected void initData() {
    }
}
