/*
 * Loads hot recommended goods for a major, one page at a time. The Model returns a paged list and
 * total, and the View gets the page number together with that page's goods.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface HotGoodsContract {

    interface Model {

        //热门推荐列表
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getHotGoodsList(Integer page, Integer pageSize, Integer majorId);
    }

    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //热门推荐列表 成功
        void onHotGoodsListSuccess(Integer page, List<GoodsBean> data);
    }

    /**
     * Takes no page size, unlike the Model's method. The View's success callback likewise carries
     * a page number alongside the data.
     */
    interface Presenter {

        //热门推荐列表
        void getHotGoodsList(Integer page, Integer majorId);
    }
}
