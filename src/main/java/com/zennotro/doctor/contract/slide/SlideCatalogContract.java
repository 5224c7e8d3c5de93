/*
 * Declares the View, Presenter and Model sides for loading the catalog of a slide library by
 * slideLibId and an int type. The Presenter call takes the same two values as the Model. The
 * Model's Observable wraps a List<CatalogBean> in BaseResponse, the same list type that
 * onCatalogListSuccess receives.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 切片目录Contract
 * 包含切片目录列表相关的所有接口
 */
public interface SlideCatalogContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onCatalogListSuccess(List<CatalogBean> catalogList);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取切片目录列表
        void getCatalogList(String slideLibId, int type);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取切片目录列表
        Observable<BaseResponse<List<CatalogBean>>> getCatalogList(String slideLibId, int type);
    }
}
