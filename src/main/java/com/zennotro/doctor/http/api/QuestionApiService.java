package com.zennotro.doctor.http.api;

import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.entity.question.DailyDetailBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.entity.question.DailyResultBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.entity.question.QuestionTagBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.bean.ListAndTotalResponse;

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
 * 题库接口服务
 */
public interface QuestionApiService {

    /**
     * 试题库列表
     */
    @GET("question/v1/library/list")
    Observable<BaseResponse<ListAndTotalResponse<QuestionLibBean>>> getQuestionLibList(@Query("page") Integer page,
                                                                                       @Query("pageCnt") Integer pageCnt,
                                                                                       @Query("keyword") String keyword,
                                                                                       @Query("majorId") String majorId,
                                                                                       @Query("accessMode") Integer accessMode);

    /**
     * 获取我的订阅列表
     */
    @GET("question/v1/library/my-subscribe")
    Observable<BaseResponse<List<QuestionLibBean>>> getMineQuestionLib();

    /**
     * 获取错题列表
     */
    @GET("question/v1/wrong")
    Observable<BaseResponse<List<QuestionLibBean>>> getErrorQuestionBoxLib();
    /**
     * 获取错题列表(v2)
     */
    @GET("question/v2/wrong")
    Observable<BaseResponse<List<QuestionLibBean>>> getErrorQuestionBoxLib2();

    /**
     * 获取收藏列表
     */
    @GET("question/v2/library/my-collect")
    Observable<BaseResponse<List<QuestionLibBean>>> getCollectQuestionLib();

    /**
     * 获取标签列表
     */
    @GET("data-tag/v1/question/group/list")
    Observable<BaseResponse<List<QuestionTagBean>>> getQuestionTags();

    /**
     * 获取每日一题信息
     */
    @GET("question/v1/library/daily")
    Observable<BaseResponse<DailyQuestionBean>> getOneDayQuestion(@Query("year") String year, @Query("month") String month);

    /**
     * 获取试题库详情信息
     */
    @GET("question/v1/library/detail/{libraryId}")
    Observable<BaseResponse<QuestionLibBean>> getQuestionLibDetail(@Path("libraryId") String libraryId);

    /**
     * 学习试题库
     */
    @POST("question/v1/library/subscribe/{libraryId}")
    Observable<BaseResponse<String>> questionLibChapterLearn(@Path("libraryId") String libraryId);

    /**
     * 获取试题库章节列表
     */
    @GET("question/v1/library/catalog/{libraryId}")
    Observable<BaseResponse<List<QuestionChapterBean>>> getQuestionLibChapterList(@Path("libraryId") String libraryId);


    /**
     * 根据目录ID获取试题ID列表
     */
    @GET("question/v1/ids/{catalogId}")
    Observable<BaseResponse<List<QuestionBean>>> getChapterQuestionIDs(@Path("catalogId") String catalogId);

    /**
     * 获取每日一题试题ID列表
     */
    @GET("question/v1/daily/ids")
    Observable<BaseResponse<DailyQuestionBean>> getDailyQuestionIds(@Query("dailyId") String dailyId);

    /**
     * 获取每日一题试题结果数据
     */
    @GET("question/v1/daily/result")
    Observable<BaseResponse<DailyResultBean>> getDailyResult(@Query("dailyId") String dailyId);

    /**
     * 获取收藏夹试题ID列表
     */
    @GET("question/v1/library/my-collect-ids/{libraryId}")
    Observable<BaseResponse<List<QuestionBean>>> getCollectQuestionIDs(@Path("libraryId") String libraryId, @Query("productType") Integer productType);

    /**
     * 获取章节错题试题ID列表
     */
    @GET("question/v1/wrong/ids")
    Observable<BaseResponse<List<QuestionBean>>> getErrorQuestionIDs(@Query("productId") String productId, @Query("catalogId") String catalogId, @Query("type") Integer type);

    /**
     * 根据试题ID获取试题信息
     */
    @GET("question/v1/{questionId}")
    Observable<BaseResponse<QuestionBean>> getQuestionInfo(@Path("questionId") String questionId, @Query("libraryId") String libraryId, @Query("catalogId") String catalogId, @Query("type") Integer type);

