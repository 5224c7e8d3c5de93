/*
 * Declares the MVP roles for fetching a custom anatomy catalog by user id: the model returns an
 * Observable of BaseResponse holding a list of AnatomyCatalogBean, which reaches the view through
 * onCustomCatalogSuccess.
 */
package com.zennotro.doctor.contract.anatomy;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface CustomCatalogContract {
    interface Model{
        Observable<BaseResponse<List<AnatomyCatalogBean>>> getCustomCatalog(Integer userId);
    }
    interface View extends BaseView {
        void onCustomCatalogSuccess(List<AnatomyCatalogBean> data);
    }
    interface Presenter{
        void getCustomCatalog(Integer userId);
    }
}
