// Stand-in for the one-key login SDK (com.mobile.auth.gatewayauth, not served here): only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * No carrier sign-in can be had here, so asking for a login token always ends in
 * TokenResultListener.onTokenFailed (code "600011"): the stand-in never signs anyone in. The
 * page settings are taken and dropped, since no sign-in page is shown.
 */
public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable() {
    }

    public void getLoginToken(Context context, int timeout) {
        if (authListener != null) {
            authListener.onTokenFailed("{\"code\":\"600011\",\"msg\":\"one-key login is not available\"}");
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    public void userControlAuthPageCancel() {
    }

    public void closeAuthPageReturnBack(boolean close) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }
}
