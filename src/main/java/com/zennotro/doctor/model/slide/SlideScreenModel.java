/*
 * Lists a slide's screenshots, typed as Screenshot entries nested in the slide detail type, and
 * deletes one by its numeric id, both through the slide API. Screenshot ids are ints here, while
 * slides are keyed by string ids.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideScreenContract;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SlideScreenModel implements SlideScreenContract.Model {

    @Override
    public Observable<BaseResponse<List<SlideDetailBean.Screenshot>>> getScreenList(String slideId) {
        return RetrofitClient.getInstance().getSlideApi().getScreenList(slideId);
    }

    @Override
    public Observable<BaseResponse<String>> deleteScreenshot(int screenshotId) {
        return RetrofitClient.getInstance().getSlideApi().deleteScreenshot(screenshotId);
    }
}
