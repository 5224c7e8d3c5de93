/*
 * Implements the chapter catalog model with two pass-through calls on the general API of
 * RetrofitClient. One fetches catalog entries for a class id, DDMEId and page. The other fetches a
 * class's courseware page by page. Both return the service's Observable untouched.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.ChapterCatalogContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ChapterCatalogModel implements ChapterCatalogContract.Model {
    @Override
    public Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalog(String classId, int DDMEId, Integer page) {
        return RetrofitClient.getInstance().getApi().getChapterCatalog(classId, DDMEId, page);
    }

    @Override
    public Observable<BaseResponse<List<CoursewareBean>>> getChapterCoursewareList(String classId, int page) {
        return RetrofitClient.getInstance().getApi().getChapterCoursewareList(classId, page);
    }
}
