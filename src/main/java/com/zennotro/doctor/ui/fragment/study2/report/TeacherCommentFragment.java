/*
 * Shows a teacher's correction remark and its correction time for one report. initView reads the
 * report id from the "id" argument. loadNetData creates and attaches the presenter on first call
 * and requests the correction for that id. onReportCorrectionSuccess then writes the remark and
 * the time into two text views.
 */
package com.zennotro.doctor.ui.fragment.study2.report;

import android.view.View;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.course.college.LearningPathReportCorrectionContract;
import com.zennotro.doctor.entity.learn.LearnPathReportCorrectionBean;
import com.zennotro.doctor.presenter.course.college.LearningPathReportCorrectionPresenter;

public class TeacherCommentFragment extends BaseMvpFragment<LearningPathReportCorrectionPresenter> implements LearningPathReportCorrectionContract.View {
    private String reportId;
    private TextView tvCorrection;
    private TextView tvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_teacher_commment;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            reportId = getArguments().getString("id");
        }
    }

    @Override
    protected void initView(View view) {
        // Runs before any request, so loadNetData has the id; without arguments the id stays null
        // and null is what gets requested.
        getIntentValue();
        tvCorrection = view.findViewById(R.id.tv_correction);
        tvTime = view.findViewById(R.id.tv_time);
    }

    @Override
    public void loadNetData() {
        // The presenter is built once and reused on later loads.
        if (mPresenter == null) {
            mPresenter = new LearningPathReportCorrectionPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getLearningPathReportCorrection(reportId);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onReportCorrectionSuccess(LearnPathReportCorrectionBean data) {
        // A null response leaves both views unchanged.
        if (data == null) {
            return;
        }
        tvCorrection.setText(data.remark);
        // The time is shown after a fixed label, using the bean's getTime value.
        tvTime.setText("批改时间：" + data.getTime());
    }
}
