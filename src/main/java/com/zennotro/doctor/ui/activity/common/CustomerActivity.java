package com.zennotro.doctor.ui.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.ui.CommonWebViewActivity;

/**
 * 在线客服: the customer-service chat page, shown by the common web page screen.
 */
public class CustomerActivity extends CommonWebViewActivity {

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, CustomerActivity.class);
        intent.putExtra("title", "在线客服");
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
