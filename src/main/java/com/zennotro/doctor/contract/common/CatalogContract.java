/*
 * Groups the MVP roles for a catalog list. The Presenter takes a course id and type, and the Model
 * answers with an RxJava Observable of BaseResponse. The View receives either the list or an error
 * message.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface CatalogContract {
    interface Model {
        Observable<BaseResponse<List<CatalogBean>>> getCatalogList(String courseId, int type);
    }

    interface View extends BaseView {
        void onCatalogListSuccess(List<CatalogBean> list);

        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();
    }

    interface Presenter {
        void getCatalogList(String courseId, int type);
    }
}
