/*
 * Fetches one page of course notices for the given class id through the course API, returning the
 * items together with a total count. The page, page size and class id are all forwarded unchecked.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.CollageCourseNoticeListContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class CollageCourseNoticeListModel implements CollageCourseNoticeListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getCourseNoticeList(int page, int pageSize, String classId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseNoticeList(page, pageSize, classId);
    }
}
