package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.goods.GoodsCountBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * function:商品
 */
public interface GoodsApiService {
    /**
     * 商品频道组合商品列表
     */
    @GET("commodity/v5/list/by/pay/product")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getGoodsList(@Query("page") Integer page,
                                                                           @Query("pageCnt") Integer pageCnt,
                                                                           @Query("orderType") Integer orderType,
                                                                           @Query("payType") List<Integer> payType,
                                                                           @Query("productType") Integer productType,
                                                                           @Query("userTagId") Integer userTagId,
                                                                           @Query("productTagIdList") List<Integer> productTagIdList);

    /**
     * 组合商品获取商品数量
     */
    @GET("commodity/v2/list/total")
    Observable<BaseResponse<GoodsCountBean>> getGoodsCount(@Query("productType") Integer productType,
                                                           @Query("userTagId") Integer userTagId);

    /**
     * 搜索组合商品列表
     */
    @GET("commodity/v5/list/by/keyword")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getSearchGoodsList(@Query("page") Integer page,
                                                                                 @Query("pageCnt") Integer pageCnt,
                                                                                 @Query("keyword") String keyword,
                                                                                 @Query("payType") List<Integer> payType,
                                                                                 @Query("productType") Integer productType,
                                                                                 @Query("majorId") Integer majorId,
                                                                                 @Query("commodityTagId") Integer commodityTagId,
                                                                                 @Query("productTagIdList") List<Integer> productTagIdList);

    /**
     * 商品组合列表按最热查询
     */
    @GET("commodity/v4/recommend/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getHotGoodsByProductType(@Query("pageSize") Integer pageSize,
                                                                                       @Query("productType") Integer productType,
                                                                                       @Query("commodityTag") Integer commodityTag);


    /**
     * 获取3D胚胎课件id
     */
    @GET("slide/v2/library/detail-3dvr-id")
    Observable<BaseResponse<String>> get3dEmbryoDetail();

    /**
     * 解剖商品列表
     */
    @GET("commodity/v5/list/by/pay/product")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getAnatomyGoodsList(@Query("page") Integer page,
                                                                                  @Query("pageCnt") Integer pageCnt,
                                                                                  @Query("productType") Integer productType);


    /**
     * 学习课程课件库
     */
    @GET("slide/v2/library/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudySlideLibList(@Query("page") Integer page,
                                                                                   @Query("pageCnt") Integer pageCnt,
                                                                                   @Query("saleType") Integer saleType,
                                                                                   @Query("embryo") Integer embryo);

    /**
     * 学习课程列表
     */
    @GET("course/v3/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudyCourseList(@Query("page") Integer page,
                                                                                 @Query("pageCnt") Integer pageCnt,
                                                                                 @Query("saleType") Integer saleType);


    /**
     * 学习解剖列表
     */
    @GET("anatomy/learn/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudyAnatomyList(@Query("page") Integer page,
                                                                                  @Query("pageCnt") Integer pageCnt);


    /**
     * 学习题库列表
     */
    @GET("question/v2/library/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudyQuestionLibList(@Query("page") Integer page,
                                                                                      @Query("pageCnt") Integer pageCnt,
                                                                                      @Query("saleType") Integer saleType);
}
