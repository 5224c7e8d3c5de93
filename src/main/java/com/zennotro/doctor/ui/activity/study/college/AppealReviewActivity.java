/*
 * Shows the title, time and body of a single notice. The caller passes a notice id through
 * startActivity, and initView reads it and finds the three text views. initData then asks the
 * presenter for that notice's detail. The presenter's onNoticeListSuccess callback fills the views
 * with the result.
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

/**
 * <pre>
 * describe:申诉
 * </pre>
 */
public class AppealReviewActivity extends BaseMvpActivity<CollegeCourseNoticeDetailPresenter> implements
        CollegeCourseNoticeDetailContract.View {

    private TextView tvNoticeTitle;
    private TextView tvNoticeTime;
    private TextView tvNoticeDetail;

    private int noticeId;

    public static void startActivity(Activity context, int noticeId) {
        Intent intent = new Intent(context, AppealReviewActivity.class);
        intent.putExtra("noticeId", noticeId);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        // Falls back to 0 when the extra is absent, and that 0 is then what getNoticeDetail
        // receives.
        noticeId = getIntent().getIntExtra("noticeId", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        // noticeId is set only here, so initData requests the passed id only if this has already
        // run.
        getIntentValue();
        titleBar.initHead("公告详情");
        tvNoticeTitle = findViewById(R.id.tv_notice_title);
        tvNoticeTime = findViewById(R.id.tv_notice_time);
        tvNoticeDetail = findViewById(R.id.tv_notice_detail);
    }

    private void initViewAction(NoticeBean data) {
        // A null result leaves the views with their layout contents instead of throwing on the
        // field reads.
        if (data == null) {
            return;
        }
        tvNoticeTitle.setText(data.title);
        tvNoticeTime.setText(data.getNoticeTime());
        tvNoticeDetail.setText(data.content);
    }

    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = new CollegeCourseNoticeDetailPresenter();
            mPresenter.attachView(this);
        }
        // Runs on every initData call, even when the presenter already existed, so each call
        // issues a fresh detail request.
        mPresenter.getNoticeDetail(noticeId);
    }

    @Override
    public void onNoticeListSuccess(NoticeBean noticeBean) {
        initViewAction(noticeBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_notice_detail;
    }
}
