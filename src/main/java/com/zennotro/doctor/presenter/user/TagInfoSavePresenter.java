/*
 * Saves one chosen tag on the server. saveTagInfo wraps the tag id in a single-key map and turns
 * it into a request body through HttpUtils. It sends the body through the model, with the usual
 * scheduler and auto-dispose wiring. Flag 0 passes the returned string to onSaveTagInfoSuccess,
 * and any other flag passes the server message to onError.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.TagInfoSaveContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.user.TagInfoSaveModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TagInfoSavePresenter extends BasePresenter<TagInfoSaveContract.View> implements TagInfoSaveContract.Presenter {
    private final TagInfoSaveContract.Model model;

    public TagInfoSavePresenter() {
        model = new TagInfoSaveModel();
    }

    @Override
    public void saveTagInfo(Integer tagId) {
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        // The key is "tagId". For example, tagId 7 gives a body built from {tagId=7}, and a null
        // id is still put into the map.
        hashMap.put("tagId", tagId);
        RequestBody requestBody = HttpUtils.createRequestBody(hashMap);

        model.saveTagInfo(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onSaveTagInfoSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures go only to dealErrorResponse. hideLoading lives in
                        // onComplete, which does not follow an error.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
