/*
 * Requests a list of SlideLibBean items from MineSlideLibListModel and hands the outcome to the
 * attached view. getMineSlideLib subscribes to the model's stream after composing it with
 * RxScheduler.Obs_io_main and converting it through the view's bindAutoDispose, then drives the
 * view's loading, success and error callbacks.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.MineSlideLibListContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.slide.MineSlideLibListModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class MineSlideLibPresenter extends BasePresenter<MineSlideLibListContract.View> implements MineSlideLibListContract.Presenter {

    /**
     * Created once in the constructor and reused for every request.
     */
    private final MineSlideLibListContract.Model model;

    public MineSlideLibPresenter() {
        model = new MineSlideLibListModel();
    }

    @Override
    public void getMineSlideLib() {
        // With no attached view the request is never made, so none of the mView calls below can
        // run against a missing view.
        if (!isViewAttached()) return;

        model.getMineSlideLib()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SlideLibBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<SlideLibBean>> listBaseResponse) {
                        // A flag of 0 counts as success and passes the list on; any other flag,
                        // e.g. 1, sends the server's message to onError instead.
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onMoreSlideLibSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // RxJava never calls onComplete after onError, so this runs only when the
                        // stream ends normally.
                        mView.hideLoading();
                    }
                });
    }
}
