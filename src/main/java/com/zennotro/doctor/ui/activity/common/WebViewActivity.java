package com.zennotro.doctor.ui.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.ui.CommonWebViewActivity;

/**
 * 网页: agreements, banners and message links, shown by the common web page screen.
 */
public class WebViewActivity extends CommonWebViewActivity {

    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
