/*
 * Declares the Retrofit endpoints for course study: notes, learning records, chapter and
 * courseware catalogs, course details and tags, recommendations, notices, classrooms and sellable
 * course lists. Each method is one HTTP request on a path relative to the base URL. Replies are
 * wrapped in BaseResponse, and paged ones in ListAndTotalResponse. Ids mostly travel as String
 * path segments, while filters travel as query values. Boxed Integer filters may be null and are
 * then omitted, but primitive ints are always sent.
 */
package com.zennotro.doctor.http.api;

import com.zennotro.doctor.entity.classroom.ClassroomBean;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.entity.common.RecommendTabBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CourseNoteBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.entity.course.StudyCountBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CourseApiService {

    /**
     * Takes no paging arguments, so the server decides the size of the returned page.
     */
    @GET("course/v1/note/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseNoteBean>>> getMineNoteList();

    /**
     * Editing uses PUT on course/v1/note, the same path that addNote posts to and that getNoteList
     * reads.
     */
    @PUT("course/v1/note")
    Observable<BaseResponse<String>> editNote(@Body RequestBody body);

    /**
     * Posts learning for a courseware. This is separate from courseStartLearn, which posts to
     * course/v1/learn.
     */
    @POST("courseware/v1/learn")
    Observable<BaseResponse<String>> addCourseLearn(@Body RequestBody body);

    /**
     * Filters by course, courseware and lesson ids, with an optional page size. getUserNoteList
     * below uses chapterId in place of coursewareId and a different path.
     */
    @GET("course/v1/note")
    Observable<BaseResponse<ListAndTotalResponse<NoteBean>>> getNoteList(@Query("courseId") String courseId, @Query("coursewareId") String coursewareId,
                                                                         @Query("lessId") String lessId, @Query("pageCnt") Integer pageCnt);

    /**
     * The note id fills the path segment and must not be null. The delete call uses the same path
     * with DELETE.
     */
    @GET("course/v1/note/{id}")
    Observable<BaseResponse<NoteBean>> getNoteDetail(@Path("id") String id);

    @DELETE("course/v1/note/{id}")
    Observable<BaseResponse<String>> deleteNote(@Path("id") String id);

    @PUT("course/v1/note/status")
    Observable<BaseResponse<String>> updateNoteStatus(@Body RequestBody body);

    @GET("course/v1/note/user")
    Observable<BaseResponse<ListAndTotalResponse<NoteBean>>> getUserNoteList(@Query("courseId") String courseId, @Query("chapterId") String chapterId,
                                                                             @Query("lessId") String lessId, @Query("pageCnt") Integer pageCnt);


    /**
     * This is the only v2 path here. The chapter id is sent as query value chapterId, and
     * queryType is always sent.
     */
    @GET("courseware/v2/chapter/list")
    Observable<BaseResponse<List<CoursewareBean>>> getChapterCoursewareList(@Query("chapterId") String id,
                                                                            @Query("queryType") int queryType);


    @GET("course/v1/learn/count")
    Observable<BaseResponse<StudyCountBean>> getMineCourseCount();

    /**
     * The boxed page, page size and courseType may each be null to leave that filter off the
     * query.
     */
    @GET("course/v1/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getMineCourseList(@Query("page") Integer page,
                                                                                 @Query("pageCnt") Integer pageCnt, @Query("courseType") Integer courseType);


    @GET("data-tag/v1/group/list")
    Observable<BaseResponse<List<TagBean>>> getTag(@Query("type") int type);

    @GET("courseware/v1/last/learn/{courseId}")
    Observable<BaseResponse<CoursewareBean>> getLastCourseware(@Path("courseId") String courseId);

    /**
     * semesterId is a boxed Integer, so passing null omits it, while queryType is a primitive and
     * is always sent.
     */
    @GET("course/v1/chapter/list/{courseId}")
    Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalog(@Path("courseId") String courseId,
                                                                        @Query("queryType") int queryType, @Query("semesterId") Integer semesterId);

    @GET("course/v1/chapter/courseware/list/{courseId}")
    Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCourseware(@Path("courseId") String courseId,
                                                                           @Query("queryType") int queryType);

    @GET("course/v1/detail/{courseId}")
    Observable<BaseResponse<CourseBean>> getCourseDetail(@Path("courseId") String courseId);

    @GET("data-tag/v1/group/major")
    Observable<BaseResponse<List<TagBean>>> getMajorTag();

    @GET("courseware/v1/try-see/list/{courseId}")
    Observable<BaseResponse<List<CoursewareBean>>> getTrySeeCoursewareList(@Path("courseId") String courseId);

    @POST("course/v1/note")
    Observable<BaseResponse<String>> addNote(@Body RequestBody body);

    /**
     * projectId fills the path, and type is a required int query value.
     */
    @GET("catalog/v1/list/{projectId}")
    Observable<BaseResponse<List<CatalogBean>>> getCatalogList(@Path("projectId") String projectId, @Query("type") int type);

    @POST("course/v1/learn")
    Observable<BaseResponse<String>> courseStartLearn(@Body RequestBody body);

    @GET("data-tag/v1/group/course")
    Observable<BaseResponse<List<TagBean>>> getCourseTag();

    @GET("courseware/v1/learn/info/{coursewareId}")
    Observable<BaseResponse<CoursewareBean>> getCoursewareLearnInfo(@Path("coursewareId") String coursewareId);

    /**
     * This list is fetched with POST, so its filters and paging go in the request body rather than
     * in query parameters.
     */
    @POST("course/v1/commodity/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseGoodsList(@Body RequestBody body);

    @GET("org/course/v1/classroom/list")
    Observable<BaseResponse<ListAndTotalResponse<ClassroomBean>>> getClassroomList(@Query("page") int page, @Query("pageCnt") int pageCnt);

    @GET("course/notice/v1/app/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getCourseNoticeList(@Query("page") int page,
                                                                                   @Query("pageCnt") int pageCnt, @Query("courseId") String courseId);

    /**
     * recommendTypeId is the only optional filter here. page, pageCnt and purpose are primitives
     * and are always sent.
     */
    @GET("recommend/v1/app/course/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getRecommendCourse(@Query("page") int page,
                                                                                  @Query("pageCnt")int pageCnt,
                                                                                  @Query("recommendTypeId") Integer recommendTypeId,
                                                                                  @Query("purpose") int purpose);

    @GET("recommend/v1/hot/type/list")
    Observable<BaseResponse<List<RecommendTabBean>>> getRecommendTab();

    /**
     * Returns progress as an Integer for the courseware named in the path.
     */
    @GET("courseware/v1/learn/progress/{coursewareId}")
    Observable<BaseResponse<Integer>> getCoursewareLearnProgress(@Path("coursewareId") String coursewareId);

    /**
     * Returns the same TagBean list type as the data-tag endpoints, but is served from an open/v1
     * path.
     */
    @GET("open/v1/access-mode/type/list")
    Observable<BaseResponse<List<TagBean>>> getPaymentTag();

}
