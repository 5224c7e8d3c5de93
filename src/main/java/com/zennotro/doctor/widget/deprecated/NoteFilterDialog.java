/*
 * Provides a drop-down popup under a header view that lists a course's catalog entries and
 * forwards a picked entry's string to a callback. configView builds the focusable PopupWindow and
 * a dimming overlay that closes it on tap, and every close is reported through onDismiss.
 * setCourseData must be called for entries to appear, since it is the only path that creates and
 * attaches the adapter. show() only displays what is already bound.
 */
package com.zennotro.doctor.widget.deprecated;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.NoteCatalogFilterAdapter;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

import java.util.List;

@Deprecated
public class NoteFilterDialog extends BasePopupWindow implements View.OnClickListener {

    private View mHeader;

    private ImageView ivArrow;
    private TextView tvCourseName;
    private RecyclerView recyclerView;

    private PopupWindow popupWindow;

    private ClickCallback callback;
    private NoteCatalogFilterAdapter catalogAdapter;
    /**
     * Handed to the adapter as is each time initAdapter runs.
     */
    private List<CourseCatalogBean> parentList;
    private String courseId;
    private String courseName;

    public NoteFilterDialog(Context context, View header) {
        super(context);
        mHeader = header;
        configView();
    }

    private void configView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_note_filter_dialog, null);
        recyclerView = layout.findViewById(R.id.recyclerView);
        tvCourseName = layout.findViewById(R.id.tv_course_name);
        ivArrow = layout.findViewById(R.id.iv_arrow);
        tvCourseName.setOnClickListener(this);
        ivArrow.setOnClickListener(this);

        // Focusable, full width and wrapping content height; the dismiss listener below fires on
        // every close.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
        // The full-size view tinted black at 0.2 alpha is added after the list, and tapping it
        // closes the popup.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        layout.addView(view);
        view.setOnClickListener((v) -> {
            popupWindow.dismiss();
        });
    }

    public void show() {
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_course_name:
        }
    }

    /**
     * This stores the values and then rebuilds the adapter so the list shows the new data.
     */
    public void setCourseData(List<CourseCatalogBean> parentList, String courseId, String courseName) {
        this.parentList = parentList;
        this.courseId = courseId;
        this.courseName = courseName;
        // The adapter is rebuilt rather than updated, so each call replaces the previous adapter
        // and its listener.
        initAdapter();
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    private void initAdapter() {
        // A new adapter is created on every call and marked top level before it is attached.
        catalogAdapter = new NoteCatalogFilterAdapter(parentList);
        catalogAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(catalogAdapter);
        // The adapter's string is passed on unchanged; with no callback set, the pick is dropped.
        catalogAdapter.setListener(s -> {
            if (callback != null) {
                callback.onCallback(s);
            }
        });
    }

    public interface ClickCallback {
        void onDismiss();

        void onCallback(String content);
    }

}
