/*
 * Declares the second form of the study home screen. It has the same six Model requests as the
 * study contract, but its Presenter list methods take a leading probable argument. The View also
 * declares onEmbryoListSuccess, which has no Model or Presenter method of the same name. Model
 * calls return Observables wrapping a BaseResponse, and Presenter calls return nothing.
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
 * 学习V2
 */
public interface StudyV2Contract {

    interface Model {

        Observable<BaseResponse<List<HomeVirtualBean>>> getVirtualProArea();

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
        /**
         * No request here is paired with this callback by name, so the implementation decides
         * which result feeds it.
         */
        void onEmbryoListSuccess(List<GoodsBean> list);
    }


    interface Presenter {

        void getStudyVirtualPro();

        /**
         * Adds probable ahead of sortType and sortStatus, giving three ints to match the Model's
         * three. The names still differ from the Model's type, sortType and num.
         */
        void getStudySlideList(int probable,int sortType, int sortStatus);
        void getStudyCourseList(int probable,int sortType, int sortStatus);
        void getStudyQuestionList(int probable,int sortType, int sortStatus);
        void getAnatomyParentCatalog();
        void getAnatomyList(int probable,int sortType, int sortStatus);
    }
}
