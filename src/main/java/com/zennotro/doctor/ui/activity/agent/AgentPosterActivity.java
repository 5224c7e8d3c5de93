/*
 * Promotes becoming a personal agent. A two-column grid lists four fixed benefit cards, and the
 * become button asks CreateAgentPresenter to create the agent. On success the view callback posts
 * a user_info event and shows a modal dialog whose confirm button opens AgentActivity and closes
 * this screen.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.agent.UsProvideAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.agent.CreateAgentContract;
import com.zennotro.doctor.entity.agent.AgentProvideBean;
import com.zennotro.doctor.presenter.agent.CreateAgentPresenter;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe：个人代理商-推广成为个人代理商-立即成为代理商PosterActivity
 */

public class AgentPosterActivity extends BaseMvpActivity<CreateAgentPresenter> implements CreateAgentContract.View {
    private EditText etInputName;
    private EditText etInputCardNum;
    private RecyclerView recyclerView;
    private TextView tvBecome;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AgentPosterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_poster;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("分销推广");
        recyclerView = findViewById(R.id.recyclerView);
        tvBecome = findViewById(R.id.tv_become);
        tvBecome.setOnClickListener(view -> createAgent());
        initEditInput();
        initAdapter();
    }

    private void initAdapter() {
        UsProvideAdapter adapter = new UsProvideAdapter(getList());
        // Two columns holding the four items from getList give two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new list on each call; each card has a title, a subtitle and an icon resource,
     * listed in display order.
     */
    public List<AgentProvideBean> getList() {
        List<AgentProvideBean> list = new ArrayList<>();
        list.add(new AgentProvideBean("专业的推广工具", "一键推广，方便高效", R.mipmap.icon_promotion_1));
        list.add(new AgentProvideBean("完善的升级体系", "助力您收获相应佣金", R.mipmap.icon_promotion_2));
        list.add(new AgentProvideBean("海量的推广素材", "让您分享商品更便捷", R.mipmap.icon_promotion_3));
        list.add(new AgentProvideBean("专业的1V1对接", "及时为您答疑解惑", R.mipmap.icon_promotion_4));
        return list;
    }

    private void initEditInput() {

    }

    /**
     * Enables the button and gives it the theme gradient only when both fields are non-empty;
     * otherwise it is greyed out and disabled.
     */
    private void checkInput() {
        String name = etInputName.getText().toString();
        String cardNum = etInputCardNum.getText().toString();
        if (ZMStringUtil.isNotEmpty(name) && ZMStringUtil.isNotEmpty(cardNum)) {
            tvBecome.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
            tvBecome.setEnabled(true);
            tvBecome.setOnClickListener(view -> createAgent());
        } else {
            tvBecome.setBackgroundResource(R.drawable.bg_e1e1e1_corners30);
            tvBecome.setEnabled(false);
        }
    }

    /**
     * A presenter is created and attached only if none exists yet, so repeated clicks reuse one
     * instance.
     */
    private void createAgent() {
        if (mPresenter == null) {
            mPresenter = new CreateAgentPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.createAgent();
    }

    @Override
    public void onCreateAgentSuccess() {
        // Posted before the dialog opens, so subscribers listening for "user_info" are notified
        // even while the user stays on the dialog.
        EventBus.getDefault().post(new EventCenter<>("user_info"));
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("您已成为个人代理商！")
                .setConfirmText("知道了")
                .setConfirmListener(v -> {
                    // Finishing after the launch removes this screen from the back stack, so
                    // pressing back on agent management does not return here.
                    AgentActivity.startActivity(AgentPosterActivity.this);//成功后跳转代理商管理页
                    finish();
                })
                .hideClose()
                .hideCancel()
                .setCanCancel(false)
                .show();
    }
}
