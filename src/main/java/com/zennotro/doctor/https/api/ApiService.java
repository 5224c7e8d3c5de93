/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, one abstract method per call,
 * grouped by feature: login, home, simulation videos and their quiz and practice questions,
 * favourites, messages, orders and payments, organisations, points and AI chat. Retrofit builds
 * the implementation at run time. Each method's annotation supplies the verb and a relative path,
 * which is resolved against the base URL of the Retrofit instance that creates the service. Each
 * method returns an RxJava 3 Observable of BaseResponse, whose type argument tells the converter
 * how to parse the payload. Callers that send a body must build the okhttp3 RequestBody
 * themselves, so the JSON format and content type are the caller's job.
 */
package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.entity.collect.CollectResBean;
import com.zennotro.doctor.entity.collect.CollectResTypeBean;
import com.zennotro.doctor.entity.common.CollectTreeBean;
import com.zennotro.doctor.entity.common.HomeActionBean;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.entity.common.MessageCountBean;
import com.zennotro.doctor.entity.common.ProductBean;
import com.zennotro.doctor.entity.common.ScanDecodeBean;
import com.zennotro.doctor.entity.common.ScanResultBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.home.VirtualProBean;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.entity.home.VirtualVideoQuestionBean;
import com.zennotro.doctor.entity.home.VirtualVideoTotalPriceBean;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.entity.mine.ScanVideoPlayBean;
import com.zennotro.doctor.entity.mine.StudyCertProgressBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.entity.order.CancelOrderBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.entity.user.RechargeAmountBean;
import com.zennotro.doctor.entity.user.UploadPathConfigBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.login.bean.CollegeBean;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.bean.UserBalanceBean;
import com.zennotro.doctor.login.bean.UserBalanceLogBean;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.login.bean.UserOrgV2Bean;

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
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;

public interface ApiService {
    //上传配置
    @GET("open/v1/upload/path/config")
    Observable<BaseResponse<UploadPathConfigBean>> getUploadPathConfig();

    ///////////////////////////////////////////////////////////////////////////
    // 登录相关
    ///////////////////////////////////////////////////////////////////////////
    //login
    //一键登录
    @POST("auth/v1/login/pn/oauth")
    Observable<BaseResponse<LoginBean>> oneKeyLogin(@Body RequestBody body);

    //手机号登录
    @POST("auth/v1/login/pn")
    Observable<BaseResponse<LoginBean>> phoneLogin(@Body RequestBody body);

    //手机号密码登录
    @POST("auth/v1/login/pp")
    Observable<BaseResponse<LoginBean>> phonePwdLogin(@Body RequestBody body);

    //账号密码登录
    @POST("auth/v1/login/uno")
    Observable<BaseResponse<LoginBean>> accountPwdLogin(@Body RequestBody body);

    //获取OSS安全令牌
    @GET("open/v1/oss")
    Observable<BaseResponse<SecurityTokenBean>> getSecurityToken();

    //发送验证码
    @GET("auth/v1/sms/vc")
    Observable<BaseResponse<Object>> sendAuthCode(@Query("p") String phone);

    //发送验证码(测试)
    @GET("auth/v1/sms/vc/test")
    Observable<BaseResponse<String>> sendAuthCodeTest(@Query("p") String phone, @Query("s") String sign, @Query("ts") String ts);

    ///////////////////////////////////////////////////////////////////////////
    // 首页
    ///////////////////////////////////////////////////////////////////////////
    //首页单位推荐学习-虚拟仿真
    @GET("simular/v4/recommend")
    Observable<BaseResponse<List<HomeVirtualBean>>> getHomeVirtualList();

    //首页轮播
    @GET("slide/v3/list")
    Observable<BaseResponse<ListAndTotalResponse<SlideBean>>> getHomeSlideList();

    //首页广告位
    @GET("ad/v3/list")
    Observable<BaseResponse<List<HomeActionBean>>> getHomeBanner(@Query("groupId") int groupId, @Query("tagId") Integer tagId);

    //首页功能区域
    @GET("selected-outline/v6/list")
    Observable<BaseResponse<List<HomeActionBean>>> getHomeFuncAreaList(@Query("loginPlatform") Integer loginPlatform);

    //首页-医学前沿
    @GET("news/v3/list")
    Observable<BaseResponse<ListAndTotalResponse<HomeMedicalNewsBean>>> getNewsData(@Query("page") Integer page,
                                                                                    @Query("pageCnt") Integer pageCnt,
                                                                                    @Query("searchKey") String searchKey
    );

