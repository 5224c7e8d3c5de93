/*
 * Shows one course notice. The notice id comes from the launching intent, and initData asks the
 * presenter for the notice. onNoticeListSuccess then writes its title, time and content into three
 * text views.
 */
package com.zennotro.doctor.ui.activity.study.college;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.course.college.CollegeCourseNoticeDetailContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.presenter.course.college.CollegeCourseNoticeDetailPresenter;

public class NoticeDetailActivity extends BaseMvpActivity<CollegeCourseNoticeDetailPresenter> implements CollegeCourseNoticeDetailContract.View {
    private int noticeId;
    private TextView tvNoticeTitle;
    private TextView tvNoticeTime;
    private TextView tvNoticeDetail;

    public static void startActivity(Activity activity, int noticeId) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("noticeId", noticeId);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // A missing extra gives 0, which is still sent as the notice id.
        noticeId = getIntent().getIntExtra("noticeId", 0);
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

        tvNoticeTitle = findViewById(R.id.tv_notice_title);
        tvNoticeTime = findViewById(R.id.tv_notice_time);
        tvNoticeDetail = findViewById(R.id.tv_notice_detail);
    }

    private void initViewAction(NoticeBean noticeBean) {
        // A null result leaves the views as they were laid out.
        if (noticeBean == null) {
            return;
        }

        tvNoticeTitle.setText(noticeBean.title);
        tvNoticeTime.setText(noticeBean.getNoticeTime());
        tvNoticeDetail.setText(noticeBean.content);
    }

    @Override
    protected void initData() {
        // Creates and attaches the presenter only if none exists yet, then requests the notice.
        if (mPresenter == null) {
            mPresenter = new CollegeCourseNoticeDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getNoticeDetail(noticeId);
    }

    @Override
    public void onNoticeListSuccess(NoticeBean noticeBean) {
        initViewAction(noticeBean);
    }
}
