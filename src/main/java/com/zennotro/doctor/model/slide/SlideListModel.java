/*
 * Fetches the slides of a library and sends the library learn call, both through the slide API.
 * The list call forwards the chapter, keyword, startId, learn-status and free filters unchanged
 * and returns the items together with a total count.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideListContract;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class SlideListModel implements SlideListContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<SlideBean>>> getSlideList(String libId, String chapterId, String kw, int startId, Integer learnStatus, boolean isFree) {
        return RetrofitClient.getInstance().getSlideApi().getSlideList(libId, chapterId, kw, startId, learnStatus, isFree);
    }

    /**
     * Despite the get prefix, this calls slideLibLearn with only the library id.
     */
    @Override
    public Observable<BaseResponse<String>> getSlideLibLearn(String libId) {
        return RetrofitClient.getInstance().getSlideApi().slideLibLearn(libId);
    }
}
