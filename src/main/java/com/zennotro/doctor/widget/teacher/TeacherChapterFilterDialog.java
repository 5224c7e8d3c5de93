/*
 * Builds a drop-down panel with two lists of five fixed entries each, anchored under a header
 * view. configView inflates the layout, fills both lists, wraps the layout in a focusable
 * full-width PopupWindow as tall as its content, and appends a dimmed view that dismisses the
 * popup when tapped. Each list tracks its own selected position through its adapter and shows a
 * toast with the tapped text. Whenever the popup closes, the dismiss listener forwards onDismiss
 * to the callback if one has been set.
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

public class TeacherChapterFilterDialog extends BasePopupWindow {

    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;

    private TeacherMajorAdapter mAdapter;
    private TeacherMajorAdapter mAdapter2;
    /**
     * Rows of the first list; the adapter is built on this list after initAdapter appends the
     * entries.
     */
    private final List<String> list = new ArrayList<>();
    private final List<String> child = new ArrayList<>();
    private PopupWindow popupWindow;

    private ClickCallback callback;
    /**
     * Anchor view passed to showAsDropDown in show.
     */
    private View mHeader;


    public interface ClickCallback {
        void onCallback(String childName, Integer childPos);
        void onDismiss();
    }


    public TeacherChapterFilterDialog(Context context, View header) {
        super(context);
        this.mHeader = header;
        configView();
    }

    private void configView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_teacher_chapter_filter_dialog, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        // Both adapters are bound before the PopupWindow exists, so its first show already has
        // rows.
        initAdapter();
        initAdapter2();
        //利用view创建一个PopupWindow
        popupWindow = new PopupWindow(view, -1, -2, true);
        //设置popupWindow消失监听
        popupWindow.setOnDismissListener(() -> {
            // The callback is looked up at close time, so setCallback may come after the
            // constructor.
            if (callback != null) {
                callback.onDismiss();
            }
        });
        //创建一个view作为PopupWindow的子View
        View pView = new View(context);
        // -1 by -1 means MATCH_PARENT in both directions.
        pView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        //设置view的背景色，这是我们PopWind出来效果的主要代码。
        pView.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        // Appended after the lists, so the dimmed view is the last child of the inflated
        // LinearLayout.
        view.addView(pView);
        //给PopupWindow的子View添加点击事件，即点击Dialog外部就让PopupWindow消失
        pView.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show(String name) {
        //让popupWindow在view的左下角显示
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    /**
     * Runs once, from configView. It fills five entries and then attaches a vertical
     * LinearLayoutManager and the adapter.
     */
    private void initAdapter() {
        list.add("第一章");
        list.add("第二章");
        list.add("第三章");
        list.add("第四章");
        list.add("第五章");
        mAdapter = new TeacherMajorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // For example, tapping position 2 marks the third entry selected and toasts its text.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelectPos(position);
            String name = mAdapter.getData().get(position);
            ToastUtil.showShort("name=" + name);
        });
    }

    private void initAdapter2() {
        child.add("第一课时");
        child.add("第二课时");
        child.add("第三课时");
        child.add("第四课时");
        child.add("第五课时");
        mAdapter2 = new TeacherMajorAdapter(child);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2.setAdapter(mAdapter2);
        // Uses its own adapter, so its selection is tracked apart from the first list's.
        mAdapter2.setOnItemClickListener((adapter, view, position) -> {
            mAdapter2.setSelectPos(position);
            String name = mAdapter2.getData().get(position);
            ToastUtil.showShort("name=" + name);
        });
    }


    /**
     * Closing the PopupWindow triggers its dismiss listener, which forwards onDismiss to the
     * callback when one is set.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setCallback(ClickCallback callback) { this.callback = callback; }
}
