/*
 * Loads medical news items page by page. The Model returns a paged list and total, and the View
 * receives the items on success.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MedicalNewsContract {

    interface Model {

        //获取资讯数据
        Observable<BaseResponse<ListAndTotalResponse<HomeMedicalNewsBean>>> getNewsData(Integer page, Integer pageSize, String keyword);
    }

    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //获取资讯数据 成功
        void onNewsDataSuccess(List<HomeMedicalNewsBean> data);
    }

    /**
     * Takes only the page, while the Model's method also takes a page size and a keyword.
     */
    interface Presenter {
        //获取资讯数据
        void getNewsData(Integer page);
    }
}
