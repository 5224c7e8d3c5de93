/*
 * Declares the HTTP endpoints for question practice: libraries and chapters, collected and wrong
 * questions, practice tests, exams, courseware test status, ID generation, rankings, question tags
 * and the daily test. Retrofit implements each method as an RxJava 3 Observable of a BaseResponse.
 * Several flows fetch a List of QuestionBean holding question IDs and then request one question at
 * a time with a matching detail call. getPracticeQuestionIDs pairs with getTestQuestionInfo,
 * getPracticeScoreQuestionIDs with getMaxScoreQuestionInfo, and getExamQuestionIds with
 * getQuestionExamInfo. Submissions take caller-built RequestBody objects that are sent unchanged.
 */
package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.mine.RankingBean;
import com.zennotro.doctor.entity.mine.RankingDetailBean;
import com.zennotro.doctor.entity.mine.RankingTrendBean;
import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.entity.question.DailyDetailBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.entity.question.DailyResultBean;
import com.zennotro.doctor.entity.question.ExamCountdownBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.entity.question.QuestionTagBean;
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
 * getCollectQuestionIDs and getChapterQuestionIDs are overloaded. The two getCollectQuestionIDs
 * methods hit the same path, and the longer one only adds catalogId, which is dropped when null.
 * getChapterQuestionIDs goes either GET by path catalogId on v1 or POST with a body on v3. Exam
 * methods take examId as a primitive int, so it is always present. getRankingTrendList sends
 * startTime and endTime as raw long numbers. getGenerateId asks for cnt IDs and returns them as a
 * List of String.
 */
public interface QuestionApiService {

    // 按年月获取每日题目
    @GET("question/v1/library/daily")
    Observable<BaseResponse<DailyQuestionBean>> getOneDayQuestion(@Query("year") String year,
                                                                   @Query("month") String month);

    // 获取题库详情
    @GET("question/v3/library/detail/{libraryId}")
    Observable<BaseResponse<QuestionLibBean>> getQuestionLibDetail(@Path("libraryId") String libraryId);

    // 获取章节练习章节列表
    @GET("question/v3/library/catalog/{libraryId}")
    Observable<BaseResponse<List<QuestionChapterBean>>> getQuestionLibChapterList(@Path("libraryId") String libraryId);

    // 题库章节学习
    @POST("question/v1/library/subscribe/{libraryId}")
    Observable<BaseResponse<String>> questionLibChapterLearn(@Path("libraryId") String libraryId);

    // 获取收藏题目ID列表
    @GET("question/v1/library/my-collect-ids/{libraryId}")
    Observable<BaseResponse<List<QuestionBean>>> getCollectQuestionIDs(@Path("libraryId") String libraryId,
                                                                        @Query("productType") Integer productType);

    // 获取收藏题目ID列表
    @GET("question/v1/library/my-collect-ids/{libraryId}")
    Observable<BaseResponse<List<QuestionBean>>> getCollectQuestionIDs(@Path("libraryId") String libraryId,
                                                                        @Query("catalogId") String catalogId,
                                                                        @Query("productType") Integer productType);

    // 收藏题目重新测验
    @POST("question/v1/library/my-collect-refresh")
    Observable<BaseResponse<String>> collectQuestionDoAgain(@Body RequestBody body);

    // 题目重新测验
    @POST("question/v1/library/refresh")
    Observable<BaseResponse<String>> doQuestionAgain(@Body RequestBody body);

    // 获取章节下测试题目的所有ID
    @GET("question/v1/ids/{catalogId}")
    Observable<BaseResponse<List<QuestionBean>>> getChapterQuestionIDs(@Path("catalogId") String catalogId);

    // 获取章节下测试题目的所有ID
    @POST("question/v3/ids")
    Observable<BaseResponse<List<QuestionBean>>> getChapterQuestionIDs(@Body RequestBody body);

    // 获取题目详情
    @GET("question/v1/{questionId}")
    Observable<BaseResponse<QuestionBean>> getQuestionInfo(@Path("questionId") String questionId,
                                                           @Query("libraryId") String libraryId,
                                                           @Query("catalogId") String catalogId,
                                                           @Query("type") Integer type,
                                                           @Query("trainMode") Boolean trainMode);

    /**
     * Fetches one question of a practice by practiceId in the path and questionId plus type in the
     * query. type is a primitive int and so is always sent. It takes the same practiceId and type
     * arguments as getPracticeQuestionIDs. Example: ("p1", "q2", 0) requests
     * practice/v1/info/p1?questionId=q2&type=0.
     */
    @GET("practice/v1/info/{practiceId}")
    Observable<BaseResponse<QuestionBean>> getTestQuestionInfo(@Path("practiceId") String practiceId,
                                                                @Query("questionId") String questionId,
                                                                @Query("type") int type);

