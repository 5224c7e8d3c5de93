/*
 * Displays one message's title, formatted time and content from a MessageBean passed as a
 * serializable intent extra. startActivity stores it under the key messageBean, and initView reads
 * it back under the same key.
 */
package com.zennotro.doctor.ui.activity.mine.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.common.MessageBean;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseMvpActivity {

    private MessageBean messageBean;

    public static void startActivity(Activity activity, MessageBean messageBean) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("messageBean", messageBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("消息详情");
        // A missing extra gives null; the cast expects the extra to be a MessageBean.
        messageBean = (MessageBean) getIntent().getSerializableExtra("messageBean");
        if (messageBean == null) {
            // With no bean the title bar is still set, but the three text views keep their layout
            // defaults.
            return;
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvTime = findViewById(R.id.tv_time);
        TextView tvContent = findViewById(R.id.tv_content);
        tvTitle.setText(messageBean.headline);
        // The time text comes from the bean's getFormatTime rather than from a raw field.
        tvTime.setText(messageBean.getFormatTime());
        tvContent.setText(messageBean.content);
    }
}
