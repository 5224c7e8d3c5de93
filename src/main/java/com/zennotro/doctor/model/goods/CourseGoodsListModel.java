/*
 * Fetches one page of course goods by sending the caller-built request body to the teacher API of
 * the shared RetrofitClient. The response holds both the CourseBean items and a total, and is
 * returned unsubscribed for the presenter to schedule.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.CourseGoodsListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 功能描述：课程商品列表
 */
public class CourseGoodsListModel implements CourseGoodsListContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseGoodsList(RequestBody body) {
        return RetrofitClient.getInstance().getTeacherApi().getCourseGoodsList(body);
    }
}
