/*
 * Requests a page of slide libraries from the shared RetrofitClient's slide API and returns the
 * Observable unsubscribed, with the result as a paged ListAndTotalResponse. page, pageSize,
 * keyword, isBringLid and isHot are forwarded in that order without checks.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideLibListContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class SlideLibListModel implements SlideLibListContract.Model {

    /**
     * 获取更多幻灯片库列表
     */
    @Override
    public io.reactivex.rxjava3.core.Observable<BaseResponse<ListAndTotalResponse<SlideLibBean>>> getMoreSlideLib(int page, int pageSize, String keyword, Integer isBringLid, Integer isHot) {
        return RetrofitClient.getInstance().getSlideApi().getSlideLib(page, pageSize, keyword, isBringLid, isHot);
    }
}
