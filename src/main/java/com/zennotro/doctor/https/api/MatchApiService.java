/*
 * Declares the HTTP endpoints for competitions, which Retrofit implements as RxJava 3 Observables
 * of BaseResponse. They cover the access check, competition detail, question libraries and their
 * chapters, question ID lists, single question info, answer submission and the wrong-question
 * library. Question IDs come back as QuestionBean lists, and single questions are then fetched
 * with getMatchQuestionInfo.
 */
package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.match.MatchDetailBean;
import com.zennotro.doctor.entity.match.MatchQuestionChapterBean;
import com.zennotro.doctor.entity.match.MatchWrongQuestionLibBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * page and pageCnt are primitive ints, so they are always sent, even when 0. trainMode is a
 * primitive boolean and is always sent as true or false. Null String queries such as uuid are left
 * out of the URL. getMatchQuestionIDs is overloaded: the String version issues a GET with the
 * value as the catalogId path segment, and the RequestBody version POSTs to the same path without
 * it. submitAnswer here posts to practice/app/v1, not to QuestionApiService's question/v1 path.
 */
public interface MatchApiService {
    /**
     * 检查权限
     */
    @GET("auth/v2/vip/access/check/{megagameId}")
    Observable<BaseResponse<Integer>> checkMatchAuth(@Path("megagameId") String megagameId);

    /**
     * 赛事详情
     */
    @GET("info/v1/ms/{id}")
    Observable<BaseResponse<MatchDetailBean>> getMatchDetail(@Path("id") String id);

    /**
     * 获取赛事题库列表
     */
    @GET("practice/app/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getMatchQuestionLib(@Query("megagameId") String megagameId,
                                                                                  @Query("page") int page,
                                                                                  @Query("pageCnt") int pageCnt);

    /**
     * 获取赛事题目章节
     */
    @GET("practice/app/v1/catalog/{libraryId}")
    Observable<BaseResponse<List<MatchQuestionChapterBean>>> getMatchQuestionLibChapter(@Path("libraryId") String libraryId);

    /**
     * 获取赛事章节题目ID
     */
    @GET("practice/app/v1/question/ids/{catalogId}")
    Observable<BaseResponse<List<QuestionBean>>> getMatchQuestionIDs(@Path("catalogId") String chapterId);

    /**
     * 获取赛事题目ID
     */
    @POST("practice/app/v1/question/ids")
    Observable<BaseResponse<List<QuestionBean>>> getMatchQuestionIDs(@Body RequestBody body);

    /**
     * 获取赛事题目详情
     */
    @GET("practice/app/v1/question/info")
    Observable<BaseResponse<QuestionBean>> getMatchQuestionInfo(@Query("questionId") String questionId,
                                                                @Query("libraryId") String libraryId,
                                                                @Query("uuid") String uuid,
                                                                @Query("trainMode") boolean trainMode);

    /**
     * 提交答案
     */
    @POST("practice/app/v1/question/answer")
    Observable<BaseResponse<String>> submitAnswer(@Body RequestBody body);

    /**
     * 获取赛事错题题库列表
     */
    @GET("practice/app/v1/question/error/library")
    Observable<BaseResponse<ListAndTotalResponse<MatchWrongQuestionLibBean>>> getMatchWrongQuestionLib(@Query("megagameId") String megagameId,
                                                                                  @Query("page") int page,
                                                                                  @Query("pageCnt") int pageCnt);

    /**
     * 获取赛事错题题目ID
     */
    @POST("practice/app/v1/question/error/ids")
    Observable<BaseResponse<List<QuestionBean>>> getMatchWrongQuestionIDs(@Body RequestBody body);

}
