package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.home.VirtualProBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页 Virtual 模块的 API 接口。
 */
public interface VirtualApiService {
    /**
     *获取中央商品列表
     * @param page 页码
     * @param pageCnt 每页数量
     * @param systemId 系统ID
     * @return 商品列表响应
     */
    @GET("virtual-product/v1/center/list")
    Observable<BaseResponse<ListAndTotalResponse<VirtualProBean>>> getVirtualProList(@Query("page")Integer page,
                                                                                     @Query("pageCnt")Integer pageCnt,
                                                                                     @Query("systemId")String systemId);



}
