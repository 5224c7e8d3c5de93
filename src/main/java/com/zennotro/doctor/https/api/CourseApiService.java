package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.classroom.ClassCloudDetailBean;
import com.zennotro.doctor.entity.classroom.ClassCodeBean;
import com.zennotro.doctor.entity.classroom.ClassDetailBean;
import com.zennotro.doctor.entity.classroom.ClassTaskBean;
import com.zennotro.doctor.entity.classroom.ClassTaskDetailBean;
import com.zennotro.doctor.entity.classroom.ClassroomBean;
import com.zennotro.doctor.entity.classroom.ClassroomInfoBean;
import com.zennotro.doctor.entity.classroom.SignStatusBean;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CourseGradingBean;
import com.zennotro.doctor.entity.course.CourseNoteBean;
import com.zennotro.doctor.entity.course.CourseStudyDataBean;
import com.zennotro.doctor.entity.course.CourseStudyScoreBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.course.ExamInfoBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.entity.course.OfflineClassroomBean;
import com.zennotro.doctor.entity.course.TaskDetailBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.learn.LearnPathReportBean;
import com.zennotro.doctor.entity.learn.LearningPathDataBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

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
import com.zennotro.doctor.entity.common.RecommendTabBean;

/**
 * function: 课程
 */
public interface CourseApiService {


    /**
     * 查询课程详情
     */
    @GET("course/v3/detail/{courseId}")
    Observable<BaseResponse<CourseBean>> getCourseDetail(@Path("courseId") String id);

    /**
     * 查询课程章节列表
     */
    @GET("course/v1/chapter/list/{courseId}")
    Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalog(
            @Path("courseId") String courseId,
            @Query("queryType") int queryType,
            @Query("semesterId") Integer semesterId);




    /**
     * 查询课程章节列表
     */
    @GET("course/v3/chapter/list/{courseId}")
    Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalogV3(
            @Path("courseId") String courseId,
            @Query("coursewareType") int coursewareType,
            @Query("queryType") int queryType);

    /**
     * 查询课程章节课件列表
     */
    @GET("course/v1/chapter/courseware/list/{courseId}")
    Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCourseware(
            @Path("courseId") String courseId, @Query("queryType") int queryType);

    /**
     * 试学课件列表
     *
     * @param courseId 课程id
     */
    @GET("courseware/v1/try-see/list/{courseId}")
    Observable<BaseResponse<List<CoursewareBean>>> getTrySeeCoursewareList(@Path("courseId") String courseId);

    /**
     * 查询章节下课件列表
     */
    @GET("courseware/v3/chapter/list")
    Observable<BaseResponse<List<CoursewareBean>>> getChapterCoursewareList(@Query("chapterId") String chapterId, @Query("queryType") int queryType);

    /**
     * 查询章节下课件列表
     */
    @GET("courseware/v3/chapter/list")
    Observable<BaseResponse<List<CoursewareBean>>> getChapterCoursewareList(@Query("chapterId") String chapterId, @Query("coursewareType") int coursewareType, @Query("queryType") int queryType);

    /**
     * 查询课件详情
     */
    @GET("courseware/v3/learn/info/{coursewareId}")
    Observable<BaseResponse<CoursewareBean>> getCoursewareLearnInfo(@Path("coursewareId") String coursewareId);

    /**
     * 查询课件进度
     */
    @GET("courseware/v1/learn/progress/{coursewareId}")
    Observable<BaseResponse<Integer>> getCoursewareLearnProgress(@Path("coursewareId") String coursewareId);

    /**
     * 查询目录列表
     *
     * @param type 目录产品类型
     */
    @GET("catalog/v1/list/{projectId}")
    Observable<BaseResponse<List<CatalogBean>>> getCatalogList(@Path("projectId") String projectId, @Query("type") int type);

