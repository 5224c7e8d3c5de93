/*
 * Declares a no-argument request for a list of SlideLibBean, returned as an Observable of
 * BaseResponse. Unlike SlideLibListContract, its View callback onMoreSlideLibSuccess receives the
 * list without a total count.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MineSlideLibListContract {
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onMoreSlideLibSuccess(List<SlideLibBean> slideLibBeans);
    }

    interface Presenter {

        void getMineSlideLib();
    }

    interface Model {

        Observable<BaseResponse<List<SlideLibBean>>> getMineSlideLib();

    }
}
