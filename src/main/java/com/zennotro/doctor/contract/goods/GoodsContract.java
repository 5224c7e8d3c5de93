/*
 * Loads goods lists filtered by subject, category, tag, rule and type, in both a general form and
 * a free-goods form. Both Presenter calls map onto one Model request that returns a paged list and
 * total. The View has a separate success callback for each form, so one screen can show both
 * lists.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface GoodsContract {

    /**
     * The two list arguments let one request filter on several categories and several types at
     * once, while the other filters take single values.
     */
    interface Model {

        //商品列表
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getGoodsList(Integer page, Integer pageSize,
                                                                               Integer subjectId,
                                                                               List<Integer> categoryIds,
                                                                               Integer tagId,
                                                                               Integer rule,
                                                                               List<Integer> typeId);
    }

    /**
     * The general list comes back with its page number, while the free-goods list arrives without
     * one. Both receive plain lists rather than the ListAndTotalResponse wrapper.
     */
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //商品列表 成功
        void onGoodsListSuccess(Integer page, List<GoodsBean> data);

        //免费商品列表 成功
        void onFreeGoodsListSuccess(List<GoodsBean> data);
    }

    /**
     * getFreeGoodsList takes a single categoryId, where getGoodsList and the Model take a list of
     * category ids. Both pass the page size explicitly.
     */
    interface Presenter {

        //商品列表
        void getGoodsList(Integer page, Integer pageSize, Integer subjectId,
                          List<Integer> categoryIds,
                          Integer tagId,
                          Integer rule,
                          List<Integer> typeId);

        //免费商品列表
        void getFreeGoodsList(Integer page, Integer pageSize, Integer subjectId,
                              Integer categoryId,
                              Integer tagId,
                              Integer rule,
                              List<Integer> typeId);
    }
}
