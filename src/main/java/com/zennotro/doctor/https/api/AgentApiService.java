/*
 * Declares the Retrofit endpoints for the agent side of the app: registering as an agent and
 * joining a company, reading profile, coefficient, team, customer and consumption data, chart
 * statistics, and the identity-check and withdrawal flow. Each method maps to one relative path,
 * resolved against the Retrofit instance's base URL. Each returns an RxJava Observable of
 * BaseResponse, so callers unwrap the server's envelope themselves, and paged lists come inside
 * ListAndTotalResponse. Write calls take a ready-built okhttp RequestBody, so the caller, not this
 * interface, decides the JSON shape. The interface holds no state, and with an RxJava call adapter
 * a request is sent only when the Observable is subscribed.
 */
package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.agent.AgentCompanyBean;
import com.zennotro.doctor.entity.agent.AgentPersonalBean;
import com.zennotro.doctor.entity.agent.AgentStatistics2Bean;
import com.zennotro.doctor.entity.agent.AgentStatisticsBean;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.entity.agent.AgentVerifyBean;
import com.zennotro.doctor.entity.agent.AgentXiShuBean;
import com.zennotro.doctor.entity.agent.AgentXiaoFeiBean;
import com.zennotro.doctor.entity.agent.CustomerBean;
import com.zennotro.doctor.entity.agent.WithDrawRecordBean;
import com.zennotro.doctor.entity.agent.WithDrawUserInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AgentApiService {

    //申请入驻 经纪人资料提交
    @POST("agent/v1/personage")
    Observable<BaseResponse<String>> createAgent(@Body RequestBody body);

    //经纪人资料详情
    @GET("agent/v1/personage/detail")
    Observable<BaseResponse<AgentPersonalBean>> getAgentPersonalDetail();

    //经纪人 系数
    @GET("agent/company/v1/coefficient")
    Observable<BaseResponse<AgentXiShuBean>> getAgentCoefficient();

    //加入企业
    @POST("agent/company/v1/join")
    Observable<BaseResponse<String>> joinAgentCompany(@Body RequestBody body);

    //获取邀请人的个人信息
    @GET("agent/company/v1/by/code")
    Observable<BaseResponse<AgentCompanyBean>> getAgentCompanyInfo(@Query("code") String code);

    //经纪人获取个人分享二维码
    @GET("agent/v1/personage/share")
    Observable<BaseResponse<String>> getAgentQrcode();

    //企业 资料详情
    @GET("agent/v1/company/detail")
    Observable<BaseResponse<AgentPersonalBean>> getAgentCompanyDetail();

    //经纪人 团队列表
    @GET("agent/v1/personage/agent/list")
    Observable<BaseResponse<ListAndTotalResponse<AgentTeamBean>>> getAgentTeamList(@Query("page") Integer page,
                                                                                   @Query("pageCnt") Integer pageCnt,
                                                                                   @Query("level") Integer level,
                                                                                   @Query("sortBy") Integer sortBy,
                                                                                   @Query("sortOrder") Integer sortOrder);

    //经纪人 消费记录
    @GET("agent/v1/personage/consumer/list")
    Observable<BaseResponse<ListAndTotalResponse<AgentXiaoFeiBean>>> getAllCustomerXiaoFeiList(@Query("page") Integer page,
                                                                                                @Query("pageCnt") Integer pageCnt,
                                                                                                @Query("month") String month,
                                                                                                @Query("sortTime") Integer sortTime,
                                                                                                @Query("closeId") Integer closeId,
                                                                                                @Query("withdrawId") Integer withdrawId,
                                                                                                @Query("productId") Integer productId);

    //客户 消费记录
    @GET("agent/v1/personage/client/list")
    Observable<BaseResponse<ListAndTotalResponse<AgentXiaoFeiBean>>> getCustomerXiaoFeiList(@Query("page") Integer page,
                                                                                             @Query("pageCnt") Integer pageCnt,
                                                                                             @Query("agentId") String agentId,
                                                                                             @Query("userId") String userId,
                                                                                             @Query("month") String month,
                                                                                             @Query("sortTime") Integer sortTime,
                                                                                             @Query("closeId") Integer closeId,
                                                                                             @Query("productId") Integer productId);

    //经纪人 客户列表
    @GET("proxy/client/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<CustomerBean>>> getAgentCustomerList(@Query("page") Integer page,
                                                                                       @Query("pageCnt") Integer pageCnt,
                                                                                       @Query("sortBy") Integer sortBy,
                                                                                       @Query("sortOrder") Integer sortOrder);

    //经纪人 客户列表
    @GET("proxy/client/v1/appointList")
    Observable<BaseResponse<ListAndTotalResponse<CustomerBean>>> getAgentCustomerList(@Query("page") Integer page,
                                                                                       @Query("pageCnt") Integer pageCnt,
                                                                                       @Query("userId") String userId,
                                                                                       @Query("sortBy") Integer sortBy,
                                                                                       @Query("sortOrder") Integer sortOrder);

    //经纪人 客户数量信息
    @GET("proxy/client/v1/data")
    Observable<BaseResponse<AgentTeamBean>> getAgentCustomerData();

    //经纪人 客户数量信息
    @GET("proxy/client/v1/appointData")
    Observable<BaseResponse<AgentTeamBean>> getAgentCustomerData(@Query("userId") String userId);

    //经纪人 统计 图表数据
    @GET("agent/client/v1/data/custom")
    Observable<BaseResponse<AgentStatisticsBean>> getAgentStatisticsData();

    //经纪人 统计 图表数据
    @GET("agent/client/v1/data/order")
    Observable<BaseResponse<AgentStatistics2Bean>> getAgentStatisticsData(@Query("date") String date,
                                                                          @Query("source") Integer source,
                                                                          @Query("type") Integer type);

    //经纪人 身份认证 获取回显数据
    @GET("agent/v1/extend")
    Observable<BaseResponse<WithDrawUserInfoBean>> getAgentUserInfo();

    //计算 所选 金额 税
    @GET("commission/withdraw/v1/calculate/tax")
    Observable<BaseResponse<Integer>> getCalculateTax(@Query("amount") Integer amount);

    //经纪人 身份认证
    @PUT("commission/withdraw/v1/extend/consult")
    Observable<BaseResponse<String>> saveAgentUserInfo(@Body RequestBody body);

    //经纪人 身份认证
    @PUT("commission/withdraw/v1/extend/preconsult")
    Observable<BaseResponse<AgentVerifyBean>> preAgentSaveUserInfo(@Body RequestBody body);

    //经纪人 提现说明
    @GET("commission/withdraw/v1/explain")
    Observable<BaseResponse<List<String>>> getWithDrawExplain();

    //经纪人 提现
    @POST("commission/withdraw/v1/person/apply")
    Observable<BaseResponse<Integer>> withDrawAmount(@Body RequestBody body);

    //经纪人 个人 账户余额
    @GET("commission/withdraw/v1/amount")
    Observable<BaseResponse<Integer>> getWithDrawAmount();

    //经纪人 个人 提现记录
    @GET("commission/withdraw/v1/person/log/list")
    Observable<BaseResponse<ListAndTotalResponse<WithDrawRecordBean>>> getWithDrawRecord(@Query("page") Integer page);

}
