/*
 * Sends collect and uncollect requests for anatomy resources through the model and reports each
 * result to the attached view. Each public method returns silently when no view is attached.
 * Otherwise it packs its arguments into a HashMap, turns the map into a body with
 * HttpUtils.createRequestBody, and subscribes to the model's observable after applying
 * RxScheduler.Obs_io_main and the view's bindAutoDispose. The observer shows loading on subscribe
 * and hides it on completion or error. Flag 0 goes to a success callback, any other flag passes
 * the server message to onError, and thrown errors go to dealErrorResponse.
 */
package com.unity3d.player.presenter;

import com.unity3d.player.bean.U3dMessageResponse;
import com.unity3d.player.contract.U3dAnatomyCollectContract;
import com.unity3d.player.model.U3dAnatomyCollectModel;
import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.util.GsonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class U3dAnatomyCollectPresenter extends BasePresenter<U3dAnatomyCollectContract.View> implements U3dAnatomyCollectContract.Presenter {

    /**
     * Created once in the constructor and used by every request method below.
     */
    private final U3dAnatomyCollectContract.Model model;

    public U3dAnatomyCollectPresenter() {
        model = new U3dAnatomyCollectModel();
    }

    /**
     * Collect variant fed by message data instead of an AnatomyBean: the resourceId argument goes
     * under "id", and the nested ids, cover and model name come from anatomyData. Because there is
     * no bean, onCollectSuccess receives null as its first argument.
     */
    public void collect(U3dMessageResponse.AnatomyData anatomyData, String resourceId, String resourceName, String courseId, String chapterId, Integer collectionType) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", resourceId);
        map.put("resourceName", resourceName);

        // The nested resourceId is stored as its Gson string form, not the raw object, so this
        // field carries JSON text inside the body.
        map.put("resourceId", GsonUtil.gsonString(anatomyData.resourceId));
        map.put("mainResourceId", anatomyData.mainResourceId);
        map.put("resourceCover", anatomyData.url);
        map.put("modelName", anatomyData.modelName);
        map.put("courseId", courseId);
        map.put("chapterId", chapterId);
        map.put("collectionType", collectionType);

        RequestBody collectRequestBody = HttpUtils.createRequestBody(map);
        model.collect(collectRequestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        // Only flag 0 counts as success, and response.getData() is passed on
                        // unchanged.
                        if (response.getFlag() == 0) {
                            mView.onCollectSuccess(null, response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading must be hidden here as well, because an RxJava observer gets
                        // onComplete or onError, never both.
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
    public void collect(AnatomyBean anatomyBean, String courseId, String chapterId, Integer collectionType) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", anatomyBean.id);
        map.put("courseId", courseId);
        map.put("chapterId", chapterId);
        map.put("collectionType", collectionType);

        // The "resourceId" key is put explicitly with a null value, so the map holds the key
        // instead of lacking it; HashMap permits null values.
        map.put("resourceId", null);
        map.put("mainResourceId", anatomyBean.resourceId);
        map.put("resourceCover", anatomyBean.cover);
        map.put("resourceName", anatomyBean.name);
        map.put("modelName", anatomyBean.modelName);

        RequestBody collectRequestBody = HttpUtils.createRequestBody(map);
        model.collect(collectRequestBody)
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
                            // The same bean is handed back with the response data, whereas the
                            // message-based overload passes null here.
                            mView.onCollectSuccess(anatomyBean, response.getData());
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
    public void cancelCollect(AnatomyBean anatomyBean) {
        if (!isViewAttached()) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        ids.add(anatomyBean.getCollectId());
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        RequestBody cancelCollectRequestBody = HttpUtils.createRequestBody(map);
        model.cancelCollect(cancelCollectRequestBody)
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
                            // The bean is returned with the data so the view can tell which entry
                            // was uncollected.
                            mView.onCancelCollectSuccess(anatomyBean, response.getData());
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
}
