/*
 * Manages annotation marks on a slide: fetching preset and user-created mark lists, and creating,
 * renaming and deleting marks. Every method returns early when no view is attached. Otherwise it
 * sends one request through the model, applies RxScheduler.Obs_io_main() and
 * mView.bindAutoDispose(), shows loading on subscribe and hides it on completion. A reply flag of
 * 0 triggers the matching success callback on the view, any other flag sends the reply message to
 * onError, and stream failures go to dealErrorResponse. The one-argument list calls request page 1
 * with page size 1000 and hand the view only the list from ListAndTotalResponse.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideMarkListContract;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.slide.SlideMarkListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SlideMarkListPresenter extends BasePresenter<SlideMarkListContract.View> implements SlideMarkListContract.Presenter {
    /**
     * Built in the constructor; the same model serves all five request types.
     */
    private final SlideMarkListContract.Model model;

    public SlideMarkListPresenter() {
        model = new SlideMarkListModel();
    }

    /**
     * Fills in page 1 and pageSize 1000; callers needing other pages use the three-argument form.
     */
    public void getPreSetMarkList(String slideId) {
        getPreSetMarkList(slideId, 1, 1000);
    }

    /**
     * page and pageSize are passed to the model unchanged and not validated, so zero or negative
     * values reach the request as given.
     */
    @Override
    public void getPreSetMarkList(String slideId, int page, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        model.getPreSetMarkList(slideId, page, pageSize)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<ListAndTotalResponse<SlideMarkBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<SlideMarkBean>> response) {
                        if (response.getFlag() == 0) {
                            // Only the list is forwarded and the total is dropped; a null data
                            // object would throw here.
                            mView.onPreSetMarkListSuccess(response.getData().getList());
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
    public void getMineMarkList(String slideId) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike preset marks, user marks have no paging parameters: page 1 and size 1000 are
        // fixed.
        model.getMineMarkList(slideId, 1, 1000)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<ListAndTotalResponse<SlideMarkBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<SlideMarkBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onMineMarkListSuccess(response.getData().getList());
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
    public void addMark(String slideId, String name, String desc, int annotationCount, String annotationData, String guid) {
        if (!isViewAttached()) {
            return;
        }
        // The map is keyed by reply field names that differ from the parameters: desc goes out as
        // description, annotationData as content, and annotationCount fills both annotationType
        // and groupId.
        Map<String, Object> params = new HashMap<>();
        params.put("slideId", slideId);
        params.put("annotationType", annotationCount);
        params.put("groupId", annotationCount);
        params.put("name", name);
        params.put("description", desc);
        params.put("content", annotationData);
        // guid is passed through as given; the presenter neither creates nor checks it.
        params.put("guid", guid);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        model.addMark(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        if (response.getFlag() == 0) {
                            // No data from the reply is used; the view only learns that the add
                            // succeeded.
                            mView.onAddMarkSuccess();
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed add reaches dealErrorResponse and skips onComplete, so this
                        // observer does not call hideLoading on that path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void updateMark(String id, String name, String desc) {
        if (!isViewAttached()) {
            return;
        }
        // Only id, name and description are sent, so this call cannot change a mark's content or
        // type.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("description", desc);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        model.updateMark(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        if (response.getFlag() == 0) {
                            // As with add, the reply body is ignored and only the flag decides
                            // which callback runs.
                            mView.onUpdateMarkSuccess();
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
    public void deleteMark(SlideMarkBean bean) {
        if (!isViewAttached()) {
            return;
        }
        // bean.id is read before the request, so a null bean throws here rather than reaching the
        // model.
        model.deleteMark(bean.id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        if (response.getFlag() == 0) {
                            // The bean passed in is captured by the observer and returned on
                            // success, so the view receives the exact object the caller deleted.
                            mView.onDeleteMarkSuccess(bean);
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
