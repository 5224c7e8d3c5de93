/*
 * Feeds the home screen's sections: slides, function area, banner, free goods, anatomy entries and
 * virtual operations. Each Model request returns its own Observable, and each section has its own
 * success callback on the View. The sections load independently, so their results can arrive in
 * any order. A shared onError covers failures from every request.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.HomeActionBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeAnatomyBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface HomeContract {

    /**
     * All requests except the anatomy and virtual ones are scoped by a majorId. getHomeBanner also
     * takes a primitive int position, which cannot be null, unlike the Integer arguments.
     */
    interface Model {

        //首页幻灯片列表
        Observable<BaseResponse<ListAndTotalResponse<SlideBean>>> getHomeSlideList(Integer majorId);

        //首页动作列表
        Observable<BaseResponse<List<HomeActionBean>>> getHomeFuncArea(Integer majorId);

        //热门推荐列表
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getGoodsList(Integer page, Integer pageSize,
                                                                               Integer subjectId,
                                                                               List<Integer> categoryIds,
                                                                               Integer tagId,
                                                                               Integer rule,
                                                                               List<Integer> typeId);

        //首页解剖列表
        Observable<BaseResponse<List<HomeAnatomyBean>>> getHomeAnatomyList();

        //首页虚拟操作
        Observable<BaseResponse<List<HomeVirtualBean>>> getVirtualProArea();

        //首页横幅
        Observable<BaseResponse<List<HomeActionBean>>> getHomeBanner(int position,Integer majorId);
    }

    /**
     * Each callback receives a plain list, not the ListAndTotalResponse wrapper the Model returns
     * for slides and goods.
     */
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //首页横幅 成功
        void onBannerSuccess(List<HomeActionBean> resp);

        //首页幻灯片列表 成功
        void onHomeSlideSuccess(List<SlideBean> data);

        //商品列表 成功
        void onFreeGoodsListSuccess(List<GoodsBean> data);

        //首页动作区域 成功
        void onHomeFuncAreaSuccess(List<HomeActionBean> data);

        //首页解剖列表 成功
        void onHomeAnatomySuccess(List<HomeAnatomyBean> data);

        //首页虚拟操作 成功
        void onVirtualProAreaSuccess(List<HomeVirtualBean> data);
    }

    /**
     * getHomeFuncArea takes no majorId, though the Model's counterpart requires one.
     * getFreeGoodsList takes its arguments in the order tagId, rule, categoryId and uses a single
     * category id with no subjectId, unlike the Model's getGoodsList, which takes subjectId and a
     * list of category ids. Arguments bind by position, so check the order when calling.
     */
    interface Presenter {

        //首页横幅
        void getHomeBanner(int position,Integer majorId);

        //首页幻灯片列表
        void getHomeSlideList(Integer majorId);

        //免费商品列表
        void getFreeGoodsList(Integer page, Integer pageSize,
                              Integer tagId,
                              Integer rule,
                              Integer categoryId,
                              List<Integer> typeId);

        //首页功能区
        void getHomeFuncArea();

        //首页解剖列表
        void getHomeAnatomyList();

        //首页虚拟操作
        void getHomeVirtualPro();
    }
}