    ///////////////////////////////////////////////////////////////////////////
    // 课程、习题、练习、试卷
    ///////////////////////////////////////////////////////////////////////////
    //我的学习和推荐-虚拟仿真
    @GET("simular/v4/a/list")
    Observable<BaseResponse<ListAndTotalResponse<HomeVirtualBean>>> getVirtualList(@Query("page") Integer page,
                                                                                   @Query("pageCnt") Integer pageCnt,
                                                                                   @Query("type") Integer type
    );

    //根据虚拟编号查询系统条目零散数据
    @GET("simular/v4/system/detailed")
    Observable<BaseResponse<HomeVirtualBean>> getVirtualSystemDetail(@Query("systemId") String systemId);

    //通过系统编号获取视频列表
    @GET("simular/v4/video/list")
    Observable<BaseResponse<ListAndTotalResponse<VirtualVideoBean>>> getVirtualVideoList(@Query("page") Integer page,
                                                                                         @Query("pageCnt") Integer pageCnt,
                                                                                         @Query("systemId") String systemId
    );

    //通过系统编号获取产品列表
    @GET("simular/v4/product/list")
    Observable<BaseResponse<ListAndTotalResponse<VirtualProBean>>> getVirtualProList(@Query("page") Integer page,
                                                                                     @Query("pageCnt") Integer pageCnt,
                                                                                     @Query("systemId") String systemId
    );

    //视频套餐-总价查询
    @POST("simular/v4/video/price")
    Observable<BaseResponse<VirtualVideoTotalPriceBean>> getVirtualTotalPrice(@Body RequestBody body);

    //练习-弹题
    //根据视频编号获取弹题题目列表
    @GET("simular/bullet/app/v4/ids/{videoId}")
    Observable<BaseResponse<List<VirtualVideoQuestionBean>>> getVideoBulletIds(@Path("videoId") String videoId);

    //根据视频编号与题目编号获取题目信息与答案等
    @GET("simular/bullet/app/v4/detail")
    Observable<BaseResponse<QuestionBean>> getVideoBulletQuestionInfo(@Query("videoId") String videoId, @Query("questionStr") String questionStr);

    //提交弹题答案
    @POST("simular/bullet/app/v4/answer")
    Observable<BaseResponse<String>> submitBulletAnswer(@Body RequestBody body);

    //练习
    //根据视频编号获取练习题目列表
    @GET("simular/practice/app/v4/ids/{videoId}")
    Observable<BaseResponse<VirtualVideoQuestionBean>> getVideoPracticeIds(@Path("videoId") String videoId);

    //根据视频编号与题目编号获取题目信息与答案等
    @GET("simular/practice/app/v4/detail")
    Observable<BaseResponse<QuestionBean>> getVideoPracticeQuestionInfo(@Query("videoId") String videoId, @Query("questionStr") String questionStr);

    //提交练习题答案
    @POST("simular/practice/app/v4/answer")
    Observable<BaseResponse<String>> submitPracticeAnswer(@Body RequestBody body);

    //再来一次
    @PUT("simular/practice/app/v4/answer/flush")
    Observable<BaseResponse<String>> videoPracticeDoAgain(@Body RequestBody body);

    //根据虚拟视频编号判断是否拥有权限查看视频
    @GET("simular/v4/video/auth/{id}")
    Observable<BaseResponse<Boolean>> checkVideoAuth(@Path("id") String id);

    //根据视频编号查询视频信息
    @GET("simular/v4/video/detail/{id}")
    Observable<BaseResponse<Boolean>> getVideoDetail(@Path("id") String id);

    //课程固定二级目录列表-左
    @GET("catalog/v3/collect/list/{projectId}")
    Observable<BaseResponse<List<CollectTreeBean>>> getCollectTreeChapterList(@Path("projectId") String projectId,
                                                                              @Query("pid") String pid,
                                                                              @Query("productType") int productType
    );

    //根据章节目录编号/课程编号查询资源列表
    @GET("collect/v3/resource/list")
    Observable<BaseResponse<ListAndTotalResponse<CollectResBean>>> getCollectResList(@Query("productType") int productType,
                                                                                     @Query("productId") String productId,
                                                                                     @Query("chapterId") String chapterId,
                                                                                     @Query("resType") Integer resType,
                                                                                     @Query("page") Integer page,
                                                                                     @Query("pageCnt") Integer pageCnt
    );

