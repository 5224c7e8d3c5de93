/*
 * Full-width drop-down popup under a header that lists filter options from HistoryTakingHelper's
 * data list. Picking an option marks it in the adapter, reports it through onFilter and closes the
 * popup, which in turn reports onDismiss. The popup and scrim are built once in the constructor,
 * and the adapter is created on the first show. The listener is read at event time, so it can be
 * set any time before a pick or close.
 */
package com.zennotro.doctor.widget.inquiry;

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
import com.zennotro.doctor.adapter.inquiry.HistoryTakingFilterAdapter;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.manage.HistoryTakingHelper;

import java.util.List;

public class FilterDataDialog {

    private RecyclerView recyclerView;
    private HistoryTakingFilterAdapter filterAdapter;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mHeader;
    private ChoiceClickListener itemClickListener;

    public FilterDataDialog(Context context, View header) {
        mContext = context;
        mHeader = header;
        configView();
    }

    private void configView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_train_filter_data_dialog, null);
        LinearLayout layoutRoot = (LinearLayout) rootView;
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Focusable, so the popup takes focus while open.
        mPopupWindow = new PopupWindow(layoutRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Fires on every close path (item pick, scrim tap or a direct dismiss call), so onDismiss
        // always follows onFilter after a pick.
        mPopupWindow.setOnDismissListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onDismiss();
            }
        });

        // Translucent scrim below the list; tapping it closes the popup without choosing anything.
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        layoutRoot.addView(view);
        view.setOnClickListener(v -> mPopupWindow.dismiss());
    }


    public void setItemClickListener(ChoiceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void show() {
        // The popup is shown before the adapter is set up.
        mPopupWindow.showAsDropDown(mHeader);
        initAdapter();
    }


    private void initAdapter() {
        // The list is only used when the adapter is first created; later shows keep the first list
        // the adapter was given.
        List<InquiryFilterBean> list = HistoryTakingHelper.getInstance().getDataList();
        if (filterAdapter == null) {
            filterAdapter = new HistoryTakingFilterAdapter(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(filterAdapter);
        }

        // Reassigned on every show, replacing the previous listener with an identical one.
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = filterAdapter.getData().get(position).id;
            // Marks the selection by item id rather than position.
            filterAdapter.setClickPos(id);
            if (itemClickListener != null) {
                itemClickListener.onFilter(filterAdapter.getData().get(position));
            }
            dismiss();
        });

    }


    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Same alpha packing as above: 0.2 becomes 51, giving 0x33000000 for black.
     */
    public static int getColorWithAlpha(float alpha, int color) {
        int ia = (int) (alpha * 255.0f);
        ia = Math.min(255, Math.max(0, ia));
        return (ia << 24) + (color & 0x00ffffff);
    }


    public interface ChoiceClickListener {
        void onFilter(InquiryFilterBean item);

        void onDismiss();
    }
}
