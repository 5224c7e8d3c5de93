/*
 * Requests one page of course entries that carry notes, as a list with a total, through the course
 * API's getMineNoteList call.
 */
package com.zennotro.doctor.model.note;

import com.zennotro.doctor.contract.note.NoteCourseListContract;
import com.zennotro.doctor.entity.course.CourseNoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class NoteCourseListModel implements NoteCourseListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseNoteBean>>> getNoteCourseList(int pageNum, int pageSize) {
        // Paging is left to the caller: pageNum and pageSize go straight through.
        return RetrofitClient.getInstance().getCourseApi().getMineNoteList(pageNum, pageSize);
    }
}
