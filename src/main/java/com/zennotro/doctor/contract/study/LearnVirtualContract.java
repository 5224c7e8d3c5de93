/*
 * Declares the virtual-center learning list. One request fetches the major types and a paged
 * request fetches the items for a chosen type, and each result goes to its own View callback.
 */
package com.zennotro.doctor.contract.study;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 学习（虚拟中心）
 */
public interface LearnVirtualContract {

    interface Model {

        Observable<BaseResponse<List<VirtualMajorTypeBean>>> getVirtualMajorTypeList();

        Observable<BaseResponse<ListAndTotalResponse<HomeVirtualBean>>> getLearnVirtualList(Integer pageIndex, Integer typeId, Integer pageSize);
    }

    interface View extends BaseView {

        void onVirtualMajorTypeListSuccess(List<VirtualMajorTypeBean> list);

        void onVirtualListListSuccess(List<HomeVirtualBean> list);
    }


    interface Presenter {

        void getVirtualMajorTypeList();

        /**
         * Takes only a page index and a second filter, while the Model request also needs a page
         * size, so the size comes from the implementation.
         */
        void getLearnVirtualList(Integer pageIndex, Integer status);
    }
}