    /**
     * Differs from getTestQuestionInfo only in the high path segment and uses the same parameters.
     * It takes the same practiceId and type arguments as getPracticeScoreQuestionIDs. Example:
     * ("p1", "q2", 1) requests practice/v1/high/p1?questionId=q2&type=1, and a null questionId
     * gives practice/v1/high/p1?type=1.
     */
    @GET("practice/v1/high/{practiceId}")
    Observable<BaseResponse<QuestionBean>> getMaxScoreQuestionInfo(@Path("practiceId") String practiceId,
                                                                @Query("questionId") String questionId,
                                                                @Query("type") int type);

    // 开始测验
    @POST("practice/v1/start")
    Observable<BaseResponse<String>> practiceStart(@Body RequestBody body);

    // 重新测验
    @PUT("practice/v1/again/{practiceId}")
    Observable<BaseResponse<Integer>> practiceDoAgain(@Path("practiceId") String practiceId);

    // 保存测验答案
    @POST("practice/v1/save")
    Observable<BaseResponse<String>> submitTestAnswer(@Body RequestBody body);

    // 提交测验
    @POST("practice/v3/submit")
    Observable<BaseResponse<String>> submitTest(@Body RequestBody body);

    // 获取测验题目所有ID
    @GET("practice/v1/ids/{practiceId}")
    Observable<BaseResponse<List<QuestionBean>>> getPracticeQuestionIDs(@Path("practiceId") String practiceId,
                                                                         @Query("type") int type);

    // 获取高分题目所有ID
    @GET("practice/v1/high/ids/{practiceId}")
    Observable<BaseResponse<List<QuestionBean>>> getPracticeScoreQuestionIDs(@Path("practiceId") String practiceId,
                                                                         @Query("type") int type);

    // 获取测验成绩
    @GET("practice/v1/score/{practiceId}")
    Observable<BaseResponse<Integer>> getPracticeScore(@Path("practiceId") String practiceId,
                                                        @Query("type") Integer type);

    // 提交答案
    @POST("question/v1/answer")
    Observable<BaseResponse<String>> submitAnswer(@Body RequestBody body);

    // 获取错题题库列表
    @GET("question/v3/wrong/product")
    Observable<BaseResponse<ListAndTotalResponse<QuestionLibBean>>> getErrorQuestionBoxLib2(@Query("page") int page,
                                                                                            @Query("pageCnt") int pageCnt,
                                                                                            @Query("type") int type);

    // 获取错题章节
    @GET("question/v1/wrong/catalog/list")
    Observable<BaseResponse<List<QuestionChapterBean>>> getErrorQuestionChapter(@Query("productId") String productId,
                                                                                @Query("type") Integer type);

    // 获取错题题目ID
    @GET("question/v1/wrong/ids")
    Observable<BaseResponse<List<QuestionBean>>> getErrorQuestionIDs(@Query("productId") String productId,
                                                                      @Query("catalogId") String catalogId,
                                                                      @Query("type") Integer type);

    // 提交错题答案
    @POST("question/v1/wrong/answer")
    Observable<BaseResponse<String>> submitWrongQuestionAnswer(@Body RequestBody body);

    // 获取考试入口
    @GET("exam/v1/enter")
    Observable<BaseResponse<ExamEnterBean>> getExamEnter(@Query("examId") int examId);

    // 获取考试剩余时间
    @GET("exam/v1/residue")
    Observable<BaseResponse<ExamCountdownBean>> getExamCountdown(@Query("examId") int examId);

    // 获取考试详情
    @GET("exam/v1/info/{examId}")
    Observable<BaseResponse<QuestionBean>> getQuestionExamInfo(@Path("examId") int examId,
                                                                @Query("questionId") String questionId);

    // 获取考试题目ID
    @GET("exam/v1/ids/{examId}")
    Observable<BaseResponse<List<QuestionBean>>> getExamQuestionIds(@Path("examId") int examId);

    // 获取考试错题ID
    @GET("exam/v1/ids/wrong/{examId}")
    Observable<BaseResponse<List<QuestionBean>>> getExamQuestionErrorIds(@Path("examId") int examId);

    // 提交考试答案
    @POST("exam/v1/answer")
    Observable<BaseResponse<String>> submitExamAnswer(@Body RequestBody body);

    // 提交考试试卷
    @POST("exam/v1/submit")
    Observable<BaseResponse<String>> submitExam(@Body RequestBody body);

    // 获取课件测验状态
    @GET("course/test/v1/status/{coursewareId}")
    Observable<BaseResponse<Integer>> getTestEnter(@Path("coursewareId") String coursewareId);

    // 获取练习题目状态
    @GET("practice/v1/status/{practiceId}")
    Observable<BaseResponse<Integer>> getPracticeStatus(@Path("practiceId") String practiceId);

