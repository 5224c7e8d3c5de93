// Stand-in for the one-key login SDK (com.mobile.auth.gatewayauth, not served here): only the members this app calls.
package com.mobile.auth.gatewayauth;

/**
 * Look of the sign-in page; the stand-in shows no page, so the settings are taken and dropped.
 */
public class AuthUIConfig {

    public static class Builder {
        public Builder setPageBackgroundPath(String value) {
            return this;
        }

        public Builder setNavHidden(boolean value) {
            return this;
        }

        public Builder setStatusBarHidden(boolean value) {
            return this;
        }

        public Builder setLightColor(boolean value) {
            return this;
        }

        public Builder setStatusBarColor(int value) {
            return this;
        }

        public Builder setWebViewStatusBarColor(int value) {
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            return this;
        }

        public Builder setLogoImgPath(String value) {
            return this;
        }

        public Builder setLogoWidth(int value) {
            return this;
        }

        public Builder setLogoHeight(int value) {
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            return this;
        }

        public Builder setNumberColor(int value) {
            return this;
        }

        public Builder setNumberSizeDp(int value) {
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            return this;
        }

        public Builder setSloganTextSizeDp(int value) {
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            return this;
        }

        public Builder setSloganTextColor(int value) {
            return this;
        }

        public Builder setLogBtnText(String value) {
            return this;
        }

        public Builder setLogBtnBackgroundPath(String value) {
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            return this;
        }

        public Builder setPrivacyBefore(String value) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String value) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean value) {
            return this;
        }

        public Builder setProtocolShakePath(String value) {
            return this;
        }

        public Builder setProtocolAction(String value) {
            return this;
        }

        public Builder setPackageName(String value) {
            return this;
        }

        public Builder setBottomNavColor(int value) {
            return this;
        }

        public Builder setWebNavTextSizeDp(int value) {
            return this;
        }

        public Builder setScreenOrientation(int value) {
            return this;
        }

        /**
         * Returns an empty config that holds none of the values passed to the setters above, so
         * setAuthUIConfig has nothing to apply; the SDK's builder carries each setting into the
         * config it creates.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
