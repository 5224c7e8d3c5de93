/*
 * Shows a drop-down catalog picker below an anchor view. A PopupWindow holds a tree list and,
 * under it, a dimmed area that closes the popup when tapped. Both the picked item and every
 * dismissal are forwarded to one ChoiceClickListener. setList must run before the list has
 * anything to show, and notifyData only redraws once an adapter exists.
 */
package com.zennotro.doctor.widget.course;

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
import com.zennotro.doctor.adapter.common.TreeAddNoteCatalogChoiceAdapter;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;

import java.util.List;

public class AddNoteCatalogChoiceDialog {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mHeader;
    private ChoiceClickListener itemClickListener;

    private TreeAddNoteCatalogChoiceAdapter tagChoiceAdapter;
    private RecyclerView recyclerView;

    public AddNoteCatalogChoiceDialog(Context context, View view) {
        this.mContext = context;
        mHeader = view;
        configView();
    }

    private void configView() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_tree_note_catalog_dialog, null);
        recyclerView = (RecyclerView) linearLayout.findViewById(R.id.recyclerView);
        // Width fills the screen and height wraps the content; the last argument makes the popup
        // focusable.
        mPopupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dismissal from any path, including a tap on the dim area or a call to the dismiss
        // method, reaches onDismiss here.
        mPopupWindow.setOnDismissListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onDismiss();
            }
        });

        // Added after the list, so it fills the space below the list with a translucent black
        // shade.
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        linearLayout.addView(view);
        view.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
    }

    public void setItemClickListener(ChoiceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setList(List<CourseCatalogBean> list) {
        // Each call builds a new adapter and passes this dialog to it, replacing any earlier list
        // and its listener.
        tagChoiceAdapter = new TreeAddNoteCatalogChoiceAdapter(this, list);
        tagChoiceAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(tagChoiceAdapter);
        // 设置点击监听
        tagChoiceAdapter.setListener((bean) -> {
            if (itemClickListener != null) itemClickListener.onCallback(bean);
        });
        tagChoiceAdapter.notifyDataSetChanged();
    }

    public void notifyData() {
        if (tagChoiceAdapter != null) tagChoiceAdapter.notifyDataSetChanged();
    }

    public void show() {
        mPopupWindow.showAsDropDown(mHeader);
    }

    public void dismiss() {
        if (mPopupWindow != null) mPopupWindow.dismiss();
    }

    public interface ChoiceClickListener {

        void onCallback(CoursewareBean coursewareBean);

        void onDismiss();
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is scaled to 0..255, clamped, then moved to the top byte, so 0.2 gives 51 and
        // black becomes 0x33000000. Adding works like OR here because the two parts share no bits.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;

        return a + rgb;
    }
}
