/*
 * Records the presenter's callbacks in volatile fields so that the test thread, polling through
 * TestSupport.waitFor, sees values written on the delivery thread.
 */
package com.zennotro.doctor.data;

import android.os.Looper;

import com.zennotro.doctor.contract.message.MessageContract;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.ScopeProvider;

/**
 * A view for MessagePresenter that records what the presenter hands it.
 */
class CountView implements MessageContract.View {
    volatile Integer count;
    volatile String error;
    volatile boolean hidden;
    volatile boolean countOnMainThread;

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        hidden = true;
    }

    @Override
    public void onError(String msg) {
        error = msg;
    }

    @Override
    public void onUnReadMessageCountSuccess(Integer success) {
        // Captured at delivery, so a test can check that the result arrived on the main looper.
        countOnMainThread = Looper.myLooper() == Looper.getMainLooper();
        count = success;
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // An unbound scope never disposes, so the request runs to completion.
        return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
    }
}
