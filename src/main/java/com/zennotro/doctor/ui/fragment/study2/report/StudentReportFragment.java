/*
 * Displays one student's slide lab report in read-only form. initView reads the fragment arguments
 * first, because the type argument decides which layout is visible: a report-content section for
 * types 1 and 4, or diagnosis and bottom sections for any other type. loadNetData asks the
 * presenter for the report detail. onReportDetailSuccess fills the header, the image grid and the
 * text fields of the section that initView made visible. Tapping an image opens a full-screen
 * preview of the report's images.
 */
package com.zennotro.doctor.ui.fragment.study2.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.ImageAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.slide.SlideReportContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.slide.SlideReportBean;
import com.zennotro.doctor.entity.slide.SlideReportDetailBean;
import com.zennotro.doctor.presenter.slide.SlideReportPresenter;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class StudentReportFragment extends BaseMvpFragment<SlideReportPresenter> implements SlideReportContract.View {
    private LinearLayout llReportContent, llDiagnoseArea, llBottomContent;
    private TextView tv_name;
    private TextView tv_score;
    private TextView tv_report_name;
    private TextView tv_class_name;
    private TextView tv_stu_code;
    private TextView tv_address;
    private TextView tv_time;
    private TextView tv_slide_name;
    /** 实验报告内容 */
    private TextView tv_report_content;
    /** 结果与讨论 */
    private TextView tv_report_discuss;
    /** 主要诊断依据 */
    private TextView tv_zdyd;
    /** 诊断结果 */
    private TextView tv_zd;

    private TextView tv_qucai;
    private TextView tv_ran_se;
    private TextView tv_zoom;
    /**
     * Backing list handed to the image adapter at construction; later updates go through the
     * adapter's data methods.
     */
    private final List<ImageBean> list = new ArrayList<>();
    private ImageAdapter imageAdapter;

    private RecyclerView recyclerView;
    private String reportId, reportName, coursewareId;
    /**
     * Stays 0 when the fragment has no arguments, and 0 falls into the diagnosis layout branch,
     * not the report-content branch.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_student_report;
    }

    @Override
    protected void initView(View view) {
        // Must run before the visibility switch below, since that switch reads type.
        getIntentValue();
        tv_name = view.findViewById(R.id.tv_name);
        tv_score = view.findViewById(R.id.tv_score);
        tv_report_name = view.findViewById(R.id.tv_report_name);
        tv_class_name = view.findViewById(R.id.tv_class_name);
        tv_stu_code = view.findViewById(R.id.tv_stu_code);
        tv_address = view.findViewById(R.id.tv_address);
        tv_time = view.findViewById(R.id.tv_time);
        tv_slide_name = view.findViewById(R.id.tv_slide_name);

        llReportContent = view.findViewById(R.id.ll_report_content);
        tv_report_content = view.findViewById(R.id.tv_report_content);
        tv_report_discuss = view.findViewById(R.id.tv_report_discuss);

        llDiagnoseArea = view.findViewById(R.id.ll_diagnose_area);
        tv_zdyd = view.findViewById(R.id.tv_zdyd);
        tv_zd = view.findViewById(R.id.tv_zd);

        llBottomContent = view.findViewById(R.id.ll_bottom_content);
        tv_qucai = view.findViewById(R.id.tv_qucai);
        tv_ran_se = view.findViewById(R.id.tv_ran_se);
        tv_zoom = view.findViewById(R.id.tv_zoom);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Example: type 4 shows only the report-content section; type 2 hides it and shows the
        // diagnosis and bottom sections.
        if (type == 1 || type == 4) {
            llReportContent.setVisibility(View.VISIBLE);
            llDiagnoseArea.setVisibility(View.GONE);
            llBottomContent.setVisibility(View.GONE);
        } else {
            llDiagnoseArea.setVisibility(View.VISIBLE);
            llReportContent.setVisibility(View.GONE);
            llBottomContent.setVisibility(View.VISIBLE);
        }
        initAdapter();
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            reportId = getArguments().getString("id");
            reportName = getArguments().getString("name");
            coursewareId = getArguments().getString("coursewareId");
            // The default of 1 applies only when arguments exist but lack the type key.
            type = getArguments().getInt("type", 1);
        }
    }

    private void initAdapter() {
        imageAdapter = new ImageAdapter(list, false);
        // The grid is view-only here; the adapter is told not to allow editing.
        imageAdapter.setCanEdit(false);
        // Three images per row.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 3));//创建布局管理
        recyclerView.setAdapter(imageAdapter);
        // Only entries whose type is 1 go into the preview list. The starting index is the tapped
        // image's position within that filtered list.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            //获取图片路径
            List<String> paths = new ArrayList<>();
            int index = 0;
            // Example: entries with types [1, 2, 1, 1] and a tap at position 3 give paths of three
            // images and index 2, because type 1 entries sit at positions 0 and 2 before the tap.
            // If the tapped entry is not type 1, index lands on the next type 1 entry after it.
            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                ImageBean b = imageAdapter.getData().get(i);
                if (b.type == 1) {
                    if (i < position) {
                        index++;
                    }
                    paths.add(b.path);
                }
            }
            ImagePreview
                    .getInstance()
                    .setContext(getActivity())
                    .setIndex(index)
                    .setShowDownButton(false)
                    .setImageList(paths)
                    .start();
        });
        // When the adapter reports an item through this callback, that item is removed from the
        // grid.
        imageAdapter.setCallback(data -> imageAdapter.removeItem(data));
    }

    /**
     * Creates and attaches the presenter on first use only; later loads reuse the same instance.
     */
    private SlideReportPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SlideReportPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void loadNetData() {
        // A non-empty coursewareId takes priority, and reportId is sent only when coursewareId is
        // null or empty.
        if (ZMStringUtil.isNotEmpty(coursewareId)) {
            getPresenter().getReportDetail(coursewareId);
        } else {
            getPresenter().getReportDetail(reportId);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onReportDetailSuccess(SlideReportDetailBean data) {
        // A null response or a missing report model leaves every view as it was.
        if (data == null) {
            return;
        }
        SlideReportBean bean = data.reportModel;
        if (bean == null) {
            return;
        }
        tv_name.setText(bean.studentName);

        // A score of 0 hides the score view; a score of 85 shows "85" followed by the points
        // character.
        if (data.score == 0) {
            tv_score.setVisibility(View.GONE);
        } else {
            tv_score.setVisibility(View.VISIBLE);
            tv_score.setText(data.score + "分");
        }

        tv_report_name.setText(bean.reportName);
        tv_class_name.setText(bean.orgName);
        tv_stu_code.setText(bean.innerId);
        tv_address.setText(bean.site);
        tv_time.setText(bean.experimentalTime);
        tv_slide_name.setText(bean.slideName);
        // Clears the old images before setting the new list, so a repeated load does not stack
        // images from the previous response.
        imageAdapter.getData().clear();
        imageAdapter.setData(bean.getImgList());
        // Uses the same type split as initView, so the text goes into the section that is visible;
        // the same mainPoint and diagnose values feed different views in each layout.
        if (type == 1 || type == 4) {
            tv_report_content.setText(bean.mainPoint);
            tv_report_discuss.setText(bean.diagnose);
        } else {
            tv_zdyd.setText(bean.mainPoint);
            tv_zd.setText(bean.diagnose);
            tv_qucai.setText(bean.materials);
            tv_ran_se.setText(bean.dye);
            // The magnification ratio is shown with a times suffix, for example 40 shown as "40"
            // plus that suffix.
            tv_zoom.setText(bean.ratio + "倍");
        }
    }

    @Override
    public void onSaveReportSuccess(Integer data) {

    }
}
