/*
 * Requests the catalog entries for one courseware from the course API's getChapterCourseware,
 * forwarding coursewareId and zmylCaseId unchanged. Unlike in ChapterCatalogModel, the case id
 * here is a primitive int and cannot be null.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.ChapterCoursewareContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ChapterCoursewareModel implements ChapterCoursewareContract.Model {
    @Override
    public Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCourseware(String coursewareId, int zmylCaseId) {
        return RetrofitClient.getInstance().getCourseApi().getChapterCourseware(coursewareId, zmylCaseId);
    }


}
