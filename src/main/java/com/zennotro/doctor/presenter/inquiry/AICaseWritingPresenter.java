/*
 * Loads the AI-generated case writing content for one id and passes it to the attached view,
 * showing loading on subscribe and hiding it on completion.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.AICaseWritingContract;
import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.inquiry.AICaseWritingModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * <p>des:AI问诊-AI生成-执行层
 */
public class AICaseWritingPresenter extends BasePresenter<AICaseWritingContract.View> implements AICaseWritingContract.Presenter {
    private final AICaseWritingContract.Model model = new AICaseWritingModel();

    @Override
    public void getAICaseWritingContent(String id) {
        // Returning here issues no request and no view callback, so the later mView calls never
        // run without a view.
        if (!isViewAttached()) {
            return;
        }

        model.getAICaseWritingContent(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AICaseWritingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AICaseWritingBean> response) {
                        if (response.getFlag() == 0) {
                            // The bean is passed on unchecked, so a success response with no data
                            // reaches the view as null. Any non-zero flag sends its message to
                            // onError instead.
                            mView.onAICaseWritingContentSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors go to the inherited dealErrorResponse, and hideLoading is
                        // not called on this path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
