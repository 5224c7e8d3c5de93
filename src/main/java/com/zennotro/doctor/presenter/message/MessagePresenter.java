/*
 * Fetches the total number of unread messages and hands it to the attached view. It uses the same
 * request pipeline as the other message presenters: a check for an attached view, then the model's
 * Observable through RxScheduler and the view's bindAutoDispose converter. Flag 0 means success,
 * and any other flag goes to onError with the server message. No loading indicator is shown.
 */
package com.zennotro.doctor.presenter.message;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.message.MessageContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.message.MessageModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 未读消息总数
 */
public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {

    private final MessageContract.Model model = new MessageModel();

    @Override
    public void getUnReadMessageCount() {
        // Skips the request entirely when no view is attached, since the result would have no
        // receiver.
        if (!isViewAttached()) return;
        model.getUnReadMessageCount()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            // The boxed Integer from the reply is passed on unchanged, with no
                            // null check, and the view decides how to show it.
                            mView.onUnReadMessageCountSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
