/*
 * Notice detail screen that receives a notice id and a title through intent extras and shows a
 * fixed title bar text.
 */
package com.zennotro.doctor.ui.activity.course.collage;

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
        // The int id is stored as a String because getIntentValue reads it with getStringExtra,
        // which returns null for an int extra.
        intent.putExtra("noticeId", String.valueOf(noticeId));
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        noticeId = getIntent().getStringExtra("noticeId");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("公告详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_notice_detail;
    }
}