    /**
     * 查询用户笔记列表
     */
    @GET("course/v1/note/user")
    Observable<BaseResponse<ListAndTotalResponse<NoteBean>>> getUserNoteList(@Query("courseId") String courseId,
                                                                             @Query("chapterId") String chapterId,
                                                                             @Query("lessId") String lessId,
                                                                             @Query("pageCnt") Integer pageCnt);

    /**
     * 添加笔记
     */
    @POST("course/v1/note")
    Observable<BaseResponse<String>> addNote(@Body RequestBody body);

    /**
     * 编辑笔记
     */
    @PUT("course/v1/note")
    Observable<BaseResponse<String>> editNote(@Body RequestBody body);

    /**
     * 删除笔记
     */
    @DELETE("course/v1/note/{id}")
    Observable<BaseResponse<String>> deleteNote(@Path("id") String id);

    /**
     * 公开/取消公开笔记
     */
    @PUT("course/v1/note/status")
    Observable<BaseResponse<String>> updateNoteStatus(@Body RequestBody body);

    /**
     * 笔记列表
     */
    @GET("course/v1/note")
    Observable<BaseResponse<ListAndTotalResponse<NoteBean>>> getNoteList(@Query("courseId") String courseId,
                                                                         @Query("coursewareId") String coursewareId,
                                                                         @Query("lessId") String lessId,
                                                                         @Query("pageCnt") Integer pageCnt);

    /**
     * 笔记详情
     */
    @GET("course/v1/note/{id}")
    Observable<BaseResponse<NoteBean>> getNoteDetail(@Path("id") String id);

    /**
     * 上次学习的课件
     */
    @GET("courseware/v3/last/learn/{courseId}")
    Observable<BaseResponse<CoursewareBean>> getLastCourseware(@Path("courseId") String courseId);

    /**
     * 查询课程考试列表
     */
    @GET("exam/v1/course/list")
    Observable<BaseResponse<List<ExamBean>>> getCourseExamList(@Query("courseId") String courseId);

    /**
     * 查询课程考试列表
     */
    @GET("exam/v3/course/list")
    Observable<BaseResponse<List<ExamBean>>> getCourseExamListV3(@Query("courseId") String courseId);

    /**
     * 查询考试成绩详情
     */
    @GET("exam/v1/score-detail")
    Observable<BaseResponse<ExamInfoBean>> getExamScoreDetail(@Query("examId") int examId);

    /**
     * 查询题目类型标签
     */
    @GET("data-tag/v1/group/list")
    Observable<BaseResponse<List<TagBean>>> getQuestionTag(@Query("type") int type);

    /**
     * 学生签到
     */
    @PUT("offline/course/sign/v1/student/sign")
    Observable<BaseResponse<Integer>> studentSign(@Body RequestBody body);


    /**
     * 获取签到学生状态
     */
    @GET("offline/course/sign/v1/student/status/{signId}")
    Observable<BaseResponse<SignStatusBean>> getSignStatus(@Path("signId") Integer signId);

    /**
     * 我的笔记列表
     */
    @GET("course/v2/note/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseNoteBean>>> getMineNoteList(@Query("page") int page,
                                                                                   @Query("pageCnt") int pageCnt);

    /**
     * 查询课程通知列表
     */
    @GET("course/notice/v1/app/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getCourseNoticeList(@Query("page") int page,
                                                                                   @Query("pageCnt") int pageCnt,
                                                                                   @Query("courseId") String courseId);

    /**
     * 查询课程通知详情
     */
    @GET("course/notice/v1/detail/{id}")
    Observable<BaseResponse<NoticeBean>> getNoticeDetail(@Path("id") int id);

    /**
     * 查询考试成绩
     */
    @GET("org/statistics/v1/student/exam/grade")
    Observable<BaseResponse<CourseStudyScoreBean>> getCourseScore(@Query("courseId") String courseId);

