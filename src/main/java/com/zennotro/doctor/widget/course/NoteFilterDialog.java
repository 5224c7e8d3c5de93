/*
 * Drop-down filter panel shown directly under a header view; it lists catalog entries and passes a
 * chosen tag string to ClickCallback. The constructor builds a focusable PopupWindow around the
 * inflated content and appends a full-size translucent view below it. setCourseData must be called
 * to attach an adapter before the list shows anything. Every way the popup closes, including a tap
 * on the translucent area or a call to dismiss, passes through the PopupWindow's dismiss listener,
 * which reports onDismiss.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.NoteCatalogFilterAdapter;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

import java.util.List;

public class NoteFilterDialog extends BasePopupWindow implements View.OnClickListener {

    /**
     * Anchor view. show places the popup's top-left corner at this view's bottom-left corner, with
     * no offset.
     */
    private View mHeader;

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private TextView tvCourseName;
    private ImageView ivArrow;

    private NoteCatalogFilterAdapter catalogAdapter;

    private List<CourseCatalogBean> parentList;
    private String courseId;
    private String courseName;

    private ClickCallback callback;

    public NoteFilterDialog(@NonNull Context context, View header) {
        super(context);
        this.mHeader = header;
        configView();
    }

    private void configView() {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_note_filter_dialog, null);

        recyclerView = contentView.findViewById(R.id.recyclerView);
        tvCourseName = contentView.findViewById(R.id.tv_course_name);
        ivArrow = contentView.findViewById(R.id.iv_arrow);
        tvCourseName.setOnClickListener(this);
        ivArrow.setOnClickListener(this);

        // Passing true makes the popup focusable, so it receives key events such as back and
        // closes on them.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) callback.onDismiss();
        });

        // Dimmed area below the content; tapping it closes the popup
        View outside = new View(context);
        outside.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outside.setBackgroundColor(getColorWithAlpha(0.2f, 0xFF000000));
        contentView.addView(outside);
        outside.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show() {
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * Stores the values and rebuilds the tag list over them.
     */
    public void setCourseData(List<CourseCatalogBean> list, String courseId, String courseName) {
        parentList = list;
        this.courseId = courseId;
        this.courseName = courseName;
        initAdapter();
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a fresh adapter and layout manager on every call, replacing whatever list was shown.
     * Tag clicks are forwarded only while a callback is set. The field is read at click time, so
     * setCallback may come after this.
     */
    private void initAdapter() {
        catalogAdapter = new NoteCatalogFilterAdapter(parentList);
        catalogAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(catalogAdapter);

        catalogAdapter.setListener(tag -> {
            if (callback != null) {
                callback.onCallback(tag);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public interface ClickCallback {
        void onDismiss();

        void onCallback(String tag);
    }
}
