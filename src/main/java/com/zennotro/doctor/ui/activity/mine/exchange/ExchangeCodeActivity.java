/*
 * Redeems a code and its secret key: the button checks both fields, then hands them to
 * ExchangePresenter.codeExchange, and the result comes back through onCodeExchangeSuccess. On a
 * positive id it posts a "user_info" event and offers a dialog that either opens the matching
 * detail screen or closes this one. The title bar's right text opens the exchange history list.
 */
package com.zennotro.doctor.ui.activity.mine.exchange;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.mine.ExchangeContract;
import com.zennotro.doctor.presenter.mine.ExchangePresenter;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换码
 */
public class ExchangeCodeActivity extends BaseMvpActivity<ExchangePresenter> implements ExchangeContract.View {

    private EditText etInput;
    private EditText etInput2;

    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity, ExchangeCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_goods_exchange;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHeadWithThemeRightTv("产品兑换", "兑换历史", () -> ExchangeListActivity.startActivity(ExchangeCodeActivity.this));

        etInput = findViewById(R.id.et_input);
        etInput2 = findViewById(R.id.et_input2);

        findViewById(R.id.btn_exchange).setOnClickListener(v -> {
            String code = etInput.getText().toString();
            String password = etInput2.getText().toString();
            // The code is checked before the key, so with both empty only the code toast appears
            // and no request is sent.
            if (ZMStringUtil.isEmpty(code)){
                ToastUtil.showShort("资源码不能为空");
                return;
            }
            if (ZMStringUtil.isEmpty(password)){
                ToastUtil.showShort("资源秘钥不能为空");
                return;
            }
            // Creates and attaches the presenter on demand if the base class left it null, so
            // codeExchange has a view to report back to.
            if (mPresenter == null){
                mPresenter = new ExchangePresenter();
                mPresenter.attachView(this);
            }
            mPresenter.codeExchange(code, password);
        });
    }

    @Override
    public void onCodeExchangeSuccess(Integer id) {
        // A null or non-positive id shows nothing and leaves the screen open with the input
        // intact.
        if (id != null && id > 0){
            // Posted on the default EventBus so any subscriber keyed on "user_info" hears of the
            // redemption.
            EventBus.getDefault().post(new EventCenter<>("user_info"));
            new CommonDialog(this)
                    .setTitle("兑换成功")
                    .setMessage("")
                    .setConfirmText("查看详情")
                    .setConfirmListener(v -> {
                        ExchangeCodeDetailActivity.startActivity(ExchangeCodeActivity.this, id);
                        // Finishing after launching the detail removes this screen from the back
                        // stack, so back skips past it.
                        finish();
                    })
                    .setCancelText("关闭")
                    .setCancelListener(v -> finish())
                    .hideClose()
                    .show();
        }
    }
}