    //课程固定二级目录列表-右
    @GET("collect/v3/resource/type/list")
    Observable<BaseResponse<List<CollectResTypeBean>>> getCollectResTypeList(@Query("productType") int productType,
                                                                             @Query("productId") String productId,
                                                                             @Query("chapterId") String chapterId
    );

    //学技能、学知识收藏课程列表
    @GET("course/v3/collect/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getCollectCourseList(@Query("page") int page,
                                                                                   @Query("pageCnt") int pageCnt,
                                                                                   @Query("type") int type

    );

    //收藏试题
    @GET("question/v3/library/collect/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getCollectQuestionList(@Query("page") int page,
                                                                                     @Query("pageCnt") int pageCnt,
                                                                                     @Query("type") int type
    );

    //收藏幻灯片
    @GET("slide/v3/library/collect/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getCollectSlideList(@Query("page") int page,
                                                                                  @Query("pageCnt") int pageCnt,
                                                                                  @Query("type") int type
    );

    //收藏的课程列表
    @GET("collect/v3/collect/list")
    Observable<BaseResponse<ListAndTotalResponse<CollectTreeBean>>> getCollectTreeProductList(@Query("page") int page,
                                                                                               @Query("pageCnt") int pageCnt,
                                                                                               @Query("productType") int productType
    );

    ///////////////////////////////////////////////////////////////////////////
    // 系统时间（时间判断）
    ///////////////////////////////////////////////////////////////////////////
    //获取系统时间
    @GET("open/v1/sync-time")
    Observable<BaseResponse<Long>> getSystemTime();

    ///////////////////////////////////////////////////////////////////////////
    // 我的
    ///////////////////////////////////////////////////////////////////////////
    //个人收藏信息
    @POST("collect/v1")
    Observable<BaseResponse<String>> collect(@Body RequestBody body);

    //个人收藏状态
    @GET("collect/v1/state")
    Observable<BaseResponse<Boolean>> collectStatus(@Query("productId") String productId,
                                                    @Query("resourceId") String resourceId,
                                                    @Query("type") int type
    );

    //取消收藏
    @DELETE("collect/v1")
    Observable<BaseResponse<String>> cancelCollect(@Query("productId") String productId,
                                                   @Query("resourceId") String resourceId,
                                                   @Query("type") int type
    );

    //学习进度开始
    @POST("user/v2/my/learn/start")
    Observable<BaseResponse<Integer>> learnStart(@Body RequestBody body);

    //学习进度结束
    @POST("user/v2/my/learn/end")
    Observable<BaseResponse<Integer>> learnEnd(@Body RequestBody body);

    //反馈提交
    @POST("feedback/v1/submit")
    Observable<BaseResponse<String>> feedbackSubmit(@Body RequestBody body);

    //取消反馈提交(撤回反馈)
    @DELETE("feedback/v1/cancel/{id}")
    Observable<BaseResponse<String>> cancelFeedback(@Path("id") String id);

    ///////////////////////////////////////////////////////////////////////////
    // 个人学习中心
    ///////////////////////////////////////////////////////////////////////////
    //个人学习中心列表
    @GET("simular/v4/video/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<VirtualVideoBean>>> getStudyVirtualVideoList(@Query("page") Integer page,
                                                                                              @Query("pageCnt") Integer pageCnt
    );

    ///////////////////////////////////////////////////////////////////////////
    // 解锁商品类
    ///////////////////////////////////////////////////////////////////////////
    //兑换码解锁
    @POST("res/v1/code/exchange")
    Observable<BaseResponse<Integer>> codeExchange(@Body RequestBody body);

    ///////////////////////////////////////////////////////////////////////////
    // 标签相关类
    ///////////////////////////////////////////////////////////////////////////
    //获取标签json，code码对应标签内容
    @GET("encrypt/v1/resource/decode/type")
    Observable<BaseResponse<ScanDecodeBean>> resourceDecode(@Query("decode") String parentCode, @Query("type") int tagType);

    //获取个人标签信息
    @GET("user/tag/v1")
    Observable<BaseResponse<List<TagBean>>> getTagInfo();

    //个人标签信息
    @POST("user/tag/v1")
    Observable<BaseResponse<String>> saveTagInfo(@Body RequestBody body);

