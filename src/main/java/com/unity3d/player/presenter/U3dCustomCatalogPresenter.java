/*
 * Fetches the custom catalog list from the model, optionally narrowed by a body-part list state,
 * and gives it to the view. A flag of 0 delivers response.getData() to onCustomCatalogSuccess, and
 * any other flag sends the server message to onError. Loading is shown on subscribe and hidden on
 * completion, and thrown errors go to dealErrorResponse.
 */
package com.unity3d.player.presenter;

import com.unity3d.player.contract.U3dCustomCatalogContract;
import com.unity3d.player.model.U3dCustomCatalogModel;
import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class U3dCustomCatalogPresenter extends BasePresenter<U3dCustomCatalogContract.View> implements U3dCustomCatalogContract.Presenter {

    private final U3dCustomCatalogContract.Model model;

    public U3dCustomCatalogPresenter() {
        model = new U3dCustomCatalogModel();
    }

    @Override
    public void getCustomCatalog(Integer bodyPartListState) {
        if (!isViewAttached()) {
            return;
        }
        model.getCustomCatalog(bodyPartListState)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AnatomyCatalogBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onCustomCatalogSuccess(response.getData());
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

    public void getCustomCatalog() {
        getCustomCatalog(null);
    }

}
