/*
 * Declares the HTTP endpoints for inquiry and training: case and training-record lists, filter
 * lists, training dialogue and results, notes, collections, achievements and the user's own
 * profile. Retrofit turns each method into a request, with the path taken relative to the base URL
 * of the Retrofit instance that creates it. Each method hands back an RxJava 3 Observable of a
 * BaseResponse. Paged calls wrap their items in ListAndTotalResponse and the others carry a plain
 * value or List. Methods that take a RequestBody send it exactly as the caller built it, content
 * type included, so each caller must build the JSON or form itself.
 */
package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.entity.inquiry.AllAchieveBean;
import com.zennotro.doctor.entity.inquiry.AllLevelBean;
import com.zennotro.doctor.entity.inquiry.HistoryTakingBean;
import com.zennotro.doctor.entity.inquiry.InquiryAchieveBean;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.entity.inquiry.InquiryGradeBean;
import com.zennotro.doctor.entity.inquiry.InquiryUserInfoBean;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;
import com.zennotro.doctor.entity.inquiry.TrainCountStatisticsBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.entity.inquiry.TrainNoteDetailBean;
import com.zennotro.doctor.entity.inquiry.TrainOutlineBean;
import com.zennotro.doctor.entity.inquiry.TrainRecordBean;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.entity.inquiry.TrainSkillBean;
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

public interface InquiryApiService {

    /**
     * Returns the same HistoryTakingBean pages as getHistoryTakingList but from the v3 client
     * path, filtered only by type. Example: (1, 20, null) requests
     * inquiry/v3/client/list?page=1&pageCnt=20.
     */
    @GET("inquiry/v3/client/list")
    Observable<BaseResponse<ListAndTotalResponse<HistoryTakingBean>>> getCaseList(@Query(value = "page") Integer page,
                                                                                  @Query(value = "pageCnt") Integer pageCnt,
                                                                                  @Query(value = "type") Integer type);

    /**
     * Uses the same TrainRecordBean page type as getTrainingRecordList but a different path and
     * only two filters. A null symptomId or departmentId is dropped from the query string.
     */
    @GET("train/record/v1/patient/list")
    Observable<BaseResponse<ListAndTotalResponse<TrainRecordBean>>> getGrowRecordList(@Query(value = "page") Integer page,
                                                                                      @Query(value = "pageCnt") Integer pageCnt,
                                                                                      @Query(value = "symptomId") String symptomId,
                                                                                      @Query(value = "departmentId") String departmentId);

    /**
     * Passes startTime and endTime through as strings with no formatting, so the caller decides
     * the format the server receives.
     */
    @GET("train/record/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<TrainRecordBean>>> getTrainingRecordList(@Query(value = "page") Integer page,
                                                                                          @Query(value = "pageCnt") Integer pageCnt,
                                                                                          @Query(value = "symptomId") String symptomId,
                                                                                          @Query(value = "departmentId") String departmentId,
                                                                                          @Query(value = "keyword") String keyword,
                                                                                          @Query(value = "startTime") String startTime,
                                                                                          @Query(value = "endTime") String endTime);

    /**
     * collect is a boxed Integer, so passing null leaves the collect parameter off entirely
     * instead of sending a value.
     */
    @GET("inquiry/v2/list")
    Observable<BaseResponse<ListAndTotalResponse<HistoryTakingBean>>> getHistoryTakingList(@Query(value = "page") Integer page,
                                                                                           @Query(value = "pageCnt") Integer pageCnt,
                                                                                           @Query(value = "symptomId") String symptomId,
                                                                                           @Query(value = "departmentId") String departmentId,
                                                                                           @Query(value = "status") String status,
                                                                                           @Query(value = "keyword") String keyword,
                                                                                           @Query(value = "collect") Integer collect);

    /**
     * Overloaded with the two-argument delete below, and Java picks between them at compile time
     * by arity. delete("abc") sends DELETE train/record/v1/abc.
     */
    @DELETE("train/record/v1/{id}")
    Observable<BaseResponse<String>> delete(@Path("id") String id);

    /**
     * Deletes by query rather than by path. delete("p1", 1) sends DELETE
     * train/record/v1?patientId=p1&type=1, and with type null it sends only patientId.
     */
    @DELETE("train/record/v1")
    Observable<BaseResponse<String>> delete(@Query(value = "patientId") String patientId,
                                            @Query(value = "type") Integer type);

    /**
     * getDepartmentList, getDiseaseList and getSymptomList share this path and parameter list, so
     * equal arguments produce identical requests. Only the type and keyword the caller passes set
     * them apart.
     */
    @GET("patient/v2/disease-department-symptoms")
    Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDepartmentList(@Query(value = "page") Integer page,
                                                                                        @Query(value = "pageCnt") Integer pageCnt,
                                                                                        @Query(value = "type") Integer type,
                                                                                        @Query(value = "keyword") String keyword);


