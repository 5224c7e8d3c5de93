package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.teacher.TeacherCourseBean;
import com.zennotro.doctor.entity.teacher.TeacherExamBean;
import com.zennotro.doctor.entity.teacher.TeacherOfflineClassroomBean;
import com.zennotro.doctor.entity.teacher.TeacherPaperBean;
import com.zennotro.doctor.entity.teacher.TeacherQuestionLibBean;
import com.zennotro.doctor.entity.teacher.TeacherResourceBean;
import com.zennotro.doctor.entity.teacher.TeacherSlideLibBean;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Teacher 模块的 API 接口。
 */
public interface TeacherApiService {

    /**
     * 获取资源库列表
     * @param page      页码
     * @param pageCnt   每页容量
     * @param resourceType 资源类型 RESOURCETYPE 枚举
     * @return 目标类型列表
     */
    @GET("org/resource/my/v3/list")
    Observable<BaseResponse<ListAndTotalResponse<TeacherResourceBean>>> getMineResourceList(@Query("page") Integer page,
                                                                                            @Query("pageCnt") Integer pageCnt,
                                                                                            @Query("type") Integer resourceType);


    /**
     * 获取公共资源库列表
     * @param page      页码
     * @param pageCnt   每页容量
     * @param resourceType 资源类型 RESOURCETYPE 枚举
     * @return 目标类型列表
     */
    @GET("org/resource/public/v3/list")
    Observable<BaseResponse<ListAndTotalResponse<TeacherResourceBean>>> getPublicResourceList(@Query("page") Integer page,
                                                                                            @Query("pageCnt") Integer pageCnt,
                                                                                            @Query("type") Integer resourceType);

    /**
     * 分享资源库
     * @param jsonRequest 此参数必须放request-body里面
     * @return          响应的对象
     */
    @PUT("org/resource/public/v3/share")
    Observable<BaseResponse<String>> shareResource(@Body RequestBody jsonRequest);

    /**
     *申请停止解除该资源限制
     * @param id 资源条ID
     * @return 操作结果响应
     */
    @PUT("org/course/v1/end/{id}")
    Observable<BaseResponse<String>> endResource(@Path("id")String id);

    /**
     * 获取我创建的课程(包含自建课程+集成)及集成课程
     * @param page 页码
     * @param pageCnt 页容
     * @param courseStatus 课程状态,可为null
     * @param clientType 1PC端 2 APP端
     * @return 课程基本信息列表
     */
    @GET("org/course/v3/auth/list")
    Observable<BaseResponse<ListAndTotalResponse<TeacherCourseBean>>> getCourseList(@Query("page") Integer page,
                                                                              @Query("pageCnt") Integer pageCnt,
                                                                              @Query("status") Integer courseStatus,
                                                                              @Query("resourceType") Integer clientType);

    /**
     * 获取所有授权胶片库
     * @param page 页码
     * @param pageCnt 页容
     * @return 胶片库列表
     */
    @GET("org/slide/v3/auth/list")
    Observable<BaseResponse<ListAndTotalResponse<TeacherSlideLibBean>>> getSlideLibList(@Query("page") Integer page,
                                                                                            @Query("pageCnt") Integer pageCnt);
    /**
     * 获取所有授权题库
     * @param page 页码
     * @param pageCnt 页容
     * @return 题库列表
     */
    @GET("org/question/v3/auth/list")
    Observable<BaseResponse<ListAndTotalResponse<TeacherQuestionLibBean>>> getQuestionLibList(@Query("page") Integer page,
                                                                                       @Query("pageCnt") Integer pageCnt);

    /**
     * 获取试卷库列表
     * @param page 页码
     * @param pageCnt 页容
     * @return 试卷库列表
     */
    @GET("papers/v3/library/list")
    Observable<BaseResponse<ListAndTotalResponse<TeacherPaperBean>>> getPaperList(@Query("page") Integer page,
                                                                                           @Query("pageCnt") Integer pageCnt);

    /**
     * 考试列表-考试批阅
     * @param courseId 课程ID
     * @return 课程考试信息列表
     */
    @GET("org/course/v1/grading")
    Observable<BaseResponse<String>> getExamineList(@Query("courseId")String courseId);

    /**
     * 考试列表-考试
     * @param courseId 课程ID
     * @return 课程考试信息列表
     */
    @GET("exam/v3/list")
    Observable<BaseResponse<List<TeacherExamBean>>> getExamList(@Query("courseId")String courseId);

    /**
     * 获取课程的班级列表
     * @param courseId 课程ID
     * @return 课程班级信息
     */
    @GET("org/user/v3/course/class/list")
    Observable<BaseResponse<TeacherCourseBean>> getClassList(@Query("courseId")String courseId);
    /**
     * 获取课程班级学员列表
     * @param page 页码
     * @param pageCnt 页容
     * @param courseId 课程ID
     * @param majorId 专业ID
     * @param orgId 机构ID
     * @param keyword 搜索关键字
     * @return 学生列表
     */
    @GET("org/user/v3/course/class/student/list")
    Observable<BaseResponse<ListAndTotalResponse<TeacherStudentBean>>> getStudentList(@Query("page") Integer page,
                                                                                      @Query("pageCnt") Integer pageCnt,
                                                                                      @Query("courseId") String courseId,
                                                                                      @Query("majorId") String majorId,
                                                                                      @Query("orgId") String orgId,
                                                                                      @Query("keyword") String keyword);
    /**
     * 评分手机端-作业评分
     * @param courseId 课程ID
     * @return 作业评分目录列表
     */
    @GET("course/test/v3/list/{id}")
    Observable<BaseResponse<List<HomeworkCatalogBean>>> getHomeworkList(@Path("id")String courseId);

    /**
     * 评分手机端-作业评分-列表
     * @param page 页码
     * @param pageCnt 页容
     * @param courseId 课程ID
     * @return 作业评分学员列表
     */
    @GET("courseware/v3/student/list")
    Observable<BaseResponse<ListAndTotalResponse<String>>> getHomeworkStudentList(@Query("page") Integer page,
                                                                                  @Query("pageCnt") Integer pageCnt,
                                                                                  @Query("courseId") String courseId);

    /**
     * 获取线下课程列表
     * @param courseId 课程ID
     * @return 线下课程列表
     */
    @GET("offline/prepare/v3/list")
    Observable<BaseResponse<List<TeacherOfflineClassroomBean>>> getOfflineClassList(@Query("courseId")String courseId);

    /**
     * 获取商品列表
     * @param jsonRequest 请求JSON数据
     * @return 商品列表
     */
    @POST("course/v1/commodity/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseGoodsList(@Body RequestBody jsonRequest);
    /**
     * 获取公告列表
     * @param page 页码
     * @param pageCnt 页容
     * @param courseId 课程ID
     * @return 公告列表
     */
    @GET("course/notice/v1/manage/list")
    Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getNoticeList(@Query("page") Integer page,
                                                                             @Query("pageCnt") Integer pageCnt,
                                                                             @Query("courseId") String courseId);
    /**
     * 查询未读公告列表
     * @param courseId 课程ID
     * @return 未读公告信息
     */
    @GET("course/notice/v1/student/list")
    Observable<BaseResponse<TeacherCourseBean>> getUnreadNotice(@Query("courseId") String courseId);

}
