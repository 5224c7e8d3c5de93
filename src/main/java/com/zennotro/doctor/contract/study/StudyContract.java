/*
 * Declares the study home screen. The Model offers six server requests, four of which return a
 * paged GoodsBean list, and the View has one success callback for each. The Presenter's list
 * methods take a sort type and a sort status, while the Model's take a type or classify id, a sort
 * type and a count, so the arguments do not line up one to one.
 */
package com.zennotro.doctor.contract.study;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 学习
 */
public interface StudyContract {

    interface Model {

        Observable<BaseResponse<List<HomeVirtualBean>>> getVirtualProArea();

        /**
         * This is the only list request with an extra filter. subCategoryId is a boxed Integer, so
         * null can be passed.
         */
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudySlideList(int type, int sortType, int num, Integer subCategoryId);
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudyCourseList(int type,int sortType,  int num);
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudyQuestionList(int classifyId,int sortType, int num);

        Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyParentCatalog();

        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getAnatomyList(int classifyId,int sortType, int num);
    }

    interface View extends BaseView {

        void onVirtualProAreaSuccess(List<HomeVirtualBean> list);

        void onSlideListSuccess(List<GoodsBean> list);
        void onCourseListSuccess(List<GoodsBean> list);
        void onQuestionListSuccess(List<GoodsBean> list);
        void onAnatomyParentCatalogSuccess(List<AnatomyCatalogBean> list);
        void onAnatomyListSuccess(List<GoodsBean> list);
    }


    interface Presenter {

        /**
         * The name differs from the Model's getVirtualProArea, whose result arrives at
         * onVirtualProAreaSuccess.
         */
        void getStudyVirtualPro();

        void getStudySlideList(int sortType, int sortStatus);
        void getStudyCourseList(int sortType, int sortStatus);
        void getStudyQuestionList(int sortType, int sortStatus);
        void getAnatomyParentCatalog();
        void getAnatomyList(int sortType, int sortStatus);
    }
}
