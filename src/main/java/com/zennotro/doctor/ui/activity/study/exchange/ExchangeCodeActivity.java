/*
 * Redeems a product with a resource code and a secret typed by the user. Tapping the exchange
 * button checks both fields, makes sure a presenter is attached, and passes both strings to
 * codeExchange. The presenter answers through onCodeExchangeSuccess with the new record's id. A
 * positive id posts an event and opens a dialog that either goes to the detail screen for that id
 * or closes this screen. The title bar's right-hand text opens the redemption history.
 */
package com.zennotro.doctor.ui.activity.study.exchange;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.mine.ExchangeContract;
import com.zennotro.doctor.presenter.study.ExchangePresenter;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 产品兑换
 */
public class ExchangeCodeActivity extends BaseMvpActivity<ExchangePresenter> implements
        ExchangeContract.View {

    /**
     * Resource code field, read only when the exchange button is tapped.
     */
    private EditText etInput;
    /**
     * Secret field, read alongside the code on each tap.
     */
    private EditText etInput2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_goods_exchange;
    }

    @Override
    protected void initView() {
        setLightMode();
        // The right-hand title text opens the history list without closing this screen.
        titleBar.initHeadWithThemeRightTv("产品兑换", "兑换历史", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                ExchangeListActivity.startActivity(ExchangeCodeActivity.this);
            }
        });
        etInput = findViewById(R.id.et_input);
        etInput2 = findViewById(R.id.et_input2);

        findViewById(R.id.btn_exchange).setOnClickListener(view -> {
            // Both values are read at click time, so whatever is currently typed is sent.
            String code = etInput.getText().toString();
            String secret = etInput2.getText().toString();
            // The code is checked before the secret, so when both are blank only the code message
            // is shown.
            if (ZMStringUtil.isEmpty(code)) {
                ToastUtil.showShort("资源码不能为空");
                return;
            }
            if (ZMStringUtil.isEmpty(secret)) {
                ToastUtil.showShort("资源秘钥不能为空");
                return;
            }
            // A presenter is built here only if none exists yet, and it is attached before the
            // request so its callback can reach this view.
            if (mPresenter == null) {
                mPresenter = new ExchangePresenter();
                mPresenter.attachView(this);
            }
            mPresenter.codeExchange(code, secret);
        });
    }

    /**
     * Launcher that passes no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ExchangeCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCodeExchangeSuccess(Integer id) {
        // A null, zero or negative id ends here with no event and no dialog, and the form stays
        // open.
        if (id != null && id > 0) {
            // The event is posted before the dialog is shown, so it goes out whichever button the
            // user then picks.
            EventBus.getDefault().post(new EventCenter<>("user_info"));
            new CommonDialog(this)
                    .setTitle("兑换成功")
                    .setMessage("")
                    .setConfirmText("查看详情")
                    .setConfirmListener(view -> {
                        // Opens the detail screen for the same id, then finishes so going back
                        // skips the already used form.
                        ExchangeCodeDetailActivity.startActivity(this, id);
                        finish();
                    })
                    .setCancelText("关闭")
                    .setCancelListener(view -> {
                        finish();
                    })
                    .hideClose()
                    .show();
        }
    }
}
