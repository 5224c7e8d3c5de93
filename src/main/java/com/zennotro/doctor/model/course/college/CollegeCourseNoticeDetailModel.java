/*
 * Loads one notice by its int id through the course API's getNoticeDetail and returns that
 * Observable without change. The class holds no fields.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.CollegeCourseNoticeDetailContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class CollegeCourseNoticeDetailModel implements CollegeCourseNoticeDetailContract.Model {

    @Override
    public Observable<BaseResponse<NoticeBean>> getNoticeDetail(int noticeId) {
        return RetrofitClient.getInstance().getCourseApi().getNoticeDetail(noticeId);
    }
}
