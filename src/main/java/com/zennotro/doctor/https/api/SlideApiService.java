package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.learn.LearnPathReportCorrectionBean;
import com.zennotro.doctor.entity.slide.SlideAdjustBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.entity.slide.SlideReportDetailBean;
import com.zennotro.doctor.entity.slide.SlideScreenshotBean;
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

/**
 * Slide 模块的 API 接口。
 */
public interface SlideApiService {

    /**
     * 根据参数获取胶片详情
     * @param slideId  胶片 ID
     * @return 胶片详细信息
     */
    @GET("slide/v3/detail/{slideId}")
    Observable<BaseResponse<SlideDetailBean>> getSlideDetail(@Path("slideId")String slideId);

    /**
     * 根据参数获取胶片详情
     * @param slideId 胶片ID
     * @param authType 胶片的权限类型，可不传此参数
     *                 0市区学院胶片，1专业胶片库, 2个人胶片, 3分享胶片,4代表 原authType=0且 !="ORG".equals(bztSource)
     * @return 胶片详情信息响应
     */
    @GET("slide/v1/{id}")
    Observable<BaseResponse<SlideDetailBean>> getSlideDetail(@Path("id")String slideId,@Query("authType")Integer authType);

    /**
     * 根据参数获取胶片库详情
     * @param slideLibraryId 胶片库ID
     * @return 胶片库详情信息响应
     */
    @GET("slide/v2/library/detail/{slideLibraryId}")
    Observable<BaseResponse<SlideLibBean>> getSlideLibDetail(@Path("slideLibraryId")String slideLibraryId);
    /**
     * 根据条件搜索胶片列表
     * @param libraryId 胶片库ID
     * @param cataLogId 目录ID，可不传
     * @param name 胶片的名称(用于搜索)，可不传
     * @param pageNo 分页页码
     * @param pageCnt 每页显示的胶片数量
     * @param collected 胶片是否收藏了
     * @return 包含搜索结果的胶片列表
     */
    @GET("slide/v1/list/{libraryId}")
    Observable<BaseResponse<ListAndTotalResponse<SlideBean>>> getSlideList(@Path("libraryId")String libraryId,
                                                                  @Query("catalogId")String cataLogId, @Query("queryData")String name,
                                                                  @Query("page")int pageNo, @Query("pageCnt")int pageCnt,
                                                                  @Query("collected")boolean collected);

    /**
     * 记录学习胶片的行为
     * @param jsonRequest 请求体，包含学习信息的 JSON 对象
     * @return 记录学习行为的操作结果
     */
    @POST("slide/v1/view/count")
    Observable<BaseResponse<String>> slideLearn(@Body RequestBody jsonRequest);

    /**
     * 获取图片标注列表
     * @param slideId 胶片ID
     * @param pageNo 页码
     * @param pageCnt 每页数量
     * @return 图片标注列表响应
     */
    @GET("slide/v1/annotation/preset/list")
    Observable<BaseResponse<ListAndTotalResponse<SlideMarkBean>>> getPreSetMarkList(@Query("slideId")String slideId, @Query("page")int pageNo, @Query("pageCnt")int pageCnt);

    /**
     * 获取个人图片标注列表
     * @param slideId 胶片ID
     * @param pageNo 页码
     * @param pageCnt 每页数量
     * @return 图片标注列表响应
     */
    @GET("slide/v1/annotation/my/list")
    Observable<BaseResponse<ListAndTotalResponse<SlideMarkBean>>> getMineMarkList(@Query("slideId")String slideId, @Query("page")int pageNo, @Query("pageCnt")int pageCnt);

    /**
     * 学习路径师生问答--个人
     * @param slideId  胶片ID
     * @param questionId 问题ID
     * @param resourceType 资源类型 1考试 2作业
     * @param resourceId 资源ID(考试ID或作业ID)
     * @return 图片标注列表响应
     */
    @GET("question/v1/slide/student/annotation/list")
    Observable<BaseResponse<List<SlideMarkBean>>> getMineQuestionMarkList(@Query("slideId")String slideId,
                                                                           @Query("questionId")String questionId,
                                                                           @Query("resourceType")int resourceType,
                    @Query("resourceId")String resourceId);

    /**
     * 学习路径师生问答--老师
     * @param slideId  胶片ID
     * @param questionId 问题ID
     * @return 图片标注列表响应
     */
    @GET("question/v1/slide/annotation/list")
    Observable<BaseResponse<List<SlideMarkBean>>> getTeacherQuestionMarkList(@Query("slideId")String slideId,
                                                                          @Query("questionId")String questionId);

    /**
     * 获取胶片截屏列表
     * @param slideId 胶片ID
     * @return	图片列表响应
     */
    @GET("slide/v1/image/list")
    Observable<BaseResponse<List<SlideDetailBean.Screenshot>>> getScreenList(@Query("slideId")String slideId);



