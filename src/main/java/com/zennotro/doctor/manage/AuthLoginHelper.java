/*
 * Wraps a phone-number gateway auth SDK for one-tap login. initAuthLogin configures the SDK and
 * its auth page, then requests a login token; the result arrives later through
 * mTokenResultListener. On success the token goes to the caller's OneKeyLoginCallback; on failure
 * onTokenFailure is called and the page is closed. In both cases the SDK listener is cleared
 * afterwards. The helper lives in a static field, so each call to initAuthLogin replaces the
 * previous callback.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zennotro.doctor.ui.activity.login.onelogin.BaseUIConfig;
import com.zennotro.doctor.util.LogUtil;

public class AuthLoginHelper {

    private static AuthLoginHelper loginHelper;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private BaseUIConfig mUIConfig;
    private OneKeyLoginCallback loginCallback;

    /**
     * Created lazily on the first call, without locking.
     */
    public static AuthLoginHelper getLoginHelper() {
        if (loginHelper == null) {
            loginHelper = new AuthLoginHelper();
        }
        return loginHelper;
    }

    public void initAuthLogin(Activity activity, OneKeyLoginCallback listener) {
        this.loginCallback = listener;
        // The SDK helper is obtained with the listener field, so every token result reaches
        // mTokenResultListener below.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
        mUIConfig = BaseUIConfig.init(activity, mPhoneNumberAuthHelper);
        mPhoneNumberAuthHelper.checkEnvAvailable(); // 检测终端网络环境是否支持

        mUIConfig.configAuthPage();
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(true);
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        mPhoneNumberAuthHelper.getLoginToken(activity, 3000);
    }


    /**
     * Clearing the SDK listener after forwarding the token stops any further results from reaching
     * the callback.
     */
    public void getResultWithToken(String token) {
        LogUtil.e("请求---token=" + token);
        if (loginCallback != null) {
            loginCallback.onTokenSuccess(token);
        }
        mPhoneNumberAuthHelper.setAuthListener(null);
    }

    private final TokenResultListener mTokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String s) {
            try {
                TokenRet tokenRet = TokenRet.fromJson(s);
                // Only two result codes are acted on: 600001 just logs, and 600000 extracts the
                // token and forwards it. Any other code, and any parse exception, is dropped
                // without calling the callback.
                if ("600001".equals(tokenRet.getCode())) {
                    LogUtil.i("请求---唤起授权页成功：" + s);
                } else if ("600000".equals(tokenRet.getCode())) {
                    LogUtil.i("请求---获取token成功：" + s);
                    String token = tokenRet.getToken();
                    getResultWithToken(token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTokenFailed(String s) {
            LogUtil.e("请求---获取token失败：" + s);
            if (loginCallback != null) {
                loginCallback.onTokenFailure();
            }
            mPhoneNumberAuthHelper.hideLoginLoading();
            mPhoneNumberAuthHelper.quitLoginPage();
            mPhoneNumberAuthHelper.setAuthListener(null);
        }
    };

    public interface OneKeyLoginCallback {
        void onTokenSuccess(String token);

        void onTokenFailure();
    }

    /**
     * 释放资源
     */
    public void quitLoginPage() {
        // Because the helper is nulled here, initAuthLogin must run again before another login.
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
            mPhoneNumberAuthHelper = null;
        }
    }

}
