/*
 * Screen for entering an appeal. It opens with a notice id passed as an intent extra, applies
 * light mode and the 申诉 title, and attaches a notice-detail presenter without sending any request
 * through it.
 */
package com.zennotro.doctor.ui.activity.study.college;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.course.college.CollegeCourseNoticeDetailContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.presenter.course.college.CollegeCourseNoticeDetailPresenter;

/**
 * <pre>
 * describe:申诉输入
 * </pre>
 */
public class AppealInputActivity extends BaseMvpActivity<CollegeCourseNoticeDetailPresenter> implements
        CollegeCourseNoticeDetailContract.View {

    /**
     * Puts noticeId under the key "noticeId" and launches this screen from the calling activity.
     */
    public static void startActivity(Activity context, int noticeId) {
        Intent intent = new Intent(context, AppealInputActivity.class);
        intent.putExtra("noticeId",noticeId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("申诉");
    }

    @Override
    protected void initData() {
        // Creates and attaches the presenter only when none exists yet, so a repeated initData
        // keeps the one already attached.
        if (mPresenter == null) {
            mPresenter = new CollegeCourseNoticeDetailPresenter();
            mPresenter.attachView(this);
        }
    }

    private void getIntentValue() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_appeal_input;
    }

    @Override
    public void onNoticeListSuccess(NoticeBean noticeBean) {

    }
}
