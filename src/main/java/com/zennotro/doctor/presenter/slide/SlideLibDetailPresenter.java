/*
 * Loads the details of one slide library and delivers them to SlideLibDetailContract.View.
 * getSlideLibDetail checks for an attached view and runs the model observable through
 * RxScheduler.Obs_io_main() and mView.bindAutoDispose(). It shows loading on subscribe, hides it
 * on completion, and passes the data on flag 0 or the reply message otherwise.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideLibDetailContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.slide.SlideLibDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class SlideLibDetailPresenter extends BasePresenter<SlideLibDetailContract.View> implements SlideLibDetailContract.Presenter {
    private final SlideLibDetailContract.Model model;

    public SlideLibDetailPresenter() {
        model = new SlideLibDetailModel();
    }

    @Override
    public void getSlideLibDetail(String slideLibId) {
        // Without a view, the method returns silently and no request is sent; slideLibId itself is
        // not checked, unlike in getSlideLibLearn of SlideListPresenter.
        if (!isViewAttached()) {
            return;
        }
        model.getSlideLibDetail(slideLibId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<SlideLibBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<SlideLibBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onSlideLibDetailSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures arrive here rather than in onNext, and onComplete does
                        // not follow, so this observer does not call hideLoading on that path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
