/*
 * Pop-up menu with edit, delete and report entries, anchored to a header view, that forwards the
 * picked entry to a callback. The content view is inflated once in the constructor. Each show
 * wraps it in a new PopUtils, which dismiss and the click handler then use. Every entry closes the
 * pop-up first and then calls its matching callback method.
 */
package com.zennotro.doctor.widget.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.PopUtils;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

/**
 * 标本库更多操作弹窗
 */
public class TeacherSlideLibMoreDialog extends BasePopupWindow implements View.OnClickListener {
    private View mHeader;
    private PopUtils popUtils;
    private ClickCallback callback;
    /**
     * The layout root must be a RelativeLayout for the cast; the same view is reused by each
     * PopUtils.
     */
    private RelativeLayout view;

    public TeacherSlideLibMoreDialog(Context context, View v) {
        super(context);
        mHeader = v;
        configView();
    }

    private void configView() {
        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_teacher_slide_lib_more_dialog, null);

        TextView tvEdit = view.findViewById(R.id.tv_edit);
        TextView tvDelete = view.findViewById(R.id.tv_delete);
        TextView tvReport = view.findViewById(R.id.tv_report);

        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvReport.setOnClickListener(this);
    }

    public void show(String tips) {

        // Replaces any earlier PopUtils; dismiss before the first show does nothing because
        // popUtils is still null.
        popUtils = new PopUtils(mHeader, view);
        popUtils.showPop();
    }

    public void dismiss() {
        if (popUtils != null) {
            popUtils.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // All three entries share this listener; the view id picks the callback method, and other
        // ids do nothing.
        int id = v.getId();
        if (id == R.id.tv_edit) {
            popUtils.dismiss();
            if (callback != null) {
                callback.onEditClick();
            }

        } else if (id == R.id.tv_delete) {
            popUtils.dismiss();
            if (callback != null) {
                callback.onDeleteClick();
            }
        } else if (id == R.id.tv_report) {
            popUtils.dismiss();
            if (callback != null) {
                callback.onReportClick();
            }
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Implementers handle all three entries; the callback is optional, and while it is null a tap
     * only closes the pop-up.
     */
    public interface ClickCallback {
        void onEditClick();

        void onDeleteClick();

        void onReportClick();
    }
}