    //获取标签列表
    @GET("data-tag/v1/list")
    Observable<BaseResponse<ListAndTotalResponse<TagBean>>> getTagList(@Query("page") Integer page,
                                                                       @Query("pageCnt") Integer pageCnt,
                                                                       @Query("pid") Integer pid,
                                                                       @Query("type") Integer type,
                                                                       @Query("pcode") String pcode
    );

    //关键字查询标签
    @GET("data-tag/v1/list/by/keyword")
    Observable<BaseResponse<ListAndTotalResponse<TagBean>>> getInputByKeyword(@Query("page") Integer page,
                                                                              @Query("pageCnt") Integer pageCnt,
                                                                              @Query("type") Integer type,
                                                                              @Query("keyword") String keyword
    );

    //根据用户输入的关键字查询天眼查数据
    @GET("user/tag/v1/tyc")
    Observable<BaseResponse<ListAndTotalResponse<String>>> getTycKeyword(@Query("page") Integer page,
                                                                         @Query("pageCnt") Integer pageCnt,
                                                                         @Query("word") String word
    );

    //查询认证权限
    @POST("sys/jure/v1/has/jur")
    Observable<BaseResponse<List<String>>> checkCertAuth(@Body RequestBody body);

    //检验是否需要完善信息
    @GET("user/v1/my/info/complete")
    Observable<BaseResponse<String>> checkCompleteInfoSendVip();

    ///////////////////////////////////////////////////////////////////////////
    // 认证类
    ///////////////////////////////////////////////////////////////////////////
    //查询认证进度
    @GET("user/cert/v1/learning-progress")
    Observable<BaseResponse<StudyCertProgressBean>> getStudyCertProgress();

    //查询认证信息
    @GET("user/cert/v1/user-standard")
    Observable<BaseResponse<UserCertBean>> getUserCert();

    //更新证书下载状态
    @PUT("user/cert/v1/download-status")
    Observable<BaseResponse<String>> updateCertDownloadStatus();

    ///////////////////////////////////////////////////////////////////////////
    // 新根据code信息进行扫码
    ///////////////////////////////////////////////////////////////////////////
    //根据code信息进行扫码
    @GET("scan/v1/open/res")
    Observable<BaseResponse<ScanResultBean>> scanResource(@Query("code") String decode);

    //扫码完善个人信息
    @POST("user/v3/scan/complete")
    Observable<BaseResponse<String>> scanComplete(@Body RequestBody body);

    //提交完善个人信息
    @POST("user/v3/submit/complete")
    Observable<BaseResponse<String>> submitComplete(@Body RequestBody body);

    ///////////////////////////////////////////////////////////////////////////
    // 旧有的获取资源通用类
    ///////////////////////////////////////////////////////////////////////////
    //获取资源路径
    @GET("operate/v1/check")
    Observable<BaseResponse<ScanResultBean>> getResourcePath(@Query("id") String productId);

    ///////////////////////////////////////////////////////////////////////////
    // 个人信息类
    ///////////////////////////////////////////////////////////////////////////
    //获取用户信息
    @GET("user/v1/info")
    Observable<BaseResponse<Object>> getUserInfo();

    //获取用户拓展信息
    @GET("user/v2/info/extend")
    Observable<BaseResponse<UserInfoBean>> getExtendUserInfo();

    //更新用户细化信息
    @PUT("user/v2/my")
    Observable<BaseResponse<Object>> updateUserInfo(@Body RequestBody body);

    //申请认证
    @POST("user/v2/apply/auth")
    Observable<BaseResponse<String>> applyAuth();

    //获取用户完善信息
    @GET("user/v2/info/complete")
    Observable<BaseResponse<UserCompleteInfoBean>> getCompleteUserInfo();

    //获取扫码获取的后台绑定视频
    @GET("additional/pictorial/v1/e/common")
    Observable<BaseResponse<ScanVideoPlayBean>> getScanVideoData(@Query("id") Integer id);

    ///////////////////////////////////////////////////////////////////////////
    // 会员服务类
    ///////////////////////////////////////////////////////////////////////////
    //会员套餐
    @GET("user/halo/v1/base-member/card/list")
    Observable<BaseResponse<List<VipRechargeBean>>> getBaseMemberCardList();

    //会员权益
    @GET("user/halo/v1/base-member/equity/list")
    Observable<BaseResponse<List<VipEquityBean>>> getBaseMemberEquityList();

