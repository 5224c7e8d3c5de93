/*
 * Loads a course's chapter tree and its courseware list from the course API. Every argument passes
 * through in the order received, and each Observable is returned unchanged.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.ChapterCatalogContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ChapterCatalogModel implements ChapterCatalogContract.Model {

    /**
     * zmylCaseId is a boxed Integer, so a caller may pass null and it is forwarded as is.
     */
    @Override
    public Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalog(String courseId, int type, Integer zmylCaseId) {
        return RetrofitClient.getInstance().getCourseApi().getChapterCatalog(courseId, type, zmylCaseId);
    }

    @Override
    public Observable<BaseResponse<List<CoursewareBean>>> getChapterCoursewareList(String courseId, int type) {
        return RetrofitClient.getInstance().getCourseApi().getChapterCoursewareList(courseId, type);

    }

}
