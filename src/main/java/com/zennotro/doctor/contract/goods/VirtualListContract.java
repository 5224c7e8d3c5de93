/*
 * Loads a paged list of virtual items for a major and, separately, the list of virtual main
 * categories. The View has a success callback for each.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface VirtualListContract {

    /**
     * Only the item list is paged; the category list takes no arguments and returns a plain list.
     */
    interface Model {

        //虚拟列表
        Observable<BaseResponse<ListAndTotalResponse<HomeVirtualBean>>> getVirtualList(Integer page, Integer pageSize, Integer majorId);

        //虚拟大类列表
        Observable<BaseResponse<List<VirtualMajorTypeBean>>> getVirtualMajorTypeList();

    }

    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //虚拟列表 成功
        void onVirtualListListSuccess(List<HomeVirtualBean> data);

        //虚拟大类列表 成功
        void onVirtualMajorTypeListSuccess(List<VirtualMajorTypeBean> data);
    }

    /**
     * The two calls are independent. getVirtualList takes a page and a majorId but no page size,
     * unlike the Model's method.
     */
    interface Presenter {

        //虚拟列表
        void getVirtualList(Integer page, Integer majorId);

        //虚拟大类列表
        void getVirtualMajorTypeList();
    }
}
