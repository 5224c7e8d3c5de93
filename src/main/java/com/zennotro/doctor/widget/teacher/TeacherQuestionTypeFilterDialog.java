/*
 * Drop-down filter panel with two lists anchored under a header view. One list holds three fixed
 * type labels and the other holds five fixed codes. The constructor fills both RecyclerViews
 * through TeacherMajorAdapter, then wraps the view in a focusable full-width PopupWindow. A tinted
 * overlay added last closes the popup on tap. A tap in either list marks the row selected in that
 * list only, shows its label in a toast and reports the label and position through the same
 * onCallback. Positions 0 to 2 occur in both lists, so only the label tells them apart. Every
 * close reaches onDismiss.
 */
package com.zennotro.doctor.widget.teacher;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherMajorAdapter;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TeacherQuestionTypeFilterDialog extends BasePopupWindow {
    private PopupWindow popupWindow;
    private View mHeader;
    private ClickCallback callback;
    private RecyclerView recyclerView, recyclerView2;
    private TeacherMajorAdapter mAdapter, mAdapter2;

    /**
     * Final lists filled once from configView; each becomes the data of its own adapter.
     */
    private final List<String> list = new ArrayList<>();
    private final List<String> child = new ArrayList<>();

    public TeacherQuestionTypeFilterDialog(Context context, View v) {
        super(context);
        mHeader = v;
        configView();
    }

    private void configView() {
        // The layout root must be a LinearLayout holding both recyclerView and recyclerView2, or
        // the cast or later calls on the views fail.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_teacher_chapter_class_hour_dialog, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        initAdapter();
        initAdapter2();

        // Created after both adapters so the popup wraps the complete view; focusable, so the back
        // key can close it.
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });

        // Appended after both lists; black at alpha 0.2 fills the rest of the popup, and a tap
        // closes it and so triggers onDismiss.
        View gray = new View(context);
        gray.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gray.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        view.addView(gray);
        gray.setOnClickListener(view1 -> popupWindow.dismiss());
    }

    public void show(String text) {
        // Opens directly under mHeader with no offset.
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    private void initAdapter() {
        list.add("单选");
        list.add("多选");
        list.add("判断");
        mAdapter = new TeacherMajorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only this adapter's highlight changes; the second list keeps its own selected row.
            mAdapter.setSelectPos(position);
            String name = mAdapter.getData().get(position);
            ToastUtil.showShort("name=" + name);
            // For example, tapping "判断" sends ("判断", 2).
            if (callback != null) {
                callback.onCallback(name, position);
            }
        });
    }

    private void initAdapter2() {
        child.add("A1");
        child.add("A2");
        child.add("A3");
        child.add("A4");
        child.add("B1");
        mAdapter2 = new TeacherMajorAdapter(child);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener((adapter, view, position) -> {
            // For example, tapping "B1" sends ("B1", 4); a tap on "A1" sends position 0, the same
            // as "单选" in the first list.
            mAdapter2.setSelectPos(position);
            String name = mAdapter2.getData().get(position);
            ToastUtil.showShort("name=" + name);
            if (callback != null) {
                callback.onCallback(name, position);
            }
        });
    }

    /**
     * Closing here also runs the dismiss listener, so the callback's onDismiss fires.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * pos is a boxed Integer, filled from the adapter's int position.
     */
    public interface ClickCallback {
        void onCallback(String name, Integer pos);

        void onDismiss();
    }
}
