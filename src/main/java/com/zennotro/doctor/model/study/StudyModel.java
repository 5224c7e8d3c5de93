/*
 * Backs the study screen with paged course, question library, slide library and anatomy lists,
 * plus the anatomy parent catalog and a virtual list. The requests go through RetrofitClient to
 * three services: the goods API, the anatomy API and the general API. Each method returns the
 * service Observable unchanged, so the caller decides when and on which thread the calls run.
 */
package com.zennotro.doctor.model.study;

import com.zennotro.doctor.contract.study.StudyContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class StudyModel implements StudyContract.Model {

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
        // Unlike the other paged lists, this one also takes a boxed majorType that may be null and
        // is forwarded as the fourth argument.
        return RetrofitClient.getInstance().getGoodsApi().getStudySlideLibList(pageNum, pageSize,type,majorType);

    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getAnatomyList(int pageNum, int pageSize, int type) {
        // This anatomy list comes from the anatomy API service with page number, size and type,
        // not from the goods API used by the other paged lists.
        return RetrofitClient.getInstance().getAnatomyApiService().getStudyAnatomyList(pageNum, pageSize,type);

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
