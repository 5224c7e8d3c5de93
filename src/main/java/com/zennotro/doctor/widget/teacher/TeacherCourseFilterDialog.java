/*
 * Shows a drop-down list of five fixed course names under a header view and reports each tap
 * through a callback. configView inflates the shared list layout, fills the list, wraps the layout
 * in a focusable PopupWindow that is full width and as tall as its content, and appends a dimmed
 * view that closes the popup when tapped. A tap marks the row selected and sends its text to
 * onCallback without closing the popup.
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

public class TeacherCourseFilterDialog extends BasePopupWindow {

    private RecyclerView recyclerView;
    private TeacherMajorAdapter mAdapter;
    /**
     * Rows of the list, appended in initAdapter before the adapter is created on it.
     */
    private final List<String> list = new ArrayList<>();
    private PopupWindow popupWindow;

    private ClickCallback callback;
    private View mHeader;


    public interface ClickCallback {
        void onCallback(String name);
    }


    public TeacherCourseFilterDialog(Context context, View header) {
        super(context);
        // Anchor that show drops the popup beneath.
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
        // MATCH_PARENT (-1) in both directions.
        pView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        //设置view的背景色，这是我们PopWind出来效果的主要代码。
        pView.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        // Appended last, after the inflated list.
        view.addView(pView);
        //给PopupWindow的子View添加点击事件，即点击Dialog外部就让PopupWindow消失
        pView.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show(String name) {
        //让popupWindow在view的左下角显示
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    /**
     * Runs once, from configView. It adds five entries and then attaches a vertical
     * LinearLayoutManager and the adapter.
     */
    private void initAdapter() {
        list.add("基础日语");
        list.add("基础俄语");
        list.add("基础德语");
        list.add("基础西班牙语");
        list.add("基础国语");
        mAdapter = new TeacherMajorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // The highlight moves by position first, then the row text goes to onCallback if a
        // callback is set. For example, position 1 sends the second entry.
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
     * The callback is read at tap time, so setting it after construction takes effect for the next
     * tap.
     */
    public void setCallback(ClickCallback callback) { this.callback = callback; }
}
