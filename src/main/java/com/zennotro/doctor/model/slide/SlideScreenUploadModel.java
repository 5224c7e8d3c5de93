/*
 * Uploads a screenshot as a body built by the caller through the slide API and returns the
 * Observable, so the upload starts only when the caller subscribes, and any error arrives through
 * it.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideScreenUploadContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class SlideScreenUploadModel implements SlideScreenUploadContract.Model {

    @Override
    public Observable<BaseResponse<String>> uploadScreenshot(RequestBody requestBody) {
        return RetrofitClient.getInstance().getSlideApi().uploadScreenshot(requestBody);
    }
}
