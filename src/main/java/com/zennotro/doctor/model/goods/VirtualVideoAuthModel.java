/*
 * Checks access to virtual videos through two services of the shared RetrofitClient: a video auth
 * check on the general API and a courseware learn info lookup on the course API.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.VirtualVideoAuthContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class VirtualVideoAuthModel implements VirtualVideoAuthContract.Model {
    @Override
    public Observable<BaseResponse<Boolean>> checkVirtualAuth(String ids) {
        // Ids is a single String handed on unchanged, and the result is a Boolean wrapped in
        // BaseResponse.
        return RetrofitClient.getInstance().getApi().checkVideoAuth(ids);
    }

    @Override
    public Observable<BaseResponse<CoursewareBean>> checkAuthAndGetDetail(String id) {
        // Calls the course API's courseware learn info endpoint for id; no separate auth request
        // is made here.
        return RetrofitClient.getInstance().getCourseApi().getCoursewareLearnInfo(id);
    }

}
