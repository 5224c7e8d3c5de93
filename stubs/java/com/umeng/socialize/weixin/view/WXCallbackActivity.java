// Stand-in for the umeng share SDK's WeChat callback screen (not served here): only what this app uses.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * No share or WeChat sign-in service stands behind this stand-in: a callback that reaches it is
 * not handled, nobody is signed in, and the screen closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
