/*
 * Gets the score detail of one exam by handing its int id to the course API's getExamScoreDetail
 * and returning the resulting Observable unchanged.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.ExamScoreDetailContract;
import com.zennotro.doctor.entity.course.ExamInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ExamScoreDetailModel implements ExamScoreDetailContract.Model {

    @Override
    public Observable<BaseResponse<ExamInfoBean>> getExamScoreDetail(int id) {
        return RetrofitClient.getInstance().getCourseApi().getExamScoreDetail(id);
    }
}
