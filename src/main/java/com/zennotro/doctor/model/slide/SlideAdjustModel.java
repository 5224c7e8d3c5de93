/*
 * Sends image adjustments for a slide and requests a reset of its images, both through the slide
 * API. Adjustments travel as a body built by the caller.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideAdjustContract;
import com.zennotro.doctor.entity.slide.SlideAdjustBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class SlideAdjustModel implements SlideAdjustContract.Model {

    @Override
    public Observable<BaseResponse<String>> slideImageAdjust(RequestBody requestBody) {
        return RetrofitClient.getInstance().getSlideApi().slideImageAdjust(requestBody);
    }

    /**
     * The reset maps to the API's getSlideReset, passing slideId and totalImages straight through,
     * and returns a SlideAdjustBean.
     */
    @Override
    public Observable<BaseResponse<SlideAdjustBean>> slideImageReset(String slideId, int totalImages) {
        return RetrofitClient.getInstance().getSlideApi().getSlideReset(slideId, totalImages);
    }
}
