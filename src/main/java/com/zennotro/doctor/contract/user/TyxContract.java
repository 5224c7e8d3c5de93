/*
 * MVP contract for a paged search of Tyx keywords filtered by collegeName. Each page is a
 * ListAndTotalResponse of Strings, and the View's success callback takes only a list.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * @describe Tyx 关键字协议
 */
public interface TyxContract {

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<String>>> getTyxKeyword(Integer pageNum, Integer pageSize, String collegeName);
    }

    interface View extends BaseView {
        void onTyxKeywordSuccess(List<String> list);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        /**
         * Carries no page size, unlike the Model, so callers choose only the page number and the
         * filter.
         */
        void getTyxKeyword(Integer pageNum, String collegeName);
    }
}
