/*
 * Loads pages of messages, marks a single message read and fetches one message's detail for the
 * attached view. Each method first checks that a view is attached. It then gets an Observable from
 * MessageListModel and routes it through RxScheduler and the view's bindAutoDispose converter. An
 * inline Observer handles the reply: flag 0 is success, and any other flag passes the server
 * message to the view's onError. The list and detail calls show loading on subscribe and hide it
 * in onComplete, while readMessage shows no indicator. Stream errors go to the inherited
 * dealErrorResponse.
 */
package com.zennotro.doctor.presenter.message;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.message.MessageListContract;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.message.MessageListModel;

import java.util.HashMap;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 消息列表：分页获取、标记已读、获取详情
 */
public class MessageListPresenter extends BasePresenter<MessageListContract.View> implements MessageListContract.Presenter {

    /**
     * 每页条数，满一页时列表页继续开启加载更多
     */
    private static final int PAGE_SIZE = 20;

    /**
     * A single MessageListModel instance serves all three request types for the life of the
     * presenter.
     */
    private final MessageListContract.Model model = new MessageListModel();

    /**
     * 按每页 20 条获取
     */
    public void getMessageList(int page, int type) {
        // The page size is fixed to PAGE_SIZE, so getMessageList(3, type) asks for page 3 with 20
        // rows per page.
        getMessageList(page, PAGE_SIZE, type);
    }

    @Override
    public void getMessageList(int page, int pageSize, int type) {
        // Without an attached view nothing can receive the result, so the call returns before any
        // request.
        if (!isViewAttached()) return;
        model.getMessageList(page, pageSize, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<MessageBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<ListAndTotalResponse<MessageBean>> response) {
                        // Success needs both flag 0 and a data wrapper. A flag-0 reply with null
                        // data is reported through onError with whatever message the reply
                        // carries. Only the list is passed on; the total in ListAndTotalResponse
                        // is not used here.
                        if (response.getFlag() == 0 && response.getData() != null) {
                            mView.onMessageListSuccess(response.getData().getList());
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

    @Override
    public void readMessage(int type, int messageId) {
        if (!isViewAttached()) return;
        // The server gets the message type and id as a request body that
        // HttpUtils.createRequestBody builds from this map under the keys "type" and "id". For
        // example, readMessage(2, 15) sends type=2 and id=15.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", messageId);
        model.readMessage(HttpUtils.createRequestBody(params))
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The view only learns that the read succeeded; the reply's String
                            // data is not passed on.
                            mView.onReadMessageSuccess();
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
    public void getMessageDetail(String messageId) {
        if (!isViewAttached()) return;
        // The id is taken here as a String, while readMessage takes it as an int.
        model.getMessageDetail(messageId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<MessageBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<MessageBean> response) {
                        if (response.getFlag() == 0) {
                            // Unlike the list call, the data is passed on without a null check.
                            mView.onMessageDetailSuccess(response.getData());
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