    /**
     * Sends exactly what getDepartmentList and getSymptomList send for the same arguments, so
     * changing the path or parameters here alone makes the three diverge.
     */
    @GET("patient/v2/disease-department-symptoms")
    Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDiseaseList(@Query(value = "page") Integer page,
                                                                                     @Query(value = "pageCnt") Integer pageCnt,
                                                                                     @Query(value = "type") Integer type,
                                                                                     @Query(value = "keyword") String keyword);

    /**
     * Returns InquiryFilterBean pages like the disease list, but from an open/v1 path.
     */
    @GET("open/v1/check/list/by/disease")
    Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDiseaseProList(@Query(value = "page") Integer page,
                                                                                        @Query(value = "pageCnt") Integer pageCnt,
                                                                                        @Query(value = "type") Integer type,
                                                                                        @Query(value = "keyword") String keyword);


    /**
     * Same request shape and path as getDepartmentList and getDiseaseList.
     */
    @GET("patient/v2/disease-department-symptoms")
    Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getSymptomList(@Query(value = "page") Integer page,
                                                                                     @Query(value = "pageCnt") Integer pageCnt,
                                                                                     @Query(value = "type") Integer type,
                                                                                     @Query(value = "keyword") String keyword);

    /**
     * Takes no type argument, unlike the other filter lists, so its query string carries only
     * page, pageCnt and keyword when they are non-null.
     */
    @GET("open/v1/system/list")
    Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getSystemList(@Query(value = "page") Integer page,
                                                                                    @Query(value = "pageCnt") Integer pageCnt,
                                                                                    @Query(value = "keyword") String keyword);


    /**
     * The Java parameter keyword is sent under the query name caseKeyword. Parameters go out in
     * declaration order, and nulls are skipped. Example: (1, 10, null, null, "cough", null, null,
     * 2, null) requests train/record/v3/patient/list?page=1&pageCnt=10&caseKeyword=cough&type=2.
     */
    @GET("train/record/v3/patient/list")
    Observable<BaseResponse<ListAndTotalResponse<TrainRecordBean>>> getTrainRecordList(@Query(value = "page") Integer page,
                                                                                       @Query(value = "pageCnt") Integer pageCnt,
                                                                                       @Query(value = "symptomId") String symptomId,
                                                                                       @Query(value = "departmentId") String departmentId,
                                                                                       @Query(value = "caseKeyword") String keyword,
                                                                                       @Query(value = "startTime") String startTime,
                                                                                       @Query(value = "endTime") String endTime,
                                                                                       @Query(value = "type") Integer type,
                                                                                       @Query(value = "recordStatus") Integer recordStatus);

    /**
     * Returns the whole dialogue for one trainId as a plain List, with no page or total.
     */
    @GET("train/record/v1/dialogue/list")
    Observable<BaseResponse<List<AiTrainReplyBean>>> getTrainingDialogueList(@Query(value = "trainId") String trainId);

    /**
     * Statistics come back as a List of TrainCountStatisticsBean for one patientId and type. A
     * null type sends patientId alone.
     */
    @GET("train/record/v1/statistic")
    Observable<BaseResponse<List<TrainCountStatisticsBean>>> getTrainStatistic(@Query(value = "patientId") String patientId,
                                                                                @Query(value = "type") Integer type);

    /**
     * trainId goes into the path and is URL-encoded by Retrofit, so it must not be null.
     */
    @GET("train/record/v1/result/{trainId}")
    Observable<BaseResponse<TrainResultBean>> getTrainResult(@Path(value = "trainId") String trainId);

    /**
     * getCaseWritingSample and getTrainSkillSample2 both yield TrainCaseWritingSampleBean lists
     * but from different paths. Only getTrainSkillSample2 also sends type.
     */
    @GET("patient/v2/skill/compose-score")
    Observable<BaseResponse<List<TrainCaseWritingSampleBean>>> getCaseWritingSample(@Query(value = "patientId") String patientId);

    /**
     * Shares its element type with getCaseWritingSample, so code reading either result can treat
     * them alike.
     */
    @GET("patient/v2/system-list")
    Observable<BaseResponse<List<TrainCaseWritingSampleBean>>> getTrainSkillSample2(@Query(value = "patientId") String patientId,
                                                                                     @Query(value = "type") Integer type);

    /**
     * Keyed by patientId alone, and returns TrainSkillBean entries rather than sample beans.
     */
    @GET("patient/v3/skill-support")
    Observable<BaseResponse<List<TrainSkillBean>>> getTrainSkillList(@Query(value = "patientId") String patientId);

