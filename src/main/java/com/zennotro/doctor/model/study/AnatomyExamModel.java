/*
 * Supplies data for the anatomy exam screen by passing each method's arguments to the anatomy API
 * service from RetrofitClient. The service's Observable comes back without being subscribed,
 * scheduled or transformed. Callers can fetch the second-level catalog, the courseware under a
 * category, or a paged model list, and these requests need no order among themselves.
 */
package com.zennotro.doctor.model.study;

import com.zennotro.doctor.contract.study.AnatomyExamContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class AnatomyExamModel implements AnatomyExamContract.Model {

    /**
     * 获取二级目录
     * @param id
     * @param courseType
     * @return
     */
    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyChildCatalog(String id, Integer courseType) {
        // The third service argument is always null here, so only id and courseType differ between
        // calls.
        return RetrofitClient.getInstance().getAnatomyApiService().getSystemChildCatalog(id,courseType,null);
    }
    /**
     * 获取三级目录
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
    public Observable<BaseResponse<ListAndTotalResponse<AnatomyBean>>> getAnatomyModelList(Integer pageNum, Integer pageSize, String keyword, Integer type, String sortField) {
        // Page number, size, keyword, type and sort field reach the service exactly as given,
        // nulls included, and the page comes back wrapped in ListAndTotalResponse.
        return RetrofitClient.getInstance().getAnatomyApiService().getAnatomyModelList(pageNum,pageSize,keyword,type,sortField);
    }

}
