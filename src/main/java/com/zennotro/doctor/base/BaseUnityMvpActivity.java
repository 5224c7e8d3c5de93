/*
 * Adds presenter handling and the BaseView contract to BaseUnityActivity. The presenter is
 * detached before the superclass teardown. Resources are pinned to default configuration values.
 * Rx streams are disposed at ON_DESTROY. Errors become toasts, and login-related errors also show
 * a blocking dialog that closes the screen.
 */
package com.zennotro.doctor.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

public abstract class BaseUnityMvpActivity<T extends BasePresenter> extends BaseUnityActivity implements BaseView {
    protected T mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
    @Override
    public Resources getResources() {
        // Every call resets a fresh Configuration to defaults (font scale 1.0) and applies it to
        // the shared resources before returning them.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(String err) {
        if (ZMStringUtil.isEmpty(err)) {
            return;
        }



        // The blocking dialog finishes the activity on confirm. The toast below is still shown for
        // the same message.
        if(err.contains("重新登录")||err.contains("请登录")||err.contains("登录已过期")||err.contains("身份未知")){
            new CommonDialog(this)
                    .setTitle("提示")
                    .setMessage("登录失效，请重新登录!")
                    .setConfirmText("知道了")
                    .setConfirmListener(v -> finish() )
                    .hideCancel()
                    .setCanCancel(false)
                    .hideClose()
                    .show();
        }


        if (Constants.isDebug) {
            ToastUtil.showShort(err);
        } else {
            // Release builds suppress only the exact "Internal Server Error" text.
            if (!err.equals("Internal Server Error")) {
                ToastUtil.showShort(err);
            }
        }
    }

    /**
     * Same refresh-first rule as the fragment version, but as an instance method.
     */
    public void finishRefreshAndLoadMore(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout == null) {
            return;
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        } else if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }

    }
}
