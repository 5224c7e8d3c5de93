/*
 * Loads the videos that belong to one goods item, page by page. The View receives the items of
 * each page.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface VirtualVideoListContract {

    interface Model {

        //虚拟视频列表
        Observable<BaseResponse<ListAndTotalResponse<VirtualVideoBean>>> getVirtualVideoList(Integer page, Integer pageSize, String goodsId);
    }

    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //虚拟视频列表 成功
        void onVirtualVideoListSuccess(List<VirtualVideoBean> data);
    }

    /**
     * Takes a page and a String goodsId but no page size, unlike the Model's method.
     */
    interface Presenter {

        //虚拟视频列表
        void getVirtualVideoList(Integer page, String goodsId);
    }
}
