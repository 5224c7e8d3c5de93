/*
 * Declares the main Retrofit endpoints the app calls: login and verification codes, account and
 * organization membership, favourites, home and study recommendations, balance and membership
 * orders with status checks, notices, AI dialogue, code exchange and a few single lookups. Each
 * method is one HTTP request on a path relative to the base URL. Every reply is wrapped in
 * BaseResponse, with paged results in ListAndTotalResponse. Request bodies arrive as ready-made
 * RequestBody objects, so their format is decided by the callers. The interface keeps no state
 * between calls.
 */
package com.zennotro.doctor.http.api;

import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.StudyHotCourseBean;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.entity.common.MessageCountBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.entity.mine.ScanVideoPlayBean;
import com.zennotro.doctor.entity.order.CancelOrderBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.entity.user.CollegeBean;
import com.zennotro.doctor.entity.user.LoginBean;
import com.zennotro.doctor.entity.user.RechargeAmountBean;
import com.zennotro.doctor.entity.user.UserBalanceBean;
import com.zennotro.doctor.entity.user.UserBalanceLogBean;
import com.zennotro.doctor.entity.user.UserCompleteInfoBean;
import com.zennotro.doctor.entity.user.UserInfoBean;
import com.zennotro.doctor.entity.user.UserOrgBean;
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

public interface ApiService {

    /**
     * The four login calls post a caller-built body to different auth paths and all return
     * LoginBean, so one result handler can serve every login mode.
     */
    @POST("auth/v1/login/uno")
    Observable<BaseResponse<LoginBean>> accountPwdLogin(@Body RequestBody body);

    @POST("auth/v1/login/pn")
    Observable<BaseResponse<LoginBean>> phoneLogin(@Body RequestBody body);

    @POST("auth/v1/login/pn/oauth")
    Observable<BaseResponse<LoginBean>> oneKeyLogin(@Body RequestBody body);

    @POST("auth/v1/login/pp")
    Observable<BaseResponse<LoginBean>> phonePwdLogin(@Body RequestBody body);

    /**
     * The phone number goes in a query parameter named p. The test variant below uses the same
     * parameter on a separate path.
     */
    @GET("auth/v1/sms/vc")
    Observable<BaseResponse<Object>> sendAuthCode(@Query("p") String phoneNumber);

    @GET("auth/v1/sms/vc/test")
    Observable<BaseResponse<Object>> sendAuthCodeTest(@Query("p") String phoneNumber);

    /**
     * Password and phone updates use PUT and, like the login calls, return a LoginBean.
     */
    @PUT("user/v1/my/password")
    Observable<BaseResponse<LoginBean>> updatePwd(@Body RequestBody body);

    @PUT("user/v1/my/phone-num")
    Observable<BaseResponse<LoginBean>> updatePhone(@Body RequestBody body);

    @GET("open/v1/oss")
    Observable<BaseResponse<SecurityTokenBean>> getSecurityToken();

    /**
     * Typed as Object, so the data payload is mapped by the converter's default handling rather
     * than into a specific bean. The complete and extend variants below return typed beans.
     */
    @GET("user/v1/info")
    Observable<BaseResponse<Object>> getUserInfo();

    @GET("user/v1/info/complete")
    Observable<BaseResponse<UserCompleteInfoBean>> getCompleteUserInfo();

    @GET("user/v1/info/extend")
    Observable<BaseResponse<UserInfoBean>> getExtendUserInfo();

    @PUT("user/v1/my")
    Observable<BaseResponse<Object>> updateUserInfo(@Body RequestBody body);

    /**
     * The search keyword is also sent under the short name p. If it is null, the parameter is
     * omitted and the server receives no keyword.
     */
    @GET("org/v1/simple/main")
    Observable<BaseResponse<List<CollegeBean>>> getAllOrgList(@Query("p") String keyword);

    @GET("org/v1/my/full")
    Observable<BaseResponse<String>> getOrgInfo();

    @GET("org/user/v1/my/read/friendly")
    Observable<BaseResponse<UserOrgBean>> getUserOrgDetail();

    /**
     * Returns the nested OrgBean type of UserOrgBean rather than the whole bean that the
     * read/friendly call gives.
     */
    @GET("org/user/v1/my")
    Observable<BaseResponse<UserOrgBean.OrgBean>> getUserSelfOrgInfo();

    /**
     * The invite token travels as query parameter t, as it does for the self-join request.
     */
    @GET("org/user/v1/invite/info")
    Observable<BaseResponse<List<UserOrgBean.SimpleOrgBean>>> getInviteOrgInfo(@Query("t") String token);

    /**
     * Leaving the organization is a PUT with no body at all.
     */
    @PUT("org/user/v1/my/unbind")
    Observable<BaseResponse<String>> quitOrgInfo();

