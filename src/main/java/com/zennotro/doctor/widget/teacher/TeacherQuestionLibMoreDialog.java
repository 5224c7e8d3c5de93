/*
 * Shows a small pop-up menu with edit and delete entries next to a header view and forwards the
 * chosen entry to a callback. The content view is inflated once in the constructor, and each show
 * wraps it in a new PopUtils. dismiss and the click handler both act on the most recent PopUtils.
 * Each entry closes the pop-up before it calls the callback.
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
 * 题库更多操作弹窗
 */
public class TeacherQuestionLibMoreDialog extends BasePopupWindow implements View.OnClickListener {
    private View mHeader;
    private PopUtils popUtils;
    private ClickCallback callback;
    /**
     * Inflated once and reused by every PopUtils that show creates; the layout root must be a
     * RelativeLayout for the cast.
     */
    private RelativeLayout view;

    public TeacherQuestionLibMoreDialog(Context context, View v) {
        super(context);
        mHeader = v;
        configView();
    }

    private void configView() {
        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_teacher_question_lib_more_dialog, null);

        TextView tvEdit = view.findViewById(R.id.tv_edit);
        TextView tvDelete = view.findViewById(R.id.tv_delete);

        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    /**
     * Makes a fresh PopUtils on every call; dismiss before the first show does nothing because
     * popUtils is still null.
     */
    public void show(String tips) {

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
        // Both entries share this listener, so the view id decides which callback method runs;
        // other ids do nothing.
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
        }
    }

    /**
     * Optional; while it is null, a tap still closes the pop-up but reports nothing.
     */
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onEditClick();

        void onDeleteClick();
    }
}
