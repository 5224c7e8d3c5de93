package com.zennotro.doctor.login.http;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.login.bean.CollegeBean;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.bean.LoginOrgBean;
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
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/***
 * 登录模块接口
 */
public interface LoginApiService {

    /**
     * 发送验证码
     * @param mobile 手机号
     * @return
     */
    @GET("auth/v1/sms/vc")
    Observable<BaseResponse<Object>> sendAuthCode(@Query("p") String mobile);

    /**
     * 发送验证码测试
     * @param mobile 手机号
     * @return
     */
    @GET("auth/v1/sms/vc/test")
    Observable<BaseResponse<String>> sendAuthCodeTest(@Query("p") String mobile,
                                                      @Query("s") String sign,
                                                      @Query("ts") String ts);

    /**
     * 验证码登录
     * @param requestBody
     * @return
     */
    @POST("auth/v1/login/pn")
    Observable<BaseResponse<LoginBean>> phoneLogin(@Body RequestBody requestBody);

    /**
     * 密码登录
     * @param requestBody
     * @return
     */
    @POST("auth/v1/login/pp")
    Observable<BaseResponse<LoginBean>> phonePwdLogin(@Body RequestBody requestBody);

    /**
     * 账户密码登录
     * @param requestBody
     * @return
     */
    @POST("auth/v1/login/uno")
    Observable<BaseResponse<LoginBean>> accountPwdLogin(@Body RequestBody requestBody);

    /**
     * 获取医院列表
     */
    @GET("auth/v1/org-list")
    Observable<BaseResponse<List<LoginOrgBean>>> getLoginOrgList(@Query("name") String name, @Query("pwd") String pwd);

    /**
     * 获取所有医院的列表
     */
    @GET("org/v1/simple/main")
    Observable<BaseResponse<List<CollegeBean>>> getAllOrgList(@Query("p") String page, @Query("name") String name);

    /**
     * 一键登录
     */
    @POST("auth/v1/login/pn/oauth")
    Observable<BaseResponse<LoginBean>> oneKeyLogin(@Body RequestBody requestBody);

    /**
     * 修改密码
     */
    @PUT("user/v1/my/password")
    Observable<BaseResponse<LoginBean>> updatePwd(@Body RequestBody requestBody);

    /**
     * 更换手机号
     */
    @PUT("user/v1/my/phone-num")
    Observable<BaseResponse<LoginBean>> updatePhone(@Body RequestBody requestBody);

    /**
     * 绑定手机号
     */
    @POST("user/v1/my/binding/phone")
    Observable<BaseResponse<String>> bindingPhone(@Body RequestBody requestBody);

    /**
     * 获取完集团信息
     */
    @GET("org/v1/my/full")
    Observable<BaseResponse<String>> getOrgInfo();

    /**
     * 获取用户基础信息
     */
    @GET("user/v1/info")
    Observable<BaseResponse<Object>> getUserInfo();

    /**
     * 获取用户完整的信息（包括基本医院信息）
     */
    @GET("user/v2/info/complete")
    Observable<BaseResponse<UserCompleteInfoBean>> getCompleteUserInfo();

    /**
     * 获取用户扩展信息
     */
    @GET("user/v2/info/extend")
    Observable<BaseResponse<UserInfoBean>> getExtendUserInfo();

    /**
     * 审批入驻集团
     */
    @PUT("org/user/v1/my/invite/confirm")
    Observable<BaseResponse<String>> agreeJoinOrg(@Body RequestBody requestBody);

    /**
     * 获取邀请的组织信息
     */
    @GET("org/user/v1/invite/info")
    Observable<BaseResponse<List<UserOrgBean.SimpleOrgBean>>> getInviteOrgInfo(@Query("t") String tid);
    /**
     * 获取邀请的组织信息
     */
    @GET("org/user/v2/invite/info")
    Observable<BaseResponse<UserOrgV2Bean>> getInviteOrgInfoV2(@Query("t") String tid);

    /**
     * 申请入职医院
     */
    @GET("org/user/v1/my/apply/join/org")
    Observable<BaseResponse<String>> userSelfJoinOrg(@Query("t") String tid);

    /**
     * 切换医院
     */
    @PUT("org/user/v1/my")
    Observable<BaseResponse<Object>> updateUserOrgInfo(@Body RequestBody requestBody);

    /**
     * 获取集团信息
     */
    @GET("org/user/v1/my")
    Observable<BaseResponse<UserOrgBean.OrgBean>> getUserSelfOrgInfo();

    /**
     * 获取个人集团信息
     */
    @GET("org/user/v1/my/read/friendly")
    Observable<BaseResponse<UserOrgBean>> getUserOrgDetail();

    /**
     * 退出医院
     */
    @PUT("org/user/v1/my/unbind")
    Observable<BaseResponse<String>> quitOrgInfo();

    /**
     * 更新个人普通信息
     */
    @PUT("user/v2/my/simple")
    Observable<BaseResponse<Object>> updateUserInfo2(@Body RequestBody requestBody);

    /**
     * 更新个人信息
     */
    @PUT("user/v2/my")
    Observable<BaseResponse<Object>> updateUserInfo(@Body RequestBody requestBody);

    /**
     * 检查完善资料并赠送用户权益
     */
    @GET("user/v1/my/info/complete")
    Observable<BaseResponse<String>> checkCompleteInfoSendVip();

    /**
     * 获取医生钱包信息，VIP结束日期
     */
    @GET("user/balance/v1/my")
    Observable<BaseResponse<UserBalanceBean>> getUserBalance();

    /**
     * 上传扫描识别结果
     */
    @POST("user/v3/scan/complete")
    Observable<BaseResponse<String>> scanComplete(@Body RequestBody requestBody);

    /**
     * 获取积分明细
     */
    @GET("user/balance/v1/my/point/change-log")
    Observable<BaseResponse<UserBalanceBean>> getPointChangeLog();

    /**
     * 获取金额变动明细
     */
    @GET("user/balance/v1/my/change-log")
    Observable<BaseResponse<ListAndTotalResponse<UserBalanceLogBean>>> getBalanceChangeLog(@Query("type") Integer type,
                                                                                           @Query("p") Integer page,
                                                                                           @Query("l") Integer limit);



}
