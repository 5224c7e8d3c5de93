/*
 * Shows a drop-down list of eighteen fixed major names under a header view and reports each tap
 * through a callback. configView inflates the shared list layout, fills the list, wraps the layout
 * in a focusable PopupWindow that is full width and as tall as its content, and appends a dimmed
 * view that dismisses the popup when tapped. A tap marks the row selected by position and sends
 * its text to onCallback, and the popup stays open.
 */
package com.zennotro.doctor.widget.teacher;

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

public class TeacherMajorFilterDialog extends BasePopupWindow {

    private RecyclerView recyclerView;
    private TeacherMajorAdapter mAdapter;
    /**
     * Rows of the list. Entries repeat, and each copy is still its own row.
     */
    private final List<String> list = new ArrayList<>();
    private PopupWindow popupWindow;

    private ClickCallback callback;
    private View mHeader;


    public interface ClickCallback {
        void onCallback(String name);
    }


    public TeacherMajorFilterDialog(Context context, View header) {
        super(context);
        // Kept as the anchor for showAsDropDown.
        this.mHeader = header;
        configView();
    }

    private void configView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_teacher_student_major_dialog, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        initAdapter();
        //利用view创建一个PopupWindow
        popupWindow = new PopupWindow(view, -1, -2, true);
        //设置popupWindow消失监听
        popupWindow.setOnDismissListener(this::dismiss);
        //创建一个view作为PopupWindow的子View
        View pView = new View(context);
        // -1 is MATCH_PARENT for width and height.
        pView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        //设置view的背景色，这是我们PopWind出来效果的主要代码。
        pView.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        // Added after the list, so it is the last child of the LinearLayout.
        view.addView(pView);
        //给PopupWindow的子View添加点击事件，即点击Dialog外部就让PopupWindow消失
        pView.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show(String name) {
        //让popupWindow在view的左下角显示
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    /**
     * Called once, from configView. It appends all eighteen entries in order and then binds the
     * adapter with a vertical LinearLayoutManager.
     */
    private void initAdapter() {
        list.add("全部专业");
        list.add("基础医学");
        list.add("临床医学");
        list.add("基础医学");
        list.add("临床医学");
        list.add("基础医学");
        list.add("临床医学");
        list.add("基础医学");
        list.add("基础医学");
        list.add("临床医学");
        list.add("基础医学");
        list.add("基础医学");
        list.add("临床医学");
        list.add("基础医学");
        list.add("基础医学");
        list.add("临床医学");
        list.add("基础医学");
        list.add("临床医学");
        mAdapter = new TeacherMajorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // Selection is by position, so only the tapped row is highlighted even when other rows
        // hold the same text. The callback receives just the text, so rows 1 and 2, for example,
        // send different strings, while rows 1 and 3 send the same one.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelectPos(position);
            String name = mAdapter.getData().get(position);
            if (callback != null) {
                callback.onCallback(name);
            }
        });
    }


    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The field is read on each tap, so the callback can be set after construction.
     */
    public void setCallback(ClickCallback callback) { this.callback = callback; }
}
