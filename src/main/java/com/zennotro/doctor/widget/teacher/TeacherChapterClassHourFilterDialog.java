/*
 * Builds a drop-down panel with two lists, each filled with ten fixed entries, and shows it under
 * a header view. configView inflates the layout, fills both lists, wraps the layout in a focusable
 * PopupWindow that is full width and as tall as its content, and appends a tinted view that closes
 * the popup when tapped. Tapping a row in either list marks it selected in that list's own adapter
 * and shows a toast with its text, so the two selections are kept apart. Every close of the popup
 * runs the dismiss listener, which calls onDismiss on the callback if one is set.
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
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TeacherChapterClassHourFilterDialog extends BasePopupWindow {

    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;

    private TeacherMajorAdapter mAdapter;
    private TeacherMajorAdapter mAdapter2;
    /**
     * Rows of the first list; entries are appended here before the adapter is built on this list.
     */
    private final List<String> list = new ArrayList<>();
    /**
     * Rows of the second list, filled in the same way by initAdapter2.
     */
    private final List<String> child = new ArrayList<>();
    private PopupWindow popupWindow;

    private ClickCallback callback;
    private View mHeader;


    public interface ClickCallback {
        void onCallback(String childName, Integer childPos);
        void onDismiss();
    }


    public TeacherChapterClassHourFilterDialog(Context context, View header) {
        super(context);
        // Kept as the anchor that show drops the popup under.
        this.mHeader = header;
        configView();
    }

    private void configView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_teacher_chapter_class_hour_dialog, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        // Both lists are filled before the popup is created, so the popup opens with its rows
        // already in place.
        initAdapter();
        initAdapter2();
        //利用view创建一个PopupWindow
        popupWindow = new PopupWindow(view, -1, -2, true);
        //设置popupWindow消失监听
        popupWindow.setOnDismissListener(() -> {
            // The field is read when the popup closes, not when the listener is set, so a callback
            // passed to setCallback after construction still receives onDismiss.
            if (callback != null) {
                callback.onDismiss();
            }
        });
        //创建一个view作为PopupWindow的子View
        View pView = new View(context);
        // -1 is MATCH_PARENT for both width and height.
        pView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        //设置view的背景色，这是我们PopWind出来效果的主要代码。
        pView.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        // Added after the inflated content, so it becomes the last child of the LinearLayout.
        view.addView(pView);
        //给PopupWindow的子View添加点击事件，即点击Dialog外部就让PopupWindow消失
        pView.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show(String name) {
        //让popupWindow在view的左下角显示
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    /**
     * Called once, from configView. It appends ten entries and then binds the adapter with a
     * vertical LinearLayoutManager.
     */
    private void initAdapter() {
        list.add("章节名称1");
        list.add("章节名称2");
        list.add("章节名称3");
        list.add("章节名称4");
        list.add("章节名称5");
        list.add("章节名称6");
        list.add("章节名称7");
        list.add("章节名称8");
        list.add("章节名称9");
        list.add("章节名称10");
        mAdapter = new TeacherMajorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // The position indexes the adapter's data. For example, position 0 marks the first entry
        // selected and toasts its text.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelectPos(position);
            String name = mAdapter.getData().get(position);
            ToastUtil.showShort("name=" + name);
        });
    }

    private void initAdapter2() {
        child.add("课时名称1");
        child.add("课时名称2");
        child.add("课时名称3");
        child.add("课时名称4");
        child.add("课时名称5");
        child.add("课时名称6");
        child.add("课时名称7");
        child.add("课时名称8");
        child.add("课时名称9");
        child.add("课时名称10");
        mAdapter2 = new TeacherMajorAdapter(child);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2.setAdapter(mAdapter2);
        // Works like the first list, but with its own adapter, so selecting here leaves the first
        // list's selection unchanged.
        mAdapter2.setOnItemClickListener((adapter, view, position) -> {
            mAdapter2.setSelectPos(position);
            String name = mAdapter2.getData().get(position);
            ToastUtil.showShort("name=" + name);
        });
    }


    /**
     * PopupWindow.dismiss also runs the dismiss listener set in configView, so closing through
     * this method still reaches callback.onDismiss.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setCallback(ClickCallback callback) { this.callback = callback; }
}
