package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.message.MessageGroupContract;
import com.zennotro.doctor.entity.common.MessageCountBean;
import com.zennotro.doctor.presenter.message.MessageGroupPresenter;
import com.zennotro.doctor.ui.activity.mine.message.MessageDiscussActivity;
import com.zennotro.doctor.ui.activity.mine.message.MessageListActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.NotificationUtil;
import com.zennotro.doctor.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息
 */
public class MessageActivity extends BaseMvpActivity<MessageGroupPresenter> implements View.OnClickListener, MessageGroupContract.View {

    private RelativeLayout rlOpenPush;

    private TextView tvZanCount, tvCommentCount, tvCount1, tvCount2, tvCount3;
    private TextView tvTime1, tvTime2, tvTime3;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {
        getPresenter().getUnReadMessageCount();
    }

    private MessageGroupPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MessageGroupPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void onUnReadMessageCountSuccess(MessageCountBean bean) {
        if (bean == null) {
            return;
        }
        showCount(tvCount1, tvTime1, bean.official);
        showCount(tvCount2, tvTime2, bean.onlineCourse);
        showCount(tvCount3, tvTime3, bean.classes);
    }

    /**
     * A kind with no unread message hides its count.
     */
    private void showCount(TextView tvCount, TextView tvTime, MessageCountBean.MessageCount count) {
        if (count == null) {
            return;
        }
        tvTime.setText(count.getFormatTime());
        if (count.count == null || count.count == 0) {
            tvCount.setVisibility(View.GONE);
            return;
        }
        tvCount.setText(count.count + "");
        tvCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReadAllSuccess() {
        clearMessage();
    }

    @Override
    protected void initView() {
        setLightMode();
        // The extra title-bar text "一键已读" sends the read-all; clearMessage runs on its success.
        titleBar.initHead("消息", "一键已读", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                getPresenter().readAll();
            }
        });
        rlOpenPush = findViewById(R.id.rl_open_push);

        findViewById(R.id.rl_open_push).setOnClickListener(this);
        findViewById(R.id.rl_zan).setOnClickListener(this);
        findViewById(R.id.rl_comment).setOnClickListener(this);
        findViewById(R.id.rl_message1).setOnClickListener(this);
        findViewById(R.id.rl_message2).setOnClickListener(this);
        findViewById(R.id.rl_message3).setOnClickListener(this);

        tvZanCount = findViewById(R.id.tv_zan_count);
        tvCommentCount = findViewById(R.id.tv_comment_count);
        tvCount1 = findViewById(R.id.tv_count1);
        tvCount2 = findViewById(R.id.tv_count2);
        tvCount3 = findViewById(R.id.tv_count3);

        tvTime1 = findViewById(R.id.tv_time1);
        tvTime2 = findViewById(R.id.tv_time2);
        tvTime3 = findViewById(R.id.tv_time3);

        NotificationUtil.checkNotificationEnable(this);
    }

    /**
     * The stored total is set to 0 before the event is posted, so any subscriber that rereads
     * "message_count" while handling "refresh_message_count" (count 0) already sees 0. Then the
     * counters on this screen are reset.
     */
    private void clearMessage() {
        // The analytics key is matched by name, so renaming it splits the event counts.
        MobclickAgent.onEvent(this, "click_message_read");
        HawkUtil.putInt("message_count", 0);
        EventBus.getDefault().post(new EventCenter<>("refresh_message_count", 0));

        // Text and visibility are both reset, so showing a badge again without a new count
        // displays 0 rather than an old number.
        tvZanCount.setText("0");
        tvZanCount.setVisibility(View.GONE);
        tvCommentCount.setText("0");
        tvCommentCount.setVisibility(View.GONE);
        tvCount1.setText("0");
        tvCount1.setVisibility(View.GONE);
        tvCount2.setText("0");
        tvCount2.setVisibility(View.GONE);
        tvCount3.setText("0");
        tvCount3.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values needs constant ids, as in an app module. In a library module
        // these cases must become if/else.
        switch (v.getId()) {
            case R.id.rl_open_push:
                ToastUtil.showShort("open");
                break;
            case R.id.rl_zan:
                //点赞
                MessageDiscussActivity.startActivity(this, MessageDiscussActivity.TYPE_MESSAGE_ZAN);
                break;
            case R.id.rl_comment:
                //回复
                MessageDiscussActivity.startActivity(this, MessageDiscussActivity.TYPE_MESSAGE_REPLY);
                break;
            // rl_message1, 2 and 3 open the company, course and class lists in that order, using
            // MessageListActivity's type strings.
            case R.id.rl_message1:
                //公司
                MessageListActivity.startActivity(this, MessageListActivity.TYPE_MESSAGE_COMPANY);
                break;
            case R.id.rl_message2:
                MessageListActivity.startActivity(this, MessageListActivity.TYPE_MESSAGE_COURSE);
                break;
            case R.id.rl_message3:
                MessageListActivity.startActivity(this, MessageListActivity.TYPE_MESSAGE_CLASS);
                break;
        }
    }
}