    //下单
    @POST("order/user/halo/v1/place-order")
    Observable<BaseResponse<GoodsOrderBean>> vipPlaceOrder(@Body RequestBody body);

    //支付
    @POST("order/user/halo/v1/pay-order")
    Observable<BaseResponse<PlaceOrderBean>> vipPayOrder(@Body RequestBody body);

    //查询会员支付状态
    @GET("order/user/halo/v1/status/{orderId}")
    Observable<BaseResponse<Integer>> checkVipOrderPayStatus(@Path("orderId") String orderId);

    ///////////////////////////////////////////////////////////////////////////
    // 积分服务类
    ///////////////////////////////////////////////////////////////////////////
    //查询充值金额组
    @GET("order/balance/v1/type/list")
    Observable<BaseResponse<RechargeAmountBean>> getRechargeAmountList();

    //下单
    @POST("order/balance/v1/place-order")
    Observable<BaseResponse<PlaceOrderBean>> balancePlaceOrder(@Body RequestBody body);

    //支付
    @POST("order/commodity/v2/pay-order")
    Observable<BaseResponse<PlaceOrderBean>> goodsPayOrder(@Body RequestBody body);

    //查询积分支付状态
    @GET("order/balance/v1/status/{orderId}")
    Observable<BaseResponse<Integer>> checkOrderPayStatus(@Path("orderId") String orderId);

    ///////////////////////////////////////////////////////////////////////////
    // 信息中心消息类
    ///////////////////////////////////////////////////////////////////////////
    //未读消息总数
    @GET("notice/v1/unread/total")
    Observable<BaseResponse<Integer>> getUnReadMessageCount();

    //消息列表
    @GET("notice/v1/official/list")
    Observable<BaseResponse<ListAndTotalResponse<MessageBean>>> getMessageList(@Query("page") int page,
                                                                               @Query("pageCnt") int pageCnt,
                                                                               @Query("queryType") int queryType
    );

    //未读消息
    @GET("notice/v1/unread/count/group")
    Observable<BaseResponse<MessageCountBean>> getUnReadMessage();

    //全部已读
    @PUT("notice/v1/read")
    Observable<BaseResponse<String>> readAllMessage();

    //消息详情
    @GET("notice/v1/official/info/{id}")
    Observable<BaseResponse<MessageBean>> getMessageDetail(@Path("id") String id);

    //更新消息状态
    @PUT("notice/v1/status")
    Observable<BaseResponse<String>> readMessage(@Body RequestBody body);

    //获取单个产品信息
    @GET("notice/v1/product/info")
    Observable<BaseResponse<ProductBean>> getProductInfo(@Query("resourceId") String resourceId, @Query("type") String type);

    ///////////////////////////////////////////////////////////////////////////
    // 商品模块类
    ///////////////////////////////////////////////////////////////////////////
    //订单列表
    @GET("user/order/v2/list")
    Observable<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>> getOrderList(@Query("page") Integer page,
                                                                                @Query("pageCnt") Integer pageCnt,
                                                                                @Query("type") Integer type,
                                                                                @Query("status") Integer status
    );

    //订单详情
    @GET("user/order/v2/pay/info/{orderId}")
    Observable<BaseResponse<GoodsOrderBean>> getOrderDetail(@Path("orderId") String virtualOrderId);

    //兑换码列表
    @GET("res/v1/code/exchange/history")
    Observable<BaseResponse<List<ExchangeCodeBean>>> getExchangeList();

    //兑换码详情
    @GET("res/v1/code/exchange/history/{exchangeId}")
    Observable<BaseResponse<ExchangeCodeBean>> getExchangeDetail(@Path("exchangeId") Integer exchangeId);

    //获取可取消订单原因列表
    @GET("user/order/v1/cancel/type/list")
    Observable<BaseResponse<List<CancelOrderBean>>> getCancelOrderReason();

    //取消订单
    @PUT("user/order/v1/cancel")
    Observable<BaseResponse<String>> cancelOrder(@Body RequestBody body);

    //下单
    @POST("order/commodity/v2/place-order")
    Observable<BaseResponse<GoodsOrderBean>> goodsPlaceOrder(@Body RequestBody body);