    // 生成ID
    @GET("open/v1/generate/id")
    Observable<BaseResponse<List<String>>> getGenerateId(@Query("cnt") int cnt);

    /**-------------------------------笔试排行榜接口---------------------------- */
    // 获取排行榜列表
    @GET("user/exercise/v1/rank")
    Observable<BaseResponse<ListAndTotalResponse<RankingBean>>> getRankingList(@Query("page") int page,
                                                                               @Query("pageCnt") int pageCnt,
                                                                               @Query("totalOrder") int totalOrder,
                                                                               @Query("todayOrder") int todayOrder,
                                                                               @Query("keyword") String keyword,
                                                                               @Query("status") int status);

    // 获取用户总概览
    @GET("user/exercise/v1/overview")
    Observable<BaseResponse<RankingDetailBean>> getRankingDetail(@Query("userId") String userId);

    // 获取每日趋势
    @GET("user/exercise/v1/trend")
    Observable<BaseResponse<List<RankingTrendBean>>> getRankingTrendList(@Query("userId") String userId,
                                                                         @Query("startTime") long startTime,
                                                                         @Query("endTime") long endTime);

    // 获取题目标签
    @GET("data-tag/v1/question/group/list")
    Observable<BaseResponse<List<QuestionTagBean>>> getQuestionTags();

    // 保存题目标签
    @POST("data-tag/v1/question/group/insert")
    Observable<BaseResponse<String>> saveQuestionTags(@Body RequestBody body);

    /**-------------------------------每日一测接口---------------------------- */
    // 获取每日一测详情
    @GET("question/v1/daily/detail")
    Observable<BaseResponse<DailyDetailBean>> getDailyDetail();

    // 获取每日一测题目ID
    @GET("question/v1/daily/ids")
    Observable<BaseResponse<DailyQuestionBean>> getDailyQuestionIds(@Query("dailyId") String dailyId);

    // 获取错题集题目ID
    @GET("question/v1/daily/wrong/ids")
    Observable<BaseResponse<DailyQuestionBean>> getDailyWrongQuestionIds(@Query("dailyId") String dailyId);

    // 获取错题集列表
    @GET("question/v1/daily/wrong/list")
    Observable<BaseResponse<ListAndTotalResponse<DailyBean>>> getDailyWrongList(@Query("page") Integer page,
                                                                                 @Query("pageCnt") Integer pageCnt);

    // 获取每日一测题目详情
    @GET("question/v1/daily/{questionId}")
    Observable<BaseResponse<QuestionBean>> getDailyQuestionInfo(@Path("questionId") String questionId,
                                                                 @Query("libraryId") String libraryId,
                                                                 @Query("type") Integer type);

    // 提交每日一测答案
    @POST("question/v1/daily/submit")
    Observable<BaseResponse<String>> submitDailyQuestions(@Body RequestBody body);

    // 保存收藏答案
    @POST("daily/save/answer")
    Observable<BaseResponse<String>> submitDailyCollectAnswer(@Body RequestBody body);

    // 提交错题集答案
    @POST("question/v1/daily/wrong/submit")
    Observable<BaseResponse<String>> submitDailyWrongQuestionAnswer(@Body RequestBody body);

    // 获取本日答题结果
    @GET("question/v1/daily/result")
    Observable<BaseResponse<DailyResultBean>> getDailyResult(@Query("dailyId") String dailyId);

    ///////////////////////////////////////////////////////////////////////////
    // 旧版（v1）接口：仍在使用的旧页面（model 中按这些方法名调用）
    ///////////////////////////////////////////////////////////////////////////
    @GET("question/v2/library/my-collect")
    Observable<BaseResponse<List<QuestionLibBean>>> getCollectQuestionLib();

    /**
     * Takes no arguments and returns the whole subscribed library list as a plain List, with no
     * page or total. It sits on a v1 path, while getCollectQuestionLib just above uses v2.
     */
    @GET("question/v1/library/my-subscribe")
    Observable<BaseResponse<List<QuestionLibBean>>> getMineQuestionLib();

    /**
     * Every argument is boxed, so any null is left out of the query, and values are URL-encoded.
     * Example: (1, 20, null, "m1", null) requests
     * question/v1/library/list?page=1&pageCnt=20&majorId=m1. Unlike getMineQuestionLib, results
     * are paged through ListAndTotalResponse.
     */
    @GET("question/v1/library/list")
    Observable<BaseResponse<ListAndTotalResponse<QuestionLibBean>>> getQuestionLibList(@Query("page") Integer page,
                                                                                       @Query("pageCnt") Integer pageCnt,
                                                                                       @Query("keyword") String keyword,
                                                                                       @Query("majorId") String majorId,
                                                                                       @Query("accessMode") Integer accessMode);
}
