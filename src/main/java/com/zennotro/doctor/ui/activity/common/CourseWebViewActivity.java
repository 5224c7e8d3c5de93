package com.zennotro.doctor.ui.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.ui.CommonWebViewActivity;

/**
 * 课件网页: courseware pages and the PDF viewer, shown by the common web page screen.
 */
public class CourseWebViewActivity extends CommonWebViewActivity {

    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, CourseWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
