package com.zennotro.doctor.base;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP base on top of BaseActivity, with the same error handling as BaseMvpFragment. Subclasses
 * create mPresenter (of the type argument) on first use and attach themselves as its view; it is
 * detached here when the activity is destroyed.
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {
    protected T mPresenter;

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so presenter callbacks stop before the parent's
        // teardown.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions using this converter are disposed at the activity's ON_DESTROY.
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
        // Any of these phrases posts "token_expired" (MainActivity clears the user info on it);
        // the message is still shown as a toast below.
        if (err.contains("重新登录") || err.contains("请登录") || err.contains("登录已过期") || err.contains("身份未知")) {
            EventBus.getDefault().post(new EventCenter<>("token_expired"));
        }
        // Release builds hide the generic "Internal Server Error" text, while debug builds show
        // every message.
        if (Constants.isDebug) {
            ToastUtil.showShort(err);
        } else {
            if (!err.equals("Internal Server Error")) {
                ToastUtil.showShort(err);
            }
        }
    }

    /**
     * Ends whichever of refresh or load-more is active. A null layout is ignored.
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
