/*
 * Shows one of two discussion message lists, likes or replies, chosen by a string type from the
 * launching Intent. initView reads the type and sets up pull-to-refresh with load-more off. It
 * then matches the type against the two public constants to set the title and install the matching
 * adapter over the shared string list. A null, empty or unmatched type leaves the title unset and
 * attaches no adapter. In the like list, a like callback opens a dialog, and the other callbacks
 * in both lists show a toast with the item id.
 */
package com.zennotro.doctor.ui.activity.mine;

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
 * 消息
 * 讨论   点赞/回复
 */
public class MessageDiscussActivity extends BaseMvpActivity {

    //点赞
    public static final String TYPE_MESSAGE_ZAN = "zan";
    //回复
    public static final String TYPE_MESSAGE_REPLY = "reply";
    /**
     * Data for whichever adapter gets installed. The reply path adds two empty strings before
     * building its adapter, while the like path passes the list still empty.
     */
    private final List<String> list = new ArrayList<>();
    private String messageType;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    public static void startActivity(Activity activity, String messageType) {
        Intent intent = new Intent(activity, MessageDiscussActivity.class);
        intent.putExtra("messageType", messageType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_message_discuss_list;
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
        // Must run before the type switch below, which reads messageType.
        getIntentValue();

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);

        // With load-more turned off, the layout offers only pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        // This check keeps a null type out of the switch, where switching on a null String throws
        // NullPointerException. The switch has no default case, so an unknown type skips all
        // setup.
        if (ZMStringUtil.isNotEmpty(messageType)) {
            switch (messageType) {
                case TYPE_MESSAGE_ZAN:
                    titleBar.initHead("点赞");
                    initZanAdapter();
                    break;
                case TYPE_MESSAGE_REPLY:
                    titleBar.initHead("回复");
                    initReplyAdapter();
                    break;
            }
        }
    }

    private void initZanAdapter() {
        MessageZanAdapter adapter = new MessageZanAdapter(list);
        // Only the like adapter receives the message type; the reply adapter is given none.
        adapter.setMessageType(messageType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setCallback(new MessageZanAdapter.Callback() {
            @Override
            public void onZan(int id) {
                // A like tap opens the dialog and does not use the item id.
                showZanPersonalDialog();
            }

            @Override
            public void onJump2Detail(int id) {
                ToastUtil.showShort("onJump2Detail id=" + id);
            }
        });
    }

    private void showZanPersonalDialog() {
        // Built with the app's dialog style. initData runs before show, so the dialog has its data
        // when it appears.
        ZanPersonalDialog dialog = new ZanPersonalDialog(this, R.style.dialog);
        dialog.initData();
        dialog.show();
    }

    private void initReplyAdapter() {
        // The two empty entries give the reply adapter two rows to bind.
        list.add("");
        list.add("");
        MessageReplyAdapter adapter = new MessageReplyAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setCallback(new MessageReplyAdapter.Callback() {
            @Override
            public void onZan(int id) {
                ToastUtil.showShort("onZan id=" + id);
            }

            @Override
            public void onReply(int id) {
                ToastUtil.showShort("onReply id=" + id);
            }

            @Override
            public void onJump2Detail(int id) {
                ToastUtil.showShort("onJump2Detail id=" + id);
            }
        });
    }
}