    /**
     * 根据试题ID获取每日一题试题信息
     */
    @GET("question/v1/daily/{questionId}")
    Observable<BaseResponse<QuestionBean>> getDailyQuestionInfo(@Path("questionId") String questionId, @Query("libraryId") String libraryId, @Query("type") Integer type);

    /**
     * 收藏夹试题重做
     */
    @POST("question/v1/library/my-collect-refresh")
    Observable<BaseResponse<String>> collectQuestionDoAgain(@Body RequestBody body);

    /**
     * 重做获取试题信息
     */
    @POST("question/v1/library/refresh")
    Observable<BaseResponse<String>> doQuestionAgain(@Body RequestBody body);

    /**
     * 提交试题答案
     */
    @POST("question/v1/answer")
    Observable<BaseResponse<String>> submitAnswer(@Body RequestBody body);

    /**
     * 提交错题的答案
     */
    @POST("question/v1/wrong/answer")
    Observable<BaseResponse<String>> submitWrongQuestionAnswer(@Body RequestBody body);

    /**
     * 获取每日一题详情信息
     */
    @GET("question/v1/daily/detail")
    Observable<BaseResponse<DailyDetailBean>> getDailyDetail();

    /**
     * 提交每日一题的所有试题
     */
    @POST("question/v1/daily/submit")
    Observable<BaseResponse<String>> submitDailyQuestions(@Body RequestBody body);

    /**
     * 提交每日一题的所有试题收藏
     */
    @POST("daily/save/answer")
    Observable<BaseResponse<String>> submitDailyCollectAnswer(@Body RequestBody body);


    /**
     * 保存用户的标签
     */
    @POST("data-tag/v1/question/group/insert")
    Observable<BaseResponse<String>> saveQuestionTags(@Body RequestBody body);

    /**
     * 提交每日一题错题的答案
     */
    @POST("question/v1/daily/wrong/submit")
    Observable<BaseResponse<String>> submitDailyWrongQuestionAnswer(@Body RequestBody body);

    /**
     * 获取每日一题错题列表
     */
    @GET("question/v1/daily/wrong/list")
    Observable<BaseResponse<ListAndTotalResponse<DailyBean>>> getDailyWrongList(@Query("page") Integer page, @Query("pageCnt") Integer pageCnt);

    /**
     * 获取每日一题错题ID列表
     */
    @GET("question/v1/daily/wrong/ids")
    Observable<BaseResponse<DailyQuestionBean>> getDailyWrongQuestionIds(@Query("dailyId") String dailyId);

    /**
     * 开始模拟卷
     */
    @POST("practice/v1/start")
    Observable<BaseResponse<String>> practiceStart(@Body RequestBody body);

    /**
     * 根据试题ID获取试题信息
     */
    @GET("practice/v1/info/{practiceId}")
    Observable<BaseResponse<QuestionBean>> getTestQuestionInfo(@Path("practiceId") String practiceId, @Query("questionId") String questionId, @Query("type") int type);
    /**
     * 获取练习状态
     */
    @GET("practice/v1/status/{practiceId}")
    Observable<BaseResponse<Integer>> getPracticeStatus(@Path("practiceId") String practiceId);

    /**
     * 获取练习试题IDs
     */
    @GET("practice/v1/ids/{practiceId}")
    Observable<BaseResponse<List<QuestionBean>>> getPracticeQuestionIDs(@Path("practiceId") String practiceId,
                                                                        @Query("type") int type);

    /**
     * 练习再次
     */
    @PUT("practice/v1/again/{practiceId}")
    Observable<BaseResponse<Integer>> practiceDoAgain(@Path("practiceId") String practiceId);

    /**
     * 提交模拟考试题答案
     */
    @POST("practice/v1/save")
    Observable<BaseResponse<String>> submitTestAnswer(@Body RequestBody requestBody);


    /**
     * 提交练习
     */
    @POST("practice/v1/submit")
    Observable<BaseResponse<String>> submitTest(@Body RequestBody requestBody);
}
