// Stand-in for the one-key login SDK (com.mobile.auth.gatewayauth, not served here): only the members this app calls.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