    @GET("org/user/v1/my/apply/join/org")
    Observable<BaseResponse<String>> userSelfJoinOrg(@Query("t") String token);

    @GET("org/user/v1/my/invite/confirm")
    Observable<BaseResponse<String>> agreeJoinOrg();

    /**
     * Page and count are primitive ints, so both are always sent. Unlike Integer parameters, they
     * cannot be omitted by passing null.
     */
    @GET("collect/v1/question/list")
    Observable<BaseResponse<ListAndTotalResponse<QuestionCollectBean>>> getCollectQuestionList(@Query("page") int page, @Query("pageCnt")int pageCnt);

    @POST("collect/v1")
    Observable<BaseResponse<String>> collect(@Body RequestBody body);

    /**
     * Cancelling uses DELETE on the same collect/v1 path that the POST above writes to, but it
     * identifies the item through query values instead of a body.
     */
    @DELETE("collect/v1")
    Observable<BaseResponse<String>> cancelCollect(@Query("productId") String productId, @Query("resourceId") String resourceId , @Query("type") int type);

    @GET("course/v1/collect/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCollectCourseList(@Query("page") int page, @Query("pageCnt") int pageCnt);

    @GET("slide/v1/my-collect")
    Observable<BaseResponse<List<SlideLibBean>>> getCollectSlideList();

    @GET("course/v1/collect/courseware/course/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCollectCoursewareInCourseList(@Query("page") int page, @Query("pageCnt") int pageCnt);

    @GET("slide/v1/library/my-collect")
    Observable<BaseResponse<List<SlideLibBean>>> getCollectSlideLibList();

    /**
     * The groupId query value chooses which set of ads the list call returns.
     */
    @GET("ad/v1/list")
    Observable<BaseResponse<List<BannerBean>>> getHomeBanner(@Query("groupId") int groupId);

    @GET("recommend/v1/app/course/quality")
    Observable<BaseResponse<HomeCourseBean>> getHomeCourse();

    @GET("recommend/v1/app/course/recent")
    Observable<BaseResponse<HomeCourseBean>> getStudyRecentCourse();

    @GET("recommend/v1/app/course/hot")
    Observable<BaseResponse<StudyHotCourseBean>> getStudyHotCourse();

    /**
     * Cancelling takes a body built by the caller; the list of offered cancel reasons comes from
     * getCancelOrderReason.
     */
    @PUT("user/order/v1/cancel")
    Observable<BaseResponse<String>> cancelOrder(@Body RequestBody body);


    @GET("order/balance/v1/type/list")
    Observable<BaseResponse<RechargeAmountBean>> getRechargeAmountList();

    /**
     * Goods and membership orders are placed with one call that returns GoodsOrderBean and paid
     * with a second call that returns PlaceOrderBean. A balance top-up is placed with a single
     * call that returns PlaceOrderBean directly.
     */
    @POST("order/commodity/v1/place-order")
    Observable<BaseResponse<GoodsOrderBean>> goodsPlaceOrder(@Body RequestBody body);

    @POST("order/balance/v1/place-order")
    Observable<BaseResponse<PlaceOrderBean>> balancePlaceOrder(@Body RequestBody body);

    @POST("order/commodity/v1/pay-order")
    Observable<BaseResponse<PlaceOrderBean>> goodsPayOrder(@Body RequestBody body);

    @GET("user/balance/v1/my")
    Observable<BaseResponse<UserBalanceBean>> getUserBalance();

    /**
     * Paging here uses the short query names p and l rather than page and pageCnt. A null argument
     * drops that parameter.
     */
    @GET("user/balance/v1/my/change-log")
    Observable<BaseResponse<ListAndTotalResponse<UserBalanceLogBean>>> getBalanceChangeLog(@Query("type") Integer type, @Query("p") Integer page,
                                                                                           @Query("l") Integer pageCnt);

    @GET("user/halo/v1/base-member/card/list")
    Observable<BaseResponse<List<VipRechargeBean>>> getBaseMemberCardList();

    @GET("user/halo/v1/base-member/equity/list")
    Observable<BaseResponse<List<VipEquityBean>>> getBaseMemberEquityList();

    @POST("order/user/halo/v1/place-order")
    Observable<BaseResponse<GoodsOrderBean>> vipPlaceOrder(@Body RequestBody body);

    @GET("user/order/v1/cancel/type/list")
    Observable<BaseResponse<List<CancelOrderBean>>> getCancelOrderReason();

    @POST("order/user/halo/v1/pay-order")
    Observable<BaseResponse<PlaceOrderBean>> vipPayOrder(@Body RequestBody body);

    /**
     * The order number fills the {orderId} path segment, and the status comes back as an Integer.
     * If a Path argument is null, Retrofit throws instead of sending the request.
     */
    @GET("order/user/halo/v1/status/{orderId}")
    Observable<BaseResponse<Integer>> checkVipOrderPayStatus(@Path("orderId") String orderNum);

    /**
     * Balance orders use the same status pattern, on the order/balance path.
     */
    @GET("order/balance/v1/status/{orderId}")
    Observable<BaseResponse<Integer>> checkOrderPayStatus(@Path("orderId") String orderNum);

    /**
     * Marks messages read through a request body, whereas readAllMessage below needs no body.
     */
    @PUT("notice/v1/status")
    Observable<BaseResponse<String>> readMessage(@Body RequestBody body);

    // 设置所有消息为已读
    @PUT("notice/v1/read")
    Observable<BaseResponse<String>> readAllMessage();

    /**
     * queryType is a required int, so it is sent on every call along with page and pageCnt.
     */
    @GET("notice/v1/official/list")
    Observable<BaseResponse<ListAndTotalResponse<MessageBean>>> getMessageList(@Query("page") int page,
                                                                               @Query("pageCnt") int pageCnt, @Query("queryType") int queryType);

    @GET("notice/v1/unread/count/group")
    Observable<BaseResponse<MessageCountBean>> getUnReadMessage();

    /**
     * The id fills the path segment, so it must be non-null for the request to be built.
     */
    @GET("notice/v1/official/info/{id}")
    Observable<BaseResponse<MessageBean>> getMessageDetail(@Path("id") String id);

    @GET("user/order/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>> getOrderList(@Query("page") Integer page, @Query("pageCnt") Integer pageCnt,
                                                                                @Query("type") Integer type,
                                                                                @Query("status") Integer status);

    @GET("user/order/v1/pay/info/{orderId}")
    Observable<BaseResponse<GoodsOrderBean>> getOrderDetail(@Path("orderId") String orderId);

    /**
     * Stores the device token carried in the request body, using PUT.
     */
    @PUT("notice/v1/user/umeng/token")
    Observable<BaseResponse<String>> saveDeviceToken(@Body RequestBody body);

    /**
     * Returns the history for one session, filtered by sender. getAiMessageList takes no filters
     * and returns the same AiDialogue list type.
     */
    @GET("ai/v1/list")
    Observable<BaseResponse<List<AiDialogue>>> getAiChatList(@Query("sessionId") String sessionId, @Query("sender") String sender);

    @GET("ai/v1/home")
    Observable<BaseResponse<List<AiDialogue>>> getAiMessageList();

    /**
     * The query and the re-query both return a raw BaseResponse, so the data field has no declared
     * type and callers must convert it themselves.
     */
    @POST("ai/v1/query")
    Observable<BaseResponse> getAiChat(@Body RequestBody body);

    @GET("ai/v1/reQuery")
    Observable<BaseResponse> getAiChatAgain(@Query("aiId") String aiId, @Query("qid") String qid);

    /**
     * A session is deleted with GET, passing sessionId as a query value.
     */
    @GET("ai/v1/del")
    Observable<BaseResponse<String>> deleteAiMessage(@Query("sessionId") String sessionId);

    @GET("ai/v1/used")
    Observable<BaseResponse<AiUseBean>> getAiUseCount();

    @GET("res/v1/code/exchange/history")
    Observable<BaseResponse<List<ExchangeCodeBean>>> getExchangeList();

    /**
     * Submits the code in the body and gets an Integer back. getExchangeDetail takes an Integer id
     * for its path segment.
     */
    @POST("res/v1/code/exchange")
    Observable<BaseResponse<Integer>> codeExchange(@Body RequestBody body);

    @GET("res/v1/code/exchange/history/{exchangeId}")
    Observable<BaseResponse<ExchangeCodeBean>> getExchangeDetail(@Path("exchangeId") Integer id);

    @GET("recommend/v1/app/search")
    Observable<BaseResponse<List<SearchRecommendBean>>> getSearchRecommend();

    /**
     * Returns a single UserBalanceBean, the same type as getUserBalance, rather than a paged list.
     */
    @GET("user/balance/v1/my/point/change-log")
    Observable<BaseResponse<UserBalanceBean>> getPointChangeLog();

    /**
     * The scanned id is sent as query parameter id; a null value leaves it off.
     */
    @GET("additional/pictorial/v1/e/common")
    Observable<BaseResponse<ScanVideoPlayBean>> getScanVideoData(@Query("id") Integer scanId);

    /**
     * Gives one unread total, unlike getUnReadMessage, which returns grouped counts in
     * MessageCountBean.
     */
    @GET("notice/v1/unread/total")
    Observable<BaseResponse<Integer>> getUnReadMessageCount();

    /**
     * Returns the user's promotion code as a String in the data field.
     */
    @GET("user/promotion/v1/code")
    Observable<BaseResponse<String>> getUserPromotionCode();

}
