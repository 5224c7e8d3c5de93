/*
 * Presenter that sends a screenshot's path, the slide id and a display name to the server as one
 * request body. It returns without doing anything when no view is attached. Otherwise it shows
 * loading on subscribe and hands the String data of a flag-0 reply to onUploadScreenshotSuccess.
 * It sends other flags' messages to onError and thrown errors to dealErrorResponse, and hides
 * loading on completion.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideScreenUploadContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.slide.SlideScreenUploadModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class SlideScreenUploadPresenter extends BasePresenter<SlideScreenUploadContract.View>
        implements SlideScreenUploadContract.Presenter {
    private final SlideScreenUploadContract.Model model = new SlideScreenUploadModel();

    @Override
    public void uploadScreenshot(String picPath, String slideId, String screenName) {
        if (!isViewAttached()) {
            return;
        }
        // screenName is sent under "desc", and picPath under "path" as a plain string; no file
        // bytes are put in the body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", picPath);
        params.put("slideId", slideId);
        params.put("desc", screenName);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        model.uploadScreenshot(requestBody)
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
                            // The reply's String data is passed on unchanged, and it may be
                            // whatever the server returned for a flag of 0.
                            mView.onUploadScreenshotSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
