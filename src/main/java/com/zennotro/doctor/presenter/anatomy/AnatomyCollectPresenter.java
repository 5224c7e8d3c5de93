/*
 * Adds and removes collection entries for an anatomy item. It turns an AnatomyBean plus context
 * ids into a request body through HttpUtils. Each observer captures the bean given to its call and
 * returns it to the view together with the Integer data of a successful response, so the view can
 * update the exact item it passed in. Flag 0 means success, and any other flag routes the server
 * message to onError. Loading is hidden on both the completion and error paths.
 */
package com.zennotro.doctor.presenter.anatomy;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.anatomy.AnatomyCollectContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.anatomy.AnatomyCollectModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AnatomyCollectPresenter extends BasePresenter<AnatomyCollectContract.View> implements AnatomyCollectContract.Presenter {

    /**
     * Created once in the constructor and used by both collect and cancelCollect.
     */
    private final AnatomyCollectContract.Model _model;

    public AnatomyCollectPresenter() {
        super();
        _model = new AnatomyCollectModel();
    }

    @Override
    public void collect(AnatomyBean bean, String courseId, String chapterId, Integer collectionType) {
        if (!isViewAttached()) {
            return;
        }
        // Keys come from both the arguments and the bean. The bean's fields are read directly, so
        // the bean must not be null.
        Map<String, Object> map = new HashMap<>();
        map.put("id", bean.id);
        map.put("courseId", courseId);
        map.put("chapterId", chapterId);
        map.put("collectionType", collectionType);
        map.put("resourceId", null); // 资源id
        // The bean's own resourceId is sent under mainResourceId, while the resourceId key is
        // always set to null by this method.
        map.put("mainResourceId", bean.resourceId);
        map.put("resourceCover", bean.cover);
        map.put("resourceName", bean.name);
        map.put("modelName", bean.modelName);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        _model.collect(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            // The same bean object the caller passed comes back with the Integer
                            // result, letting the view match the reply to its item.
                            mView.onCollectSuccess(bean, response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void cancelCollect(AnatomyBean bean) {
        if (!isViewAttached()) {
            return;
        }
        List<Object> list = new ArrayList<>();
        // Cancellation is keyed by the bean's collect id, not by the bean.id sent when collecting.
        list.add(bean.getCollectId());
        Map<String, Object> map = new HashMap<>();
        // The body holds a list under ids, and this method always puts exactly one element in it,
        // e.g. {ids: [collectId]}.
        map.put("ids", list);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        _model.cancelCollect(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            mView.onCancelCollectSuccess(bean, response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError in RxJava, so loading is hidden here
                        // too.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
