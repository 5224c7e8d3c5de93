/*
 * Fetches one page of course notices by passing the page index, page size and course id through to
 * the teacher API, which replies with a list together with a total count.
 */
package com.zennotro.doctor.model.teacher.course;

import com.zennotro.doctor.contract.teacher.course.TeacherNoticeListContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TeacherNoticeListModel implements TeacherNoticeListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getNoticeList(Integer pageIndex, Integer pageSize, String courseId) {
        return RetrofitClient.getInstance().getTeacherApi().getNoticeList(pageIndex, pageSize, courseId);
    }
}
