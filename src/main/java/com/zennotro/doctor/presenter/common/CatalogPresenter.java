/*
 * Loads a course catalog through CatalogModel and hands the result to the attached view. The
 * request runs on an IO thread with results delivered on the main thread, and the view shows a
 * loading state from subscription until completion.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.CatalogContract;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.common.CatalogModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 功能描述：课程目录
 */
public class CatalogPresenter extends BasePresenter<CatalogContract.View> implements CatalogContract.Presenter {
    private final CatalogContract.Model model = new CatalogModel();

    @Override
    public void getCatalogList(String sid, int showFlag) {
        // mView is dereferenced just below, so without an attached view nothing is requested.
        if (!isViewAttached()) {
            return;
        }
        model.getCatalogList(sid, showFlag)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CatalogBean>> response) {
                        // A flag of 0 means success; any other flag shows the server message
                        // through the view instead of delivering data.
                        if (response.getFlag() == 0) {
                            mView.onCatalogListSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // onComplete is never reached after onError, so the loading indicator is
                        // only cleared on failure if dealErrorResponse does so.
                        dealErrorResponse(throwable);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
