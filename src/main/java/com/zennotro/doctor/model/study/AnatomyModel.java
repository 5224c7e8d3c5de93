/*
 * Fetches three catalog levels and the paged anatomy model list from the anatomy API service for
 * the anatomy browsing screen. Each method looks up that service through RetrofitClient on every
 * call and returns the service's Observable as is, so the caller handles subscribing, threading
 * and errors. The second-level, courseware and model-list calls match those in AnatomyExamModel
 * argument for argument.
 */
package com.zennotro.doctor.model.study;

import com.zennotro.doctor.contract.study.AnatomyContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class AnatomyModel implements AnatomyContract.Model {

    /**
     * 一级目录
     * @return
     */
    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyParentCatalog() {
        // The top-level catalog takes no arguments, and both study models use this same service
        // call for their parent catalog.
        return RetrofitClient.getInstance().getAnatomyApiService().getAnatomyModel();
    }

    /**
     * 二级目录
     * @param id
     * @param courseType
     * @return
     */
    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyChildCatalog(String id, Integer courseType) {
        // Always sends null as the third service argument.
        return RetrofitClient.getInstance().getAnatomyApiService().getSystemChildCatalog(id,courseType,null);
    }
    /**
     * 三级目录
     * @param categoryId
     * @param coursewareType
     * @return
     */
    @Override
    public Observable<BaseResponse<List<AnatomyCoursewareBean>>> getAnatomyCoursewareType(String categoryId, String coursewareType){
        return RetrofitClient.getInstance().getAnatomyApiService().getAnatomyCoursewareType(categoryId,coursewareType);
    }
    /**
     * 人体解剖模型
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @param type
     * @param sortField
     * @return
     */
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<AnatomyBean>>> getAnatomyModelList(Integer pageNum, Integer pageSize, String keyword,Integer type, String sortField) {
        return RetrofitClient.getInstance().getAnatomyApiService().getAnatomyModelList(pageNum,pageSize,keyword,type,sortField);
    }
}
