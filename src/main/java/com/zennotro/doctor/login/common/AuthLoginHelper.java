/*
 * Runs the one-key phone login through PhoneNumberAuthHelper and reports the outcome to one
 * OneKeyLoginCallback. initAuthLogin stores the callback, sets up the helper and its page, and
 * requests a token. The SDK then calls mTokenResultListener, which passes a token to
 * getResultWithToken or reports failure and closes the page. The single shared instance from
 * getLoginHelper keeps the helper, the UI config and the callback between these calls, so each
 * initAuthLogin replaces the previous callback.
 */
package com.zennotro.doctor.login.common;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zennotro.doctor.login.ui.activity.login.onelogin.BaseUIConfig;
import com.zennotro.doctor.util.LogUtil;

/**
 * 描述:    一键登录辅助类
 */
public class AuthLoginHelper {
    /**
     * Lazily created shared instance; getLoginHelper is the only place that assigns it.
     */
    private static AuthLoginHelper loginHelper;
    private BaseUIConfig mUIConfig;

    private OneKeyLoginCallback loginCallback;

    public static AuthLoginHelper getLoginHelper(){
        if(loginHelper == null){
            loginHelper = new AuthLoginHelper();
        }
        return loginHelper;
    }

    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    private final TokenResultListener mTokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            try {
                // Code 600001 only logs and code 600000 hands the token on. Any other code returns
                // silently, and a parse exception is only printed.
                TokenRet tokenRet = TokenRet.fromJson(ret);
                if ("600001".equals(tokenRet.getCode())) {
                    LogUtil.i("请求---唤起授权页成功：" + ret);
                } else if ("600000".equals(tokenRet.getCode())) {
                    LogUtil.i("请求---获取token成功");
                    getResultWithToken(tokenRet.getToken());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTokenFailed(String ret) {
            //唤起授权页失败，回调该方法，提示用户进行其他登录
            LogUtil.e("请求---获取token失败：" + ret);

            // The caller is told of the failure before the page is closed, and the listener is
            // then cleared.
            if(loginCallback != null){
                loginCallback.onTokenFailure();
            }

            mPhoneNumberAuthHelper.hideLoginLoading();
            mPhoneNumberAuthHelper.quitLoginPage();
            mPhoneNumberAuthHelper.setAuthListener(null);
        }
    };

    /**
     * The helper must exist before BaseUIConfig.init, which takes it. configAuthPage runs before
     * getLoginToken so the custom page is set up before the token request, which has a 3000 ms
     * timeout.
     */
    public void initAuthLogin(Activity activity, OneKeyLoginCallback loginCallback){
        this.loginCallback = loginCallback;
        //初始化登录方法
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener);
        //设置SDK密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        //定制授权页UI
        mUIConfig = BaseUIConfig.init(activity, mPhoneNumberAuthHelper);
        //检查当前终端的网络环境是否支持号码认证功能
        mPhoneNumberAuthHelper.checkEnvAvailable();
        //1 初始化UI配置
        mUIConfig.configAuthPage();
        //2 开启昼夜主题变化功能
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(true);
        //3 开启用户控制授权页返回点击事件功能
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        //4 设置授权页返回时关闭
        mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);
        //设置授权页横屏时全屏
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        //5 扩大协议勾选框的点击范围
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);

        //获取登录token，超时3000毫秒
        mPhoneNumberAuthHelper.getLoginToken(activity, 3000);
    }

    /**
     * 将获取到的token回调给调用方
     */
    public void getResultWithToken(String token) {
        LogUtil.e("请求---token获取完成");
        if(loginCallback != null){
            loginCallback.onTokenSuccess(token);
        }
        // Clears the listener once the token has been passed to the callback.
        mPhoneNumberAuthHelper.setAuthListener(null);
    }

    /**
     * 退出一键登录授权页面
     */
    public void quitLoginPage() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();//授权页的关闭
            // Nulling the field means the next initAuthLogin obtains the helper again from
            // PhoneNumberAuthHelper.getInstance.
            mPhoneNumberAuthHelper = null;//页面关闭之后，释放资源
        }
    }

    //一键登录获取token的结果回调
    public static interface OneKeyLoginCallback{
        /**
         * 获取token
         * @param token
         */
        void onTokenSuccess(String token);

        /**
         * token获取失败
         */
        void onTokenFailure();
    }
}
