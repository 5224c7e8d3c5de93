/*
 * Fetches one page of teacher papers from the teacher API service; page number and size are
 * primitive ints, so they cannot be null, and the Observable is neither subscribed nor transformed
 * here.
 */
package com.zennotro.doctor.model.teacher;

import com.zennotro.doctor.contract.teacher.TeacherPaperListContract;
import com.zennotro.doctor.entity.teacher.TeacherPaperBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TeacherPaperModel implements TeacherPaperListContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TeacherPaperBean>>> getPaperList(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getTeacherApiService().getPaperList(pageNum,pageSize);
    }
}
