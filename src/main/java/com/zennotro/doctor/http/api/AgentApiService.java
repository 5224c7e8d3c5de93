/*
 * Declares the Retrofit endpoints behind the agent features: joining a company or creating an
 * agent, reading personal and company agent details, listing team members, customers and their
 * consumption records, fetching statistics and a share string, and handling commission
 * withdrawals. Each method maps to one HTTP call on a path relative to the client's base URL. With
 * Retrofit's RxJava adapter, a request is sent only when the returned Observable is subscribed.
 * Every reply is wrapped in BaseResponse, and paged lists come back as ListAndTotalResponse. The
 * interface keeps no state, so any ordering between calls is up to the callers.
 */
package com.zennotro.doctor.http.api;

import com.zennotro.doctor.entity.agent.AgentCompanyBean;
import com.zennotro.doctor.entity.agent.AgentPersonalBean;
import com.zennotro.doctor.entity.agent.AgentStatistics2Bean;
import com.zennotro.doctor.entity.agent.AgentStatisticsBean;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.entity.agent.AgentXiaoFeiBean;
import com.zennotro.doctor.entity.agent.CustomerBean;
import com.zennotro.doctor.entity.agent.WithDrawRecordBean;
import com.zennotro.doctor.entity.agent.WithDrawUserInfoBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AgentApiService {

    /**
     * Looks up a company by the value sent as the code query parameter. Retrofit leaves null query
     * values out, so a null code sends the request with no code at all.
     */
    @GET("agent/company/v1/by/code")
    Observable<BaseResponse<AgentCompanyBean>> getAgentCompanyInfo(@Query("code") String code);

    /**
     * The join and create calls take a RequestBody built by the caller, so the content type and
     * fields are set where the body is built, not here. The reply payload is read as a String.
     */
    @POST("agent/company/v1/join")
    Observable<BaseResponse<String>> joinAgentCompany(@Body RequestBody body);

    @POST("agent/v1/personage")
    Observable<BaseResponse<String>> createAgent(@Body RequestBody body);

    /**
     * The personal and company detail calls return the same AgentPersonalBean type from different
     * paths, so one model must hold either response.
     */
    @GET("agent/v1/personage/detail")
    Observable<BaseResponse<AgentPersonalBean>> getAgentPersonalDetail();

    @GET("agent/v1/company/detail")
    Observable<BaseResponse<AgentPersonalBean>> getAgentCompanyDetail();

    /**
     * All five filters are boxed Integers, and any passed as null is dropped from the query
     * string. For example, page 1 and pageCnt 20 with the rest null yields ?page=1&pageCnt=20.
     */
    @GET("agent/v1/personage/agent/list")
    Observable<BaseResponse<ListAndTotalResponse<AgentTeamBean>>> getAgentTeamList(@Query("page") Integer page,
                                                                                   @Query("pageCnt") Integer pageCnt, @Query("level") Integer level,
                                                                                   @Query("sortBy") Integer sortBy, @Query("sortOrder") Integer sortOrder);

    /**
     * Lists consumption records for one customer chosen by userId, filtered by month and other
     * ids. The all-customers variant below drops userId and adds withdrawId instead.
     */
    @GET("agent/v1/personage/client/list")
    Observable<BaseResponse<ListAndTotalResponse<AgentXiaoFeiBean>>> getCustomerXiaoFeiList(@Query("page") Integer page,
                                                                                            @Query("pageCnt") Integer pageCnt, @Query("userId") String userId,
                                                                                            @Query("month") String month, @Query("sortTime") Integer sortTime,
                                                                                            @Query("closeId") Integer closeId, @Query("productId") Integer productId);

    @GET("agent/v1/personage/consumer/list")
    Observable<BaseResponse<ListAndTotalResponse<AgentXiaoFeiBean>>> getAllCustomerXiaoFeiList(@Query("page") Integer page,
                                                                                                @Query("pageCnt") Integer pageCnt, @Query("month") String month,
                                                                                                @Query("sortTime") Integer sortTime, @Query("closeId") Integer closeId,
                                                                                                @Query("withdrawId") Integer withdrawId, @Query("productId") Integer productId);

    /**
     * Overloaded with the next method. The no-argument form calls data/custom and yields
     * AgentStatisticsBean, while the three-argument form calls data/order and yields
     * AgentStatistics2Bean, so choosing an overload chooses the endpoint.
     */
    @GET("agent/client/v1/data/custom")
    Observable<BaseResponse<AgentStatisticsBean>> getAgentStatisticsData();

    @GET("agent/client/v1/data/order")
    Observable<BaseResponse<AgentStatistics2Bean>> getAgentStatisticsData(@Query("date") String date, @Query("source") Integer source, @Query("type") Integer type);

    /**
     * The share result arrives as a plain String in the data field.
     */
    @GET("agent/v1/personage/share")
    Observable<BaseResponse<String>> getAgentQrcode();

    /**
     * The two overloads hit different paths: without userId the call goes to proxy/client/v1/list,
     * and with userId it goes to appointList. Adding or removing that argument changes which
     * server list is read.
     */
    @GET("proxy/client/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<CustomerBean>>> getAgentCustomerList(@Query("page") Integer page,
                                                                                      @Query("pageCnt") Integer pageCnt, @Query("sortBy") Integer sortBy,
                                                                                      @Query("sortOrder") Integer sortOrder);

    @GET("proxy/client/v1/appointList")
    Observable<BaseResponse<ListAndTotalResponse<CustomerBean>>> getAgentCustomerList(@Query("page") Integer page,
                                                                                      @Query("pageCnt") Integer pageCnt, @Query("userId") String userId,
                                                                                      @Query("sortBy") Integer sortBy, @Query("sortOrder") Integer sortOrder);

    /**
     * Follows the same overload pattern as the customer list: userId selects appointData and no
     * argument selects data. Both return AgentTeamBean.
     */
    @GET("proxy/client/v1/appointData")
    Observable<BaseResponse<AgentTeamBean>> getAgentCustomerData(@Query("userId") String userId);

    @GET("proxy/client/v1/data")
    Observable<BaseResponse<AgentTeamBean>> getAgentCustomerData();

    @GET("agent/v1/extend")
    Observable<BaseResponse<WithDrawUserInfoBean>> getAgentUserInfo();

    /**
     * Saving uses PUT under the commission path, while reading the same info uses GET under
     * agent/v1/extend, so the two calls do not share a URL.
     */
    @PUT("commission/withdraw/v1/extend")
    Observable<BaseResponse<String>> saveAgentUserInfo(@Body RequestBody body);

    @GET("commission/withdraw/v1/amount")
    Observable<BaseResponse<Integer>> getWithDrawAmount();

    /**
     * Takes the candidate amount as a boxed Integer query value; a null amount is left off the
     * query.
     */
    @GET("commission/withdraw/v1/calculate/tax")
    Observable<BaseResponse<Integer>> getCalculateTax(@Query("amount") Integer amount);


    /**
     * Posts the withdrawal request body built by the caller and receives an Integer in the reply.
     */
    @POST("commission/withdraw/v1/person/apply")
    Observable<BaseResponse<Integer>> withDrawAmount(@Body RequestBody body);

    @GET("commission/withdraw/v1/explain")
    Observable<BaseResponse<List<String>>> getWithDrawExplain();

    /**
     * Only the page index is sent. No page size is passed, so the server decides how many records
     * a page holds.
     */
    @GET("commission/withdraw/v1/person/log/list")
    Observable<BaseResponse<ListAndTotalResponse<WithDrawRecordBean>>> getWithDrawRecord(@Query("page") Integer page);
}
