/*
 * Loads the AI message history and usage count and deletes a message. Each of the three requests
 * has one shape: an attached-view check, a call to AiHelperModel, the shared RxScheduler transform
 * and auto-dispose binding, then a flag check on the BaseResponse. Flag 0 forwards the data to a
 * view callback (for deletion, only the fact of success), and any other flag sends the server
 * message to onError. Loading is shown when the subscription starts and hidden in onComplete. A
 * thrown error goes to dealErrorResponse instead.
 */
package com.zennotro.doctor.presenter.ai;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.ai.AiHelperContract;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.ai.AiHelperModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class AiHelperPresenter extends BasePresenter<AiHelperContract.View> implements AiHelperContract.Presenter {

    /**
     * Built in the constructor and shared by all three requests.
     */
    private final AiHelperContract.Model model;

    public AiHelperPresenter() {
        super();
        model = new AiHelperModel();
    }

    @Override
    public void getAiMessageList() {
        // Returns silently without a view, so no request is sent and no loading indicator appears.
        if (!isViewAttached()) {
            return;
        }
        model.getAiMessageList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AiDialogue>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AiDialogue>> response) {
                        if (response.getFlag() == 0) {
                            // The list is forwarded unchanged as the response data.
                            mView.onAiMessageListSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getAiUseCount() {
        if (!isViewAttached()) {
            return;
        }
        // No parameters are sent from this method; the model call takes none.
        model.getAiUseCount()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AiUseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AiUseBean> response) {
                        if (response.getFlag() == 0) {
                            // The AiUseBean from the response goes straight to the view with no
                            // check on its content.
                            mView.onAiUseCountSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void deleteAiMessage(String id) {
        if (!isViewAttached()) {
            return;
        }
        // The id is passed to the model exactly as given. Any rejection comes back as a non-zero
        // flag and reaches onError.
        model.deleteAiMessage(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The response's String data is ignored; the view learns only that the
                            // deletion succeeded.
                            mView.onDeleteAiMessageSuccess();
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
