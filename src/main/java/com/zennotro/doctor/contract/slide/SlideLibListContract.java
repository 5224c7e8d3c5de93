/*
 * Declares a paged slide-library request whose ListAndTotalResponse result reaches the View as a
 * total plus a list of SlideLibBean.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface SlideLibListContract {
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onMoreSlideLibSuccess(int total,List<SlideLibBean> slideLibBeans);
    }

    interface Presenter {

        void getMoreSlideLib(int slideLibCategoryId, Integer type, Integer limit);
    }

    interface Model {

        /**
         * The parameter order differs from the Presenter's: limit comes first, and title and
         * zoneId are extra. limit and slideLibCategoryId are primitives here, so forwarding a null
         * Integer limit would throw on unboxing.
         */
        Observable<BaseResponse<ListAndTotalResponse<SlideLibBean>>> getMoreSlideLib( int limit, int slideLibCategoryId, String title,Integer type,Integer zoneId);

    }
}
