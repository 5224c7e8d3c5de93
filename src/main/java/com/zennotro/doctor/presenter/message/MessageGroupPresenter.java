/*
 * Fetches the unread message counts for each category and marks every message read, passing each
 * server reply to the attached view. Both methods use the same pipeline. The model's Observable
 * goes through the RxScheduler transformer and the view's bindAutoDispose converter. An inline
 * Observer then branches on the reply flag: 0 takes the success path, and any other flag sends the
 * server's message to the view's onError. Stream failures go to the inherited dealErrorResponse. A
 * call made while no view is attached returns at once and sends no request.
 */
package com.zennotro.doctor.presenter.message;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.message.MessageGroupContract;
import com.zennotro.doctor.entity.common.MessageCountBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.message.MessageGroupModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 各类消息未读数量与一键已读
 */
public class MessageGroupPresenter extends BasePresenter<MessageGroupContract.View> implements MessageGroupContract.Presenter {

    /**
     * Created with the presenter and kept for its whole life; both requests go through this one
     * MessageGroupModel.
     */
    private final MessageGroupContract.Model model = new MessageGroupModel();

    @Override
    public void getUnReadMessageCount() {
        // With no view attached there is nothing to bind the subscription to and nowhere to
        // deliver the result, so no request is made.
        if (!isViewAttached()) return;
        model.getUnReadMessageCount()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<MessageCountBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<MessageCountBean> response) {
                        // On flag 0 the MessageCountBean goes to the view exactly as received,
                        // with no null check here.
                        if (response.getFlag() == 0) {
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

    @Override
    public void readAll() {
        if (!isViewAttached()) return;
        model.readAll()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Only readAll shows a loading indicator; the count fetch runs without
                        // one. The indicator appears on subscribe and is hidden in onComplete.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            mView.onReadAllSuccess();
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
                        mView.hideLoading();
                    }
                });
    }
}