    /**
     * 查询学习报告列表
     */
    @GET("course/report/v1/student/list/{courseId}")
    Observable<BaseResponse<List<LearnPathReportBean>>> getLearningPathReportList(@Path("courseId") String courseId);

    /**
     * 查询学习路径数据列表
     */
    @GET("courseware/v3/learn/analysis/list")
    Observable<BaseResponse<List<LearningPathDataBean>>> getLearningPathDataList(@Query("courseId") String courseId);

    /**
     * 查询课程标签
     */
    @GET("data-tag/v1/group/course")
    Observable<BaseResponse<List<TagBean>>> getCourseTag();

    /**
     * 查询课程分级
     */
    @GET("org/course/v1/grading")
    Observable<BaseResponse<CourseGradingBean>> getCourseGrading(@Query("courseId") String courseId);

    /**
     * 查询班级任务列表
     */
    @GET("offline/course/v1/classes/task")
    Observable<BaseResponse<List<ClassTaskBean>>> getClassTaskList(@Query("courseId") String courseId);


    /**
     * 查询任务详情资源列表
     */
    @GET("offline/prepare/v3/resource/list/{prepareId}")
    Observable<BaseResponse<TaskDetailBean>> getOfflineTaskDetail(@Path("prepareId") Integer prepareId);

    /**
     * 查询学习数据
     */
    @GET("org/course/v1/study/data")
    Observable<BaseResponse<CourseStudyDataBean>> getStudyData(@Query("courseId") String courseId);

    /**
     * 查询考试列表
     */
    @GET("course/test/v1/list/{id}")
    Observable<BaseResponse<List<ExamBean>>> getCourseTestList(@Path("id") String id);

    /**
     * 作业列表
     */
    @GET("course/test/v3/student/list/{id}")
    Observable<BaseResponse<List<HomeworkCatalogBean>>> getHomeworkList(@Path("id") String id);


    /**
     * 查询线下课堂列表
     */
    @GET("offline/prepare/v3/list/{courseId}")
    Observable<BaseResponse<List<OfflineClassroomBean>>> getOfflineClassroomList(@Path("courseId") String courseId);

    /**
     * 添加课件课程关系（开始学习）
     */
    @POST("course/v1/learn")
    Observable<BaseResponse<String>> courseStartLearn(@Body RequestBody body);

    /**
     * 添加课件课件关系（学习课件）
     */
    @POST("courseware/v1/learn")
    Observable<BaseResponse<String>> addCourseLearn(@Body RequestBody body);

    /**
     * 课件开始学习
     */
    @POST("resource/learn/v1/start")
    Observable<BaseResponse<String>> startLearn(@Body RequestBody body);

    /**
     * 课件结束学习
     */
    @POST("resource/learn/v1/end")
    Observable<BaseResponse<String>> endLearn(@Body RequestBody body);

    /**
     * 课件刷新学习进度
     */
    @PUT("resource/learn/v1/refresh")
    Observable<BaseResponse<String>> refreshLearn(@Body RequestBody body);

    /**
     * 获取离线课程练习题ids
     */
    @GET("offline/practice/v1/ids")
    Observable<BaseResponse<List<QuestionBean>>> getOfflineCoursePracticeIds(@Query("practiceId") String practiceId, @Query("logId") String logId);


    /**
     * 获取练习题信息
     */
    @GET("offline/practice/v1/info")
    Observable<BaseResponse<QuestionBean>> getOfflineQuestionInfo(@Query("practiceId") String practiceId, @Query("logId") String logId, @Query("questionId") String questionId);

    /**
     * 再做一道题
     */
    @POST("offline/practice/v1/brush")
    Observable<BaseResponse<String>> getOfflineQuestionDoAgain(@Body RequestBody body);


    /**
     * 离线课程提交练习题答案
     */
    @POST("offline/practice/v1/answer")
    Observable<BaseResponse<String>> submitOfflineTestAnswer(@Body RequestBody body);

