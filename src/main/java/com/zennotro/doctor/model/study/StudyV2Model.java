/*
 * Makes the same six study-screen requests as StudyModel and returns each service Observable
 * without subscribing to it or transforming it. The course, question library, slide and anatomy
 * lists come from the goods API, the parent catalog from the anatomy API, and the virtual list
 * from the general API.
 */
package com.zennotro.doctor.model.study;

import com.zennotro.doctor.contract.study.StudyV2Contract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class StudyV2Model implements StudyV2Contract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudyCourseList(int pageNum, int pageSize,int type) {
        return RetrofitClient.getInstance().getGoodsApi().getStudyCourseList(pageNum, pageSize,type);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudyQuestionList(int pageNum, int pageSize,int type) {
        return RetrofitClient.getInstance().getGoodsApi().getStudyQuestionLibList(pageNum, pageSize,type);

    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudySlideList(int pageNum, int pageSize, int type, Integer majorType) {
        // majorType may be null and is passed through as given.
        return RetrofitClient.getInstance().getGoodsApi().getStudySlideLibList(pageNum, pageSize,type,majorType);

    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getAnatomyList(int pageNum, int pageSize, int type) {
        // The goods API receives only page number and size, so calls that differ only in type
        // produce the same request.
        return RetrofitClient.getInstance().getGoodsApi().getStudyAnatomyList(pageNum, pageSize);

    }
    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyParentCatalog() {
        return RetrofitClient.getInstance().getAnatomyApiService().getAnatomyModel();

    }

    @Override
    public Observable<BaseResponse<List<HomeVirtualBean>>> getVirtualProArea() {
        return RetrofitClient.getInstance().getApi().getHomeVirtualList();

    }

}
