/*
 * Presenter for the message detail screen that loads a message and its linked product. Each method
 * returns at once if no view is attached; otherwise it runs the model's request on the io pool,
 * delivers on the main thread, and ties the subscription to the view's lifecycle through
 * bindAutoDispose. A response with flag 0 passes its data to the matching success callback, any
 * other flag shows its message through onError, and a thrown error goes to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.message;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.message.MessageDetailContract;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.entity.common.ProductBean;
import com.zennotro.doctor.model.message.MessageDetailModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 消息详情与消息关联的商品信息
 */
public class MessageDetailPresenter extends BasePresenter<MessageDetailContract.View> implements MessageDetailContract.Presenter {

    private final MessageDetailContract.Model model = new MessageDetailModel();

    @Override
    public void getMessageDetail(String messageId) {
        // Returns before any request is made when no view is attached, since the chain below calls
        // mView at once to bind its lifetime.
        if (!isViewAttached()) return;
        model.getMessageDetail(messageId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<MessageBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs on the subscribing thread, because observeOn moves only
                        // the later signals to the main thread.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<MessageBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onMessageDetailSuccess(response.getData());
                        } else {
                            // A failed flag still ends with onComplete, so hideLoading runs after
                            // the message is shown.
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // onError and onComplete never both fire, so on a thrown error this
                        // observer does not call hideLoading.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * channel 不随请求发送（接口只按资源 id 与类型查询）
     */
    @Override
    public void getProductInfo(String productId, String productType, String channel) {
        if (!isViewAttached()) return;
        model.getProductInfo(productId, productType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ProductBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<ProductBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onProductInfoSuccess(response.getData());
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
