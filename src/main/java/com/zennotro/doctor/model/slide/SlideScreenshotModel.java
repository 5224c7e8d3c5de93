/*
 * Fetches a slide's screenshot list through the slide API and hands payType to the API call
 * unchanged. Unlike the slide detail lookup, a null payType is not routed to a different endpoint.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideScreenshotContract;
import com.zennotro.doctor.entity.slide.SlideScreenshotBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SlideScreenshotModel implements SlideScreenshotContract.Model {

    @Override
    public Observable<BaseResponse<List<SlideScreenshotBean>>> getSlideScreenshotList(String slideId, Integer payType) {
        return RetrofitClient.getInstance().getSlideApi().getSlideScreenshotList(slideId, payType);
    }
}
