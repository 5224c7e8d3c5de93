// Stand-in for the one-key login SDK (com.mobile.auth.gatewayauth, not served here): only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * A custom view the app adds to the sign-in page; the stand-in shows no page, so nothing is kept.
 */
public class AuthRegisterViewConfig {

    public static class Builder {
        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