    ///////////////////////////////////////////////////////////////////////////
    // 新-商品搜索，搜索框推荐
    ///////////////////////////////////////////////////////////////////////////
    //搜索推荐:推荐
    @GET("commodity/v2/recommend/search/list")
    Observable<BaseResponse<List<SearchRecommendBean>>> getSearchRecommend(@Query("userTagId") Integer userTagId);

    ///////////////////////////////////////////////////////////////////////////
    // 产品心得模块类
    ///////////////////////////////////////////////////////////////////////////
    //提交产品心得
    @PUT("product/learn/v1")
    Observable<BaseResponse<Object>> productLearn(@Body RequestBody body);

    ///////////////////////////////////////////////////////////////////////////
    // 邀请加入组织入口
    ///////////////////////////////////////////////////////////////////////////
    //用户获取加入组织信息
    @GET("org/user/v1/invite/info")
    Observable<BaseResponse<List<UserOrgBean.SimpleOrgBean>>> getInviteOrgInfo(@Query("t") String token);

    //用户获取加入组织信息
    @GET("org/user/v2/invite/info")
    Observable<BaseResponse<UserOrgV2Bean>> getInviteOrgInfoV2(@Query("t") String token);

    //用户同意加入组织
    @PUT("org/user/v1/my/invite/confirm")
    Observable<BaseResponse<String>> agreeJoinOrg(@Body RequestBody body);

    ///////////////////////////////////////////////////////////////////////////
    // 单位类
    ///////////////////////////////////////////////////////////////////////////
    //获取单位信息
    @GET("org/v1/my/full")
    Observable<BaseResponse<String>> getOrgInfo();

    //退出组织
    @PUT("org/user/v1/my/unbind")
    Observable<BaseResponse<String>> quitOrgInfo();

    //获取单位列表
    @GET("org/v1/simple/main")
    Observable<BaseResponse<List<CollegeBean>>> getAllOrgList(@Query("p") String parentId);

    //获取现已加入的单位
    @GET("org/user/v1/my")
    Observable<BaseResponse<UserOrgBean.OrgBean>> getUserSelfOrgInfo();

    //获取用户单位详情
    @GET("org/user/v1/my/read/friendly")
    Observable<BaseResponse<UserOrgBean>> getUserOrgDetail();

    //用户申请加入组织
    @GET("org/user/v1/my/apply/join/org")
    Observable<BaseResponse<String>> userSelfJoinOrg(@Query("t") String token);

    //个人更改组织信息
    @PUT("org/user/v1/my")
    Observable<BaseResponse<Object>> updateUserOrgInfo(@Body RequestBody body);

    //更新推送token
    @PUT("notice/v1/user/umeng/token")
    Observable<BaseResponse<String>> saveDeviceToken(@Body RequestBody body);

    //获取用户积分
    @GET("user/balance/v1/my")
    Observable<BaseResponse<UserBalanceBean>> getUserBalance();

    //获取用户积分变化日志
    @GET("user/balance/v1/my/point/change-log")
    Observable<BaseResponse<UserBalanceBean>> getPointChangeLog();

    //获取用户积分变化日志
    @GET("user/balance/v1/my/change-log")
    Observable<BaseResponse<ListAndTotalResponse<UserBalanceLogBean>>> getBalanceChangeLog(@Query("type") Integer type,
                                                                                           @Query("p") Integer page,
                                                                                           @Query("l") Integer pageCnt);

    //提交登录手机号
    @POST("user/v1/my/binding/phone")
    Observable<BaseResponse<String>> bindingPhone(@Body RequestBody body);

    //更改手机号
    @PUT("user/v1/my/phone-num")
    Observable<BaseResponse<LoginBean>> updatePhone(@Body RequestBody body);

    //重置登录密码
    @PUT("user/v1/my/password")
    Observable<BaseResponse<LoginBean>> updatePwd(@Body RequestBody body);

    //更新用户信息
    @PUT("user/v2/my/simple")
    Observable<BaseResponse<Object>> updateUserInfo2(@Body RequestBody body);

    //获取用户邀请码
    @GET("user/promotion/v1/code")
    Observable<BaseResponse<String>> getUserPromotionCode();

    ///////////////////////////////////////////////////////////////////////////
    // 虚拟分类
    ///////////////////////////////////////////////////////////////////////////
    //虚拟仿真-学技能类
    @GET("simula/v3/learn/list")
    Observable<BaseResponse<ListAndTotalResponse<HomeVirtualBean>>> getLearnVirtualList(@Query("page") Integer page,
                                                                                        @Query("pageCnt") Integer pageCnt,
                                                                                        @Query("type") Integer type);

