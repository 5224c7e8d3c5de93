/*
 * Loads anatomy goods filtered by a type. The Model returns a paged list and total wrapped in
 * BaseResponse, and the View is handed the goods list on success.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface AnatomyGoodsListContract {

    interface Model {

        //解剖图谱列表
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getAnatomyGoodsList(Integer page, Integer pageSize, Integer type);
    }

    /**
     * The success callback receives only the list, not the total that the Model's
     * ListAndTotalResponse also carries.
     */
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //解剖图谱列表 成功
        void onAnatomyGoodsListSuccess(List<GoodsBean> data);
    }

    /**
     * Takes only the type, while the Model's method also takes a page and a page size.
     */
    interface Presenter {

        //解剖图谱列表
        void getAnatomyGoodsList(Integer type);
    }
}
