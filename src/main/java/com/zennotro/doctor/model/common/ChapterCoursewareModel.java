/*
 * Fetches chapter courseware as catalog entries for a class id and DDMEId. It delegates to
 * getChapterCourseware on the course API of RetrofitClient and returns that Observable without any
 * transformation.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.ChapterCoursewareContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ChapterCoursewareModel implements ChapterCoursewareContract.Model {
    @Override
    public Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCourseware(String classId, int DDMEId) {
        return RetrofitClient.getInstance().getCourseApi().getChapterCourseware(classId, DDMEId);
    }
}
