/*
 * A drop-down popup listing college names in a RecyclerView, anchored under a header view. The
 * list is filled once at construction with fixed entries. A tap marks the row in the adapter and
 * reports its name through ClickCallback. A translucent black cover added below the list closes
 * the popup when tapped. The inherited context and getColorWithAlpha come from BasePopupWindow.
 */
package com.zennotro.doctor.widget.teacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherMajorAdapter;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TeacherBigMajorFilterDialog extends BasePopupWindow {
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private List<String> list = new ArrayList<>();
    private TeacherMajorAdapter mAdapter;
    private View mHeader;
    private ClickCallback callback;

    public TeacherBigMajorFilterDialog(Context context, View header) {
        super(context);
        this.mHeader = header;
        configView();
    }

    private void configView() {
        // A null root is used because the layout becomes the PopupWindow's content rather than
        // part of an existing view tree.
        @SuppressLint("InflateParams") LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.view_teacher_student_major_dialog, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        initAdapter();
        // Focusable true lets the back key and outside touches close the popup.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(this::dismiss);

        // Added after the inflated children, this full-size view fills the space left below the
        // list with 20% black, and a tap on it closes the popup.
        View viewCover = new View(context);
        viewCover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewCover.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        contentView.addView(viewCover);
        viewCover.setOnClickListener(view -> popupWindow.dismiss());
    }

    public void show(String currentSort) {
        // The popup opens directly at the header's bottom-left corner, with no offset.
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    private void initAdapter() {
        list.add("全部学院");
        list.add("护理学院");
        list.add("临床医学院");
        list.add("病例学院");
        list.add("口腔学院");
        list.add("护理学院");
        mAdapter = new TeacherMajorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // The selection is marked before the callback runs. The name comes from the adapter's data
        // at the tapped position, which also matches the index into the fixed list.
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            mAdapter.setSelectPos(i);
            String typeName = mAdapter.getData().get(i);
            if (callback != null) {
                callback.onCallback(typeName);
            }
        });
    }

    public interface ClickCallback {
        void onCallback(String gradeName);
    }


    /**
     * Null-safe, and also used as the popup's own dismiss listener.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Read at tap time, so it may be set after construction.
     */
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
