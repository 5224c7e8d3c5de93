/*
 * Fetches a teacher's correction of a learning path report by scanId through the slide API's
 * getReportTeacherCorrection. The other college models here use the course and question APIs
 * instead.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.LearningPathReportCorrectionContract;
import com.zennotro.doctor.entity.learn.LearnPathReportCorrectionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class LearningPathReportCorrectionModel implements LearningPathReportCorrectionContract.Model {


    @Override
    public Observable<BaseResponse<LearnPathReportCorrectionBean>> getLearningPathReportCorrection(String scanId) {
        return RetrofitClient.getInstance().getSlideApi().getReportTeacherCorrection(scanId);
    }
}
