/*
 * Loads a slide's detail and sends the learn call for it through the slide API, returning
 * unsubscribed Observables.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideDetailContract;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class SlideDetailModel implements SlideDetailContract.Model {

    /**
     * A null payType selects the one-argument endpoint, so no pay type is sent; any other value,
     * such as 0, goes to the two-argument form.
     */
    @Override
    public Observable<BaseResponse<SlideDetailBean>> getSlideDetail(String slideId, Integer payType) {
        if (payType == null)
            return RetrofitClient.getInstance().getSlideApi().getSlideDetail(slideId);
        return RetrofitClient.getInstance().getSlideApi().getSlideDetail(slideId, payType);
    }

    @Override
    public Observable<BaseResponse<String>> slideLearn(RequestBody requestBody) {
        return RetrofitClient.getInstance().getSlideApi().slideLearn(requestBody);
    }
}
