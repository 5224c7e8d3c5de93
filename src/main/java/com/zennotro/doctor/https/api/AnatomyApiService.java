/*
 * Declares the Retrofit endpoints for anatomy study: system course catalogs and their child
 * chapters, home recommendations, model detail, courseware lists with their filter types, and the
 * user's custom course chapters with collected material. As in the agent service, every call
 * returns an RxJava Observable over BaseResponse, lists arrive either bare or inside
 * ListAndTotalResponse, and write calls take a caller-built RequestBody. Custom chapters share the
 * single path product/catalog/v1, where POST adds, PUT edits and DELETE with an id removes. Adding
 * and removing collected material both use POST bodies, sent to anatomy/mg/v1/collect/save and
 * anatomy/mg/v1/collect/del.
 */
package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCollectBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeAnatomyBean;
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

public interface AnatomyApiService {

    //获取系统 课程 章节 接口
    @GET("anatomy/mg/v1/collect/detail/{show}")
    Observable<BaseResponse<List<AnatomyCatalogBean>>> getSystemCatalog(@Path("show") Integer showLevel);

    //获取系统 课程 章节 下的子目录
    @GET("product/catalog/v1/list")
    Observable<BaseResponse<List<AnatomyCatalogBean>>> getSystemChildCatalog(@Query("productId") String productId,
                                                                             @Query("type") Integer type,
                                                                             @Query("status") Integer status);

    //获取首页解剖学习数据
    @GET("anatomy/v3/recommend/list")
    Observable<BaseResponse<List<HomeAnatomyBean>>> getHomeAnatomyList();

    //获取 解剖知识 模型详情
    @GET("anatomy/mg/v1/commodity/detail/{productId}")
    Observable<BaseResponse<AnatomyDetailBean>> getAnatomyDetail(@Path("productId") String productId);

    //获取 学习页 父级章节 数据
    @GET("courseware/v1/model")
    Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyModel();

    //获取 解剖学习 模型列表
    @GET("courseware/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<AnatomyBean>>> getAnatomyModelList(@Query("page") Integer page,
                                                                                    @Query("pageCnt") Integer pageCnt,
                                                                                    @Query("chapterId") String chapterId,
                                                                                    @Query("type") Integer courseType,
                                                                                    @Query("courseId") String productId);

    //获取 解剖学习 课程资料 刷选条件
    @GET("courseware/v1/type")
    Observable<BaseResponse<List<AnatomyCoursewareBean>>> getAnatomyCoursewareType(@Query("courseId") String courseId,
                                                                                   @Query("chapterId") String chapterId);

    //获取 解剖 学习 系统解剖列表
    @GET("anatomy/mg/v1/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudyAnatomyList(@Query("page") Integer page,
                                                                                  @Query("pageCnt") Integer pageCnt,
                                                                                  @Query("saleType") Integer saleType);

    //添加 解剖知识 到 自定义课程章节
    @POST("anatomy/mg/v1/collect/save")
    Observable<BaseResponse<Integer>> saveCollect(@Body RequestBody body);

    //获取 解剖知识 自定义课程章节
    @GET("product/catalog/v1/list/all")
    Observable<BaseResponse<List<AnatomyCatalogBean>>> getCustomCatalog(@Query("status") Integer showLevel);

    //添加 自定义 课程章节
    @POST("product/catalog/v1")
    Observable<BaseResponse<String>> addCatalog(@Body RequestBody body);

    //编辑 自定义 课程章节
    @PUT("product/catalog/v1")
    Observable<BaseResponse<String>> updateCatalog(@Body RequestBody body);

    //删除 自定义 课程章节
    @DELETE("product/catalog/v1/{id}")
    Observable<BaseResponse<String>> deleteCatalog(@Path("id") String id);

    //获取 解剖 自定义课程 资料列表
    @GET("anatomy/collect/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<AnatomyCollectBean>>> getAnatomyCollectList(@Query("page") Integer pageNum,
                                                                                             @Query("pageCnt") Integer pageCnt,
                                                                                             @Query("courseId") String courseId,
                                                                                             @Query("chapterId") String catalogId,
                                                                                             @Query("type") Integer type);

    //获取 解剖 自定义课程 资料筛选条件
    @GET("anatomy/collect/v1/type/list")
    Observable<BaseResponse<List<AnatomyCoursewareBean>>> getAnatomyCollectCoursewareType(@Query("courseId") String courseId,
                                                                                          @Query("chapterId") String catalogId);

    //解剖知识删除 已收藏课件
    @POST("anatomy/mg/v1/collect/del")
    Observable<BaseResponse<Integer>> deleteCollect(@Body RequestBody body);
}
