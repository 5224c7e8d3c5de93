/*
 * Searches virtual items by keywords, page by page. The Model returns a paged list and total, and
 * the View receives only the items.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.home.VirtualProBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface VirtualProListContract {

    interface Model {

        //虚拟列表
        Observable<BaseResponse<ListAndTotalResponse<VirtualProBean>>> getVirtualProList(Integer page, Integer pageSize, String keywords);
    }

    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //虚拟列表 成功
        void onVirtualProListSuccess(List<VirtualProBean> data);
    }

    /**
     * Takes a page and keywords but no page size, unlike the Model's method.
     */
    interface Presenter {

        //虚拟列表
        void getVirtualProList(Integer page, String keywords);
    }
}
