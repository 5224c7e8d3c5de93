/*
 * Fetches the detail of one slide library by its id from the slide API and returns the Observable
 * unsubscribed, so the request runs only once the caller subscribes.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideLibDetailContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class SlideLibDetailModel implements SlideLibDetailContract.Model {

    @Override
    public Observable<BaseResponse<SlideLibBean>> getSlideLibDetail(String libId) {
        return RetrofitClient.getInstance().getSlideApi().getSlideLibDetail(libId);
    }
}