    /**
     * 查询课前任务列表
     */
    @GET("offline/course/v1/afterclass/task")
    Observable<BaseResponse<List<ClassTaskBean>>> getBeforeClassTaskList(@Query("courseId") String courseId);

    /**
     * 加入班级
     */
    @PUT("org/course/v1/join")
    Observable<BaseResponse<String>> joinClassroom(@Query("code") String code);

    /**
     * 查询班课信息
     */
    @GET("org/course/v1/by/code/{code}")
    Observable<BaseResponse<ClassroomInfoBean>> getClassroomInfo(@Path("code") String code);

    /**
     * 获取班级代码
     */
    @POST("org/user/v1/my/org/invite")
    Observable<BaseResponse<ClassCodeBean>> getClassCode(@Body RequestBody body);

    /**
     * 查询班级管理详情
     */
    @GET("org/user/v1/my/class/detail")
    Observable<BaseResponse<ClassDetailBean>> getClassDetail();

    /**
     * 查询课堂状态
     */
    @GET("offline/course/v1/classes/status")
    Observable<BaseResponse<Integer>> getClassroomStatus(@Query("courseId") String courseId);

    /**
     * 获取我的课堂列表
     */
    @GET("org/course/v1/classroom/list")
    Observable<BaseResponse<ListAndTotalResponse<ClassroomBean>>> getClassroomList(@Query("page") int page,
                                                                                   @Query("pageCnt") int pageCnt);

    /**
     * 获取云班课任务记录
     */
    @GET("offline/course/v1/records/cloudclass")
    Observable<BaseResponse<ListAndTotalResponse<ClassTaskBean>>> getClassCloudRecodeList(@Query("courseId") String courseId,
                                                                                          @Query("page") Integer page,
                                                                                          @Query("pageCnt") Integer pageCnt);

    /**
     * 获取云班课任务记录详情
     */
    @GET("offline/course/v1/records/details")
    Observable<BaseResponse<ClassCloudDetailBean>> getClassCloudTaskDetail(@Query("prepareId") Integer prepareId,
                                                                           @Query("logId") String logId);

    /**
     * 获取班级任务记录
     */
    @GET("offline/course/v1/records/task")
    Observable<BaseResponse<ListAndTotalResponse<ClassTaskBean>>> getClassRecodeTaskList(@Query("courseId") String courseId,
                                                                                         @Query("page") Integer page,
                                                                                         @Query("pageCnt") Integer pageCnt);

    /**
     * 获取班级任务记录详情
     */
    @GET("offline/course/v1/records/taskdetails")
    Observable<BaseResponse<ClassTaskDetailBean>> getClassTaskDetail(@Query("courseId") String courseId,
                                                                     @Query("prepareId") Integer prepareId,
                                                                     @Query("logId") String logId);

    /**
     * 校验PBL权限
     */
    @GET("org/statistics/v1/pblJurisdiction")
    Observable<BaseResponse<String>> checkPBLAuth(@Query("courseId") String courseId);

    ///////////////////////////////////////////////////////////////////////////
    // 旧版（v1）接口：仍在使用的旧页面（model 中按这些方法名调用）
    ///////////////////////////////////////////////////////////////////////////
    @GET("course/v1/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getMineCourseList(@Query("page") Integer page,
                                                                                 @Query("pageCnt") Integer pageCnt, @Query("courseType") Integer courseType);

    @GET("recommend/v1/app/course/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getRecommendCourse(@Query("page") int page,
                                                                                  @Query("pageCnt")int pageCnt,
                                                                                  @Query("recommendTypeId") Integer recommendTypeId,
                                                                                  @Query("purpose") int purpose);

    @GET("recommend/v1/hot/type/list")
    Observable<BaseResponse<List<RecommendTabBean>>> getRecommendTab();

    @GET("open/v1/access-mode/type/list")
    Observable<BaseResponse<List<TagBean>>> getPaymentTag();

}