    //虚拟仿真-学技能类型列表
    @GET("simula/v3/learn/count")
    Observable<BaseResponse<List<VirtualMajorTypeBean>>> getVirtualMajorTypeList();

    //虚拟仿真-技能类型列表
    @GET("simula/v3/type/count")
    Observable<BaseResponse<List<VirtualMajorTypeBean>>> getVirtualTypeList();

    ///////////////////////////////////////////////////////////////////////////
    // AI
    ///////////////////////////////////////////////////////////////////////////
    //AI问答
    @POST("ai/v1/query")
    Observable<BaseResponse> getAiChat(@Body RequestBody body);

    //AI重问
    @GET("ai/v1/reQuery")
    Observable<BaseResponse> getAiChatAgain(@Query("aiId") String aiId, @Query("qid") String qid);

    //AI消息清空
    @GET("ai/v1/del")
    Observable<BaseResponse<String>> deleteAiMessage(@Query("sessionId") String sessionId);

    //AI消息集合
    @GET("ai/v1/home")
    Observable<BaseResponse<List<AiDialogue>>> getAiMessageList();

    //AI消息详情
    @GET("ai/v1/list")
    Observable<BaseResponse<List<AiDialogue>>> getAiChatList(@Query("sessionId") String sessionId,
                                                       @Query("sender") String sender
    );

    //AI消息次数
    @GET("ai/v1/used")
    Observable<BaseResponse<AiUseBean>> getAiUseCount();

    ///////////////////////////////////////////////////////////////////////////
    // 旧版（v1）接口：仍在使用的旧页面（model 中按这些方法名调用）
    ///////////////////////////////////////////////////////////////////////////
    @GET("slide/v1/library/my-collect")
    Observable<BaseResponse<List<SlideLibBean>>> getCollectSlideLibList();

    /**
     * Shares its name with the three-argument getCollectSlideList above but has a different path
     * and result. Java picks the overload by argument count, and Retrofit parses each method
     * separately, so the two do not clash. With no page or type parameters, this call asks for
     * every collected slide in one List rather than a ListAndTotalResponse page. A caller
     * switching between the two versions must therefore change both its arguments and how it reads
     * the result. The path differs from the getCollectSlideLibList path only by the library
     * segment, so pasting the wrong path still compiles.
     */
    @GET("slide/v1/my-collect")
    Observable<BaseResponse<List<SlideLibBean>>> getCollectSlideList();

    /**
     * Overloads the three-argument getCollectCourseList, which calls course/v3/collect/list and
     * returns GoodsBean pages. This two-argument version calls the v1 path and returns CourseBean
     * pages instead. Removing or renaming either one changes which endpoint existing calls reach,
     * and a caller that passes a type argument is bound to the v3 method at compile time. page and
     * pageCnt are primitive ints, so both are always present in the query string and cannot be
     * left out with null. For example, (1, 20) requests course/v1/collect/list?page=1&pageCnt=20.
     */
    @GET("course/v1/collect/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCollectCourseList(@Query("page") int page, @Query("pageCnt") int pageCnt);

    /**
     * Pages through courses reached from collected courseware, returning CourseBean entries in a
     * ListAndTotalResponse just as the v1 getCollectCourseList does. A caller can reuse the same
     * list handling for both. Both paging values are primitive ints, so they are always sent. The
     * interface does not check their range, so whether a value such as page 0 counts as the first
     * page is up to the server.
     */
    @GET("course/v1/collect/courseware/course/list")
    Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCollectCoursewareInCourseList(@Query("page") int page, @Query("pageCnt") int pageCnt);

    /**
     * Overloads the three-argument getCollectQuestionList, which returns GoodsBean pages from the
     * v3 question library path. This version takes only page and pageCnt and returns
     * QuestionCollectBean pages from collect/v1/question/list, so the number of arguments at the
     * call site decides both the endpoint and the element type. The response is read through
     * ListAndTotalResponse like the other paged calls, so an empty page should come back as an
     * empty list wrapped in the usual BaseResponse. Either way, the request itself does not fail
     * because the page is empty.
     */
    @GET("collect/v1/question/list")
    Observable<BaseResponse<ListAndTotalResponse<QuestionCollectBean>>> getCollectQuestionList(@Query("page") int page, @Query("pageCnt")int pageCnt);

}
