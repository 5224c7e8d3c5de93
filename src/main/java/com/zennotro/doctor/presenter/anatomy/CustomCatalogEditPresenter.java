/*
 * Creates, renames and deletes entries of a custom catalog for the view. Add and rename build a
 * map that HttpUtils turns into a request body, while delete passes its id straight to
 * CustomCatalogEditModel. All three share the RxScheduler transform, the view's auto-dispose
 * binding and one response rule: flag 0 forwards the String data to the matching success callback,
 * and any other flag sends the message to onError. Each call returns without sending anything when
 * no view is attached. Loading is shown on subscribe and hidden on completion, and thrown errors
 * go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.anatomy;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.anatomy.CustomCatalogEditContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.anatomy.CustomCatalogEditModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CustomCatalogEditPresenter extends BasePresenter<CustomCatalogEditContract.View> implements CustomCatalogEditContract.Presenter {

    /**
     * Set once in the constructor and used by all three operations.
     */
    private final CustomCatalogEditContract.Model _model;

    public CustomCatalogEditPresenter() {
        super();
        _model = new CustomCatalogEditModel();
    }

    @Override
    public void addCatalog(String parentId, String name) {
        if (!isViewAttached()) {
            return;
        }
        // The body holds only pid and name, e.g. {pid: "p1", name: "Chapter 1"}. On success the
        // view gets back the response's String data.
        Map<String, Object> map = new HashMap<>();
        map.put("pid", parentId);
        map.put("name", name);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        _model.addCatalog(requestBody)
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
                            // Whatever String the server put in data is passed on; this method
                            // does not interpret it.
                            mView.onAddCatalogSuccess(response.getData());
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
    public void updateCatalog(String id, String name) {
        if (!isViewAttached()) {
            return;
        }
        // Rename sends the entry's own id with the new name, unlike add, which sends the parent id
        // under pid.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        _model.updateCatalog(requestBody)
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
                            mView.onUpdateCatalogSuccess(response.getData());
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
    public void deleteCatalog(String id) {
        if (!isViewAttached()) {
            return;
        }
        // Deletion needs only the id, so no body is built here and the model receives the raw
        // string.
        _model.deleteCatalog(id)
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
                            // As with add and rename, the String data is forwarded untouched.
                            mView.onDeleteCatalogSuccess(response.getData());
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
