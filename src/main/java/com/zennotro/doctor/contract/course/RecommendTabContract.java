/*
 * Declares the MVP contract for the study page's recommendation tabs. An argument-free Presenter
 * call pairs with a Model returning an RxJava Observable of a wrapped RecommendTabBean list, and
 * the View receives the tabs or an error message.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.RecommendTabBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface RecommendTabContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        void onRecommendTabSuccess(List<RecommendTabBean> recommendTabBeanList);

    }

    interface Model {
        Observable<BaseResponse<List<RecommendTabBean>>> getStudyRecommendTab();
    }

    interface Presenter {

        void getStudyRecommendTab();

    }
}
