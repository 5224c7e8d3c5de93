/*
 * Opens a notice detail screen with a fixed title bar. The starter turns the integer notice id
 * into a String extra, and initView reads that extra and the title extra back into fields.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseMvpActivity {

    private String noticeId, title;

    public static void startActivity(Activity activity, int noticeId, String title) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        // Stored as a String, so it must be read with getStringExtra, as getIntentValue does.
        // getIntExtra would return its default instead.
        intent.putExtra("noticeId", String.valueOf(noticeId));
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_notice_detail;
    }

    @Override
    protected void initView() {
        setLightMode();

        getIntentValue();
        titleBar.initHead("公告详情");
    }

    private void getIntentValue() {
        noticeId = getIntent().getStringExtra("noticeId");
        title = getIntent().getStringExtra("title");
    }
}
