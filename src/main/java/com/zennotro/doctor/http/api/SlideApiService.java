package com.zennotro.doctor.http.api;

import com.zennotro.doctor.entity.slide.SlideAdjustBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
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

/**
 * 切片接口服务
 */
public interface SlideApiService {

    /**
     * 获取推荐列表
     */
    @GET("slide/v1/library/home")
    Observable<BaseResponse<List<SlideLibBean>>> getHomeSlideLib();

    /**
     * 获取切片库列表（分页）
     */
    @GET("slide/v1/library/list")
    Observable<BaseResponse<ListAndTotalResponse<SlideLibBean>>> getSlideLib(@Query("page") int page, @Query("pageCnt") int pageCnt, @Query("name") String queryStr, @Query("majorId") Integer majorType, @Query("accessMode") Integer sortType);

    /**
     * 获取我的订阅列表
     */
    @GET("slide/v1/library/my-subscribe")
    Observable<BaseResponse<List<SlideLibBean>>> getMineSlideLibList();

    /**
     * 获取切片库详情信息
     */
    @GET("slide/v1/library/detail/{slideLibraryId}")
    Observable<BaseResponse<SlideLibBean>> getSlideLibDetail(@Path("slideLibraryId") String slideLibraryId);

    /**
     * 获取切片列表（分页）
     */
    @GET("slide/v1/list/{libraryId}")
    Observable<BaseResponse<ListAndTotalResponse<SlideBean>>> getSlideList(@Path("libraryId") String libraryId, @Query("catalogId") String catalogId, @Query("queryData") String queryStr, @Query("page") int page, @Query("pageCnt") int pageCnt, @Query("collected") boolean isMyCollect);

    /**
     * 根据切片id获取详细信息
     */
    @GET("slide/v1/{id}")
    Observable<BaseResponse<SlideDetailBean>> getSlideDetail(@Path("id") String id);

    /**
     * 我的订阅
     */
    @POST("slide/v1/library/subscribe/{slideLibraryId}")
    Observable<BaseResponse<String>> slideLibLearn(@Path("slideLibraryId") String slideLibraryId);

    /**
     * 切片浏览
     */
    @POST("slide/v1/view/count")
    Observable<BaseResponse<String>> slideLearn(@Body RequestBody body);

    /**
     * 获取我的标注列表（分页）
     */
    @GET("slide/v1/annotation/my/list")
    Observable<BaseResponse<ListAndTotalResponse<SlideMarkBean>>> getMineMarkList(@Query("slideId") String slideId, @Query("page") int page, @Query("pageCnt") int pageCnt);

    /**
     * 获取预设标注列表（分页）
     */
    @GET("slide/v1/annotation/preset/list")
    Observable<BaseResponse<ListAndTotalResponse<SlideMarkBean>>> getPreSetMarkList(@Query("slideId") String slideId, @Query("page") int page, @Query("pageCnt") int pageCnt);

    /**
     * 删除切片标注
     */
    @DELETE("slide/v1/annotation/{id}")
    Observable<BaseResponse<Object>> deleteMark(@Path("id") String id);

    /**
     * 更新切片标注
     */
    @PUT("slide/v1/annotation")
    Observable<BaseResponse<Object>> updateMark(@Body RequestBody requestBody);

    /**
     * 添加切片标注
     */
    @POST("slide/v1/annotation")
    Observable<BaseResponse<Object>> addMark(@Body RequestBody requestBody);

    /**
     * 图片调节重置
     */
    @GET("slide/v1/image/info/{slide}")
    Observable<BaseResponse<SlideAdjustBean>> getSlideReset(@Path("slide") String slideId, @Query("type") int imgShowType);

    /**
     * 图片调节
     */
    @PUT("slide/v1/image/info")
    Observable<BaseResponse<String>> slideImageAdjust(@Body RequestBody requestBody);

    /**
     * 切片截图
     */
    @POST("slide/v1/image")
    Observable<BaseResponse<String>> uploadScreenshot(@Body RequestBody requestBody);

    /**
     * 获取截图列表
     */
    @GET("slide/v1/image/list")
    Observable<BaseResponse<List<SlideDetailBean.Screenshot>>> getScreenList(@Query("slideId") String slideId);

    /**
     * 删除截图
     */
    @DELETE("slide/v1/image/{id}")
    Observable<BaseResponse<String>> deleteScreenshot(@Path("id") int id);

}
