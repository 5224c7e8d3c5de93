/*
 * Loads a course's chapter catalog and its courseware list from the course API. Both calls take
 * courseId, a boxed Integer id and an int type, in that order.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.CoursewareListContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class CoursewareListModel implements CoursewareListContract.Model {

    /**
     * Calls getChapterCatalogV3. Because id is boxed it may be null, and it is forwarded as is.
     */
    @Override
    public Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalog(String courseId, Integer id, int type) {
        return RetrofitClient.getInstance().getCourseApi().getChapterCatalogV3(courseId, id, type);
    }


    @Override
    public Observable<BaseResponse<List<CoursewareBean>>> getCoursewareList(String courseId, Integer id, int type) {
        return RetrofitClient.getInstance().getCourseApi().getChapterCoursewareList(courseId, id, type);
    }


}
