/*
 * Joins the user to an agent company. It is launched with a company code, looks the company up
 * through the presenter, shows the company name and slides in the join button. The button is
 * enabled only while the input field has text, and pressing it sends the looked-up companyId
 * together with the entered code. On success it posts a "user_info" event and shows a dialog that
 * can only be closed by confirming, which finishes the screen.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.agent.AgentCompanyContract;
import com.zennotro.doctor.entity.agent.AgentCompanyBean;
import com.zennotro.doctor.presenter.agent.AgentCompanyPresenter;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 代理公司-加入代理公司
 */
public class AgentCompanyActivity extends BaseMvpActivity<AgentCompanyPresenter> implements AgentCompanyContract.View {
    private TextView tvCompanyName, tvBecome;
    private EditText editText;
    private ImageView ivCompanyLogo;

    /**
     * companyCode comes from the launching intent and is used for the lookup; companyId comes from
     * the lookup response and is sent with the join request.
     */
    private String companyCode;
    private String companyId;

    public static void startActivity(Activity activity, String code) {
        Intent intent = new Intent(activity, AgentCompanyActivity.class);
        intent.putExtra("companyCode", code);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_company;
    }

    private void getIntentValue() {
        companyCode = getIntent().getStringExtra("companyCode");
    }

    @Override
    protected void initView() {
        //状态栏亮色模式
        setLightMode();

        getIntentValue();

        titleBar.initHead("加入代理公司");
        ivCompanyLogo = findViewById(R.id.iv_company_logo);
        tvCompanyName = findViewById(R.id.tv_company_name);
        editText = findViewById(R.id.et_input);
        tvBecome = findViewById(R.id.tv_become);

        // Only afterTextChanged does work, switching the background and the enabled state
        // together.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "a" gives the gradient background and enables the button;
                // deleting it back to empty greys the button and disables it.
                if (ZMStringUtil.isNotEmpty(editable.toString())) {
                    tvBecome.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
                    tvBecome.setEnabled(true);
                } else {
                    tvBecome.setBackgroundResource(R.drawable.bg_e1e1e1_corners30);
                    tvBecome.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        tvBecome.setOnClickListener(v -> {
            String code = editText.getText().toString();
            // The empty check is repeated at click time, so an empty code is never submitted.
            if (ZMStringUtil.isEmpty(code)) {
                return;
            }
            mPresenter.addAgentCompany(companyId, code);
        });
    }

    @Override
    protected void initData() {
        // The presenter is created lazily here, so it exists before the company lookup is sent.
        if (mPresenter == null) {
            mPresenter = new AgentCompanyPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getAgentCompany(companyCode);
    }

    @Override
    public void onAgentCompanySuccess(AgentCompanyBean data) {
        if (data == null) {
            return;
        }
        // companyId is stored before the button is revealed, so a join sent after this point
        // carries the looked-up id.
        companyId = data.agentId;
        tvCompanyName.setText(data.agentName);

        //从底部滑入
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        // The slide-in animation starts first, then the view is made visible so it enters from the
        // bottom.
        tvBecome.startAnimation(animation);
        tvBecome.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddAgentCompanySuccess(String data) {
        //通知更新用户信息
        EventBus.getDefault().post(new EventCenter<>("user_info"));

        // Back press, outside taps and the close icon are all disabled, so confirming and
        // finishing is the only way out.
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("加入成功")
                .setConfirmText("知道了")
                .setConfirmListener(v -> finish())
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }
}
