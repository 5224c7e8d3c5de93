/*
 * Loads the child catalog entries under a parent id from the model and hands the list to the view.
 * The shorter overload delegates with bodyPartListNeedLoadContent set to false. That flag is never
 * sent to the model; the observer captures it and passes it back to onAnatomyChildCatalogSuccess.
 * Loading is shown on subscribe and hidden on completion or error, and a flag other than 0 sends
 * the server message to onError.
 */
package com.unity3d.player.presenter;

import com.unity3d.player.contract.U3dAnatomyContract;
import com.unity3d.player.model.U3dAnatomyModel;
import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class U3dAnatomyPresenter extends BasePresenter<U3dAnatomyContract.View> implements U3dAnatomyContract.Presenter {

    private final U3dAnatomyContract.Model model;

    public U3dAnatomyPresenter() {
        model = new U3dAnatomyModel();
    }

    @Override
    public void getAnatomyChildCatalog(String parentId, Integer bodyPartListState) {
        getAnatomyChildCatalog(parentId, bodyPartListState, false);
    }

    /**
     * The request depends only on parentId and bodyPartListState; the boolean is carried unchanged
     * to the success callback.
     */
    public void getAnatomyChildCatalog(String parentId, Integer bodyPartListState, boolean bodyPartListNeedLoadContent) {
        if (!isViewAttached()) {
            return;
        }
        model.getAnatomyChildCatalog(parentId, bodyPartListState)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AnatomyCatalogBean>> response) {
                        // Every callback except onSubscribe checks mView for null before using it,
                        // so a null view makes onNext do nothing.
                        if (mView == null) {
                            return;
                        }
                        if (response.getFlag() == 0) {
                            mView.onAnatomyChildCatalogSuccess(response.getData(), bodyPartListNeedLoadContent);
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                        // Error handling runs even when there is no view, because the null check
                        // only guards hideLoading.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

}
