/*
 * Returns the user's personal slide library list from the shared RetrofitClient's slide API as an
 * unsubscribed Observable. The response is a plain List, not a paged wrapper, and no state is held
 * between calls.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.MineSlideLibListContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class MineSlideLibListModel implements MineSlideLibListContract.Model {

    /**
     * 获取个人幻灯片库列表
     */
    @Override
    public io.reactivex.rxjava3.core.Observable<BaseResponse<List<SlideLibBean>>> getMineSlideLib() {
        return RetrofitClient.getInstance().getSlideApi().getMineSlideLibList();
    }
}
