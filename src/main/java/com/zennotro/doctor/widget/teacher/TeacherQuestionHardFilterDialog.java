/*
 * Builds a drop-down filter panel that lists four fixed labels and is anchored under the header
 * view passed at construction. The constructor inflates the layout, fills the RecyclerView through
 * TeacherMajorAdapter, then wraps the view in a focusable full-width PopupWindow. A tinted overlay
 * appended after the list closes the popup when tapped. Every close of the popup reaches the
 * registered callback through onDismiss. Tapping a row marks it selected in the adapter and shows
 * its label in a toast.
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

public class TeacherQuestionHardFilterDialog extends BasePopupWindow {
    private PopupWindow popupWindow;
    private View mHeader;
    private ClickCallback callback;
    private RecyclerView recyclerView;
    private TeacherMajorAdapter mAdapter;

    /**
     * Labels the adapter shows as its data; filled once by initAdapter during construction.
     */
    private List<String> list = new ArrayList<>();

    public TeacherQuestionHardFilterDialog(Context context, View v) {
        super(context);
        mHeader = v;
        configView();
    }

    private void configView() {
        // Inflated with a null parent, so the PopupWindow's own width and height decide the size;
        // the layout root must be a LinearLayout or the cast fails.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_teacher_student_major_dialog, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter needs only the RecyclerView, so the list is filled before the popup wraps
        // the finished view.
        initAdapter();

        // The last argument makes the popup focusable, so the back key can close it.
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);

        // Runs on every close, whether from the overlay or from dismiss(), so the caller learns of
        // any close through one method.
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });

        // The overlay is black at alpha 0.2 from getColorWithAlpha and, sized MATCH_PARENT, fills
        // what the list leaves of the popup; a tap on it closes the popup and so runs the dismiss
        // listener.
        View gray = new View(context);
        gray.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gray.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        view.addView(gray);
        gray.setOnClickListener(view1 -> popupWindow.dismiss());
    }


    public void show(String text) {
        // Opens directly under mHeader with no x or y offset.
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    private void initAdapter() {
        list.add("全部");
        list.add("简单");
        list.add("一般");
        list.add("较难");
        mAdapter = new TeacherMajorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter keeps the highlight, and the label is read back from its data by
            // position; for example, position 2 gives "一般".
            mAdapter.setSelectPos(position);
            String name = mAdapter.getData().get(position);
            ToastUtil.showShort("name=" + name);
        });
    }

    /**
     * Can be called whether or not the popup is showing.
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
     * onCallback carries a row's label and position; onDismiss fires on each close.
     */
    public interface ClickCallback {
        void onCallback(String name, Integer pos);

        void onDismiss();
    }
}