    /**
     * Posts a caller-built body and yields only a String in the BaseResponse. getReply below
     * fetches an AiTrainReplyBean by id through a separate GET.
     */
    @POST("dialogue/v4/simple/send")
    Observable<BaseResponse<String>> send(@Body RequestBody body);

    /**
     * Fetches one AiTrainReplyBean by path id; the id must be non-null.
     */
    @GET("dialogue/v4/reply/{id}")
    Observable<BaseResponse<AiTrainReplyBean>> getReply(@Path(value = "id") String id);

    // 开启时间统计
    @GET("train/record/v3/record/enter/{trainId}")
    Observable<BaseResponse<String>> startTime(@Path(value = "trainId") String trainId);

    // 结束时间统计
    @GET("train/record/v3/consume/time/{trainId}")
    Observable<BaseResponse<String>> endTime(@Path(value = "trainId") String trainId);

    //意见反馈提交
    @POST("user/feedback/v1/submit")
    Observable<BaseResponse<String>> feedbackSubmit(@Body RequestBody body);

    //取消反馈
    @DELETE("user/feedback/v1/cancel/{id}")
    Observable<BaseResponse<String>> cancelFeedback(@Path(value = "id") String id);

    //成就列表
    @GET("open/v1/achieve-all")
    Observable<BaseResponse<List<AllAchieveBean>>> getAllAchieve();

    //等级列表
    @GET("open/v1/level-all")
    Observable<BaseResponse<List<AllLevelBean>>> getAllLevel();

    //我的等级
    @GET("gather/v1/grade")
    Observable<BaseResponse<InquiryGradeBean>> getUserGrade();

    //我的成就
    @GET("gather/v1/achieve")
    Observable<BaseResponse<List<InquiryAchieveBean>>> getUserAchieve();

    //用户证件信息
    @GET("gather/v2/detail-info")
    Observable<BaseResponse<InquiryUserInfoBean>> getUserInfo();

    //修改证件信息
    @PUT("gather/v1/detail")
    Observable<BaseResponse<String>> updateUserInfo(@Body RequestBody body);

    //内容合规检查
    @POST("text/detection/v1")
    Observable<BaseResponse<String>> detectionText(@Body RequestBody body);

    //获取AI病历内容
    @GET("train/record/v4/medical-content/{trainId}")
    Observable<BaseResponse<AICaseWritingBean>> getCaseWritingContent(@Path(value = "trainId") String trainId);

    //保存AI病历内容
    @PUT("train/record/v4/medical-content")
    Observable<BaseResponse<String>> saveCaseWritingContent(@Body RequestBody body);

    //开始训练（AI诊治）
    @POST("train/record/v4/begin")
    Observable<BaseResponse<TrainInfoBean>> startTraining(@Body RequestBody body);

    //提交训练（AI诊治）
    @PUT("train/record/v4/submit")
    Observable<BaseResponse<String>> submitTraining(@Body RequestBody body);

    //结束训练（AI诊治）
    @PUT("train/record/v4/end/inquiry/{trainId}")
    Observable<BaseResponse<String>> finishTraining(@Path("trainId") String trainId);

    //获取AI生成的病历内容
    @GET("train/record/v4/generate/medical-content/{trainId}")
    Observable<BaseResponse<AICaseWritingBean>> getAiCaseWritingContent(@Path("trainId") String trainId);

    //获取训练的病人信息
    @GET("train/record/v4/patient/info/{trainId}")
    Observable<BaseResponse<TrainInfoBean>> getTrainInfo(@Path("trainId") String trainId);

    //获取头像列表
    @GET("gather/v1/avatar")
    Observable<BaseResponse<List<String>>> getHeadList(@Query("gender") Integer gender);

    //记笔记
    @POST("gather/v1")
    Observable<BaseResponse<String>> trainAddNote(@Body RequestBody body);

    //获取笔记详情
    @GET("gather/v1/note")
    Observable<BaseResponse<TrainNoteDetailBean>> getNoteDetail(@Query("practiceId") String practiceId);

    //取消收藏
    @GET("gather/v1/cancel-collect")
    Observable<BaseResponse<Integer>> cancelCollect(@Query(value = "id") String id);

    //收藏
    @GET("gather/v1/collect")
    Observable<BaseResponse<Integer>> collect(@Query(value = "patientId") String patientId);

    //获取训练大纲
    @GET("open/v1/score/section/list")
    Observable<BaseResponse<List<TrainOutlineBean>>> getTrainOutlineList(@Query(value = "gender") String gender ,
            @Query(value = "type") int type);

}
