/*
 * Supplies the network calls behind the course goods detail screen: the course detail, the
 * try-watch courseware list and the start-learn request. Each method returns the Observable from
 * the course API of the shared RetrofitClient instance unchanged, so threading, subscription and
 * response-flag checks all happen in the caller.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.CourseGoodsDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 功能描述：课程商品详情
 */
public class CourseGoodsDetailModel implements CourseGoodsDetailContract.Model {
    @Override
    public Observable<BaseResponse<CourseBean>> getCourseGoodsDetail(String sid, int showFlag) {
        return RetrofitClient.getInstance().getCourseApi().getCourseDetail(sid);
    }

    @Override
    public Observable<BaseResponse<List<CoursewareBean>>> getTryWatchCoursewareList(String courseWareId) {
        // The courseware id is passed straight through as the key for the try-watch list request.
        return RetrofitClient.getInstance().getCourseApi().getTrySeeCoursewareList(courseWareId);
    }

    @Override
    public Observable<BaseResponse<String>> startLearn(RequestBody body) {
        return RetrofitClient.getInstance().getCourseApi().courseStartLearn(body);
    }
}