    /**
     * 添加胶片图片标注
     * @param jsonRequest 请求JSON数据
     * @return  接口响应
     */
    @POST("slide/v1/annotation")
    Observable<BaseResponse<Object>> addMark(@Body RequestBody jsonRequest);

    /**
     * 师生问答 添加胶片图片标注
     * @param jsonRequest 请求JSON数据
     * @return  接口响应
     */
    @POST("question/v1/slide/student/annotation")
    Observable<BaseResponse<Object>> addQuestionMark(@Body RequestBody jsonRequest);



    /**
     * 修改胶片图片标注
     * @param jsonRequest 请求JSON数据
     * @return  接口响应
     */
    @PUT("slide/v1/annotation")
    Observable<BaseResponse<Object>> updateMark(@Body RequestBody jsonRequest);

    /**
     * 师生问答 修改胶片图片标注
     * @param jsonRequest 请求JSON数据
     * @return  接口响应
     */
    @PUT("question/v1/slide/student/annotation")
    Observable<BaseResponse<Object>> updateQuestionMark(@Body RequestBody jsonRequest);

    /**
     * 删除胶片图片标注
     * @param id 标注ID
     * @return  接口响应
     */
    @DELETE("slide/v1/annotation/{id}")
    Observable<BaseResponse<Object>> deleteMark(@Path("id")String id);

    /**
     * 师生问答 删除胶片图片标注
     * @param id 标注ID
     * @return  接口响应
     */
    @DELETE("question/v1/slide/student/annotation/{id}")
    Observable<BaseResponse<Object>> deleteQuestionMark(@Path("id")String id);


    /**
     * 上传截图
     * @param jsonRequest 请求体，包含截图信息的 JSON 对象
     * @return 上传截屏的结果响应
     */
    @POST("slide/v1/image")
    Observable<BaseResponse<String>> uploadScreenshot(@Body RequestBody jsonRequest);

    /**
     * 删除胶片截图
     * @param id 截图ID
     * @return 删除截屏的结果响应
     */
    @DELETE("slide/v1/image/{id}")
    Observable<BaseResponse<String>> deleteScreenshot(@Path("id")int id);

    /**
     * 获取胶片截图列表
     * @param slideId 胶片ID
     * @param isRelevant 是否关联截图 0关联1不关联
     * @return	图片列表响应
     */
    @GET("slide/v1/image/list")
    Observable<BaseResponse<List<SlideScreenshotBean>>> getSlideScreenshotList(@Query("slideId")String slideId,
                                                                               @Query("relevant")Integer isRelevant);

    /**
     * 获取胶片调整信息内容
     * @param slide 胶片ID
     * @param type 类型
     * @return 胶片调整信息内容响应
     */
    @GET("slide/v1/image/info/{slide}")
    Observable<BaseResponse<SlideAdjustBean>> getSlideReset(@Path("slide")String slide,@Query("type")int type);


    /**
     * 更新胶片图片调整信息
     * @param jsonRequest 请求体，包含调整信息的 JSON 对象
     * @return 更新结果响应
     */
    @PUT("slide/v1/image/info")
    Observable<BaseResponse<String>> slideImageAdjust(@Body RequestBody jsonRequest);

    /**
     * 保存报告
     * @param jsonRequest 请求体，包含报告信息的 JSON 对象
     * @return 保存结果响应
     */
    @PUT("slide/v1/report/save")
    Observable<BaseResponse<String>> saveReport(@Body RequestBody jsonRequest);
    /**
     * 获取报告详情
     * @param slideId 胶片ID
     * @param userId 用户ID
     * @return 报告详情响应
     */
    @GET("slide/v1/report/detail")
    Observable<BaseResponse<SlideReportDetailBean>> getReportDetail(@Query("slideId")String slideId,@Query("userId")String userId);
    /**
     * 获取报告的老师批改信息
     * @param examId 考试ID
     * @return 报告批改信息响应
     */
    @GET("slide/v1/report/correction/{id}")
    Observable<BaseResponse<LearnPathReportCorrectionBean>> getReportTeacherCorrection(@Path("id")String examId);

    /**
     * 学习胶片库
     * @param slideLibraryId 胶片库ID
     * @return 学习操作的响应结果
     */
    @POST("slide/v1/library/subscribe/{slideLibraryId}")
    Observable<BaseResponse<String>> slideLibLearn(@Path("slideLibraryId")String slideLibraryId);

    ///////////////////////////////////////////////////////////////////////////
    // 旧版（v1）接口：仍在使用的旧页面（model 中按这些方法名调用）
    ///////////////////////////////////////////////////////////////////////////
    @GET("slide/v1/library/my-subscribe")
    Observable<BaseResponse<List<SlideLibBean>>> getMineSlideLibList();

    @GET("slide/v1/library/list")
    Observable<BaseResponse<ListAndTotalResponse<SlideLibBean>>> getSlideLib(@Query("page") int page, @Query("pageCnt") int pageCnt, @Query("name") String queryStr, @Query("majorId") Integer majorType, @Query("accessMode") Integer sortType);
}
