/*
 * Runs a goods search by keywords with category, rule, major and type filters. The Model returns a
 * paged list and total, and the View gets both the total and the page's goods.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

@SuppressWarnings("all")
public interface SearchGoodsListContract {

    /**
     * The categoryIds and typeIds lists allow several values per filter, while rule and majorId
     * are single values.
     */
    interface Model {
        //商品列表
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getSearchGoodsList(Integer page,
                                                                                     Integer pageSize,
                                                                                     String keywords,
                                                                                     List<Integer> categoryIds,
                                                                                     Integer rule,
                                                                                     Integer majorId,
                                                                                     List<Integer> typeIds
        );
    }

    /**
     * Receives the total count as a primitive int together with the page's goods, so one callback
     * has both numbers needed for a result header.
     */
    interface View extends BaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //商品列表 成功
        void onSearchGoodsListSuccess(int total, List<GoodsBean> data);
    }

    /**
     * Argument order and types differ from the Model's: here type is a single Integer and rule is
     * a list, whereas the Model takes an Integer rule and a list of typeIds. No page size is
     * passed. Arguments bind by position, so match this order exactly when calling.
     */
    interface Presenter {
        //商品列表
        void getSearchGoodsList(Integer page, String keywords, List<Integer> categoryIds, Integer majorId, Integer type, List<Integer> rule);

    }
}
