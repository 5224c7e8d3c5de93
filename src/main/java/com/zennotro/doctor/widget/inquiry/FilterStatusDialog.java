/*
 * Shows a full-width drop-down popup below a header view, listing status entries from
 * HistoryTakingHelper, and reports the picked entry and each dismissal to one ChoiceClickListener.
 * The constructor builds the popup and a dimmed shadow once; show() anchors the popup and then
 * binds the list, creating the adapter on the first show only. A row pick marks the row, calls
 * onFilter and then dismisses, so onDismiss comes after onFilter.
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

public class FilterStatusDialog {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ChoiceClickListener itemClickListener;
    private View mHeader;
    private RecyclerView recyclerView;
    private HistoryTakingFilterAdapter filterAdapter;

    public FilterStatusDialog(Context context, View header) {
        this.mContext = context;
        this.mHeader = header;
        configView();
    }

    private void configView() {
        // 加载弹窗视图
        LinearLayout popView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_train_filter_status_dialog, null);
        recyclerView = popView.findViewById(R.id.recyclerView);

        // Focusable, so the popup takes focus and closes on back; every close, whether by back,
        // shadow tap or row pick, reaches the dismiss listener below.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOnDismissListener(() -> {
            if (null != itemClickListener) {
                itemClickListener.onDismiss();
            }
        });

        // 向弹窗视图中加入列表下方的阴影区域
        View shadowView = new View(mContext);
        ViewGroup.LayoutParams maskParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shadowView.setLayoutParams(maskParams);
        shadowView.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        popView.addView(shadowView);

        // 点击阴影关闭弹窗
        shadowView.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
    }

    public void setItemClickListener(ChoiceClickListener listener) {
        itemClickListener = listener;
    }

    public void show() {
        mPopupWindow.showAsDropDown(mHeader);
        initAdapter();
    }

    private void initAdapter() {
        // The list is read on each show but only passed to the adapter when it is created; later
        // shows keep the adapter's existing rows and just reattach the click handler.
        List<InquiryFilterBean> beans = HistoryTakingHelper.getInstance().getStatusList();
        if (null == filterAdapter) {
            filterAdapter = new HistoryTakingFilterAdapter(beans);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(filterAdapter);
        }
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            String clickPos = filterAdapter.getData().get(position).id;
            filterAdapter.setClickPos(clickPos);
            if (null != itemClickListener) {
                itemClickListener.onFilter(filterAdapter.getData().get(position));
            }
            dismiss();
        });
    }

    public void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    public interface ChoiceClickListener {
        void onFilter(InquiryFilterBean filterBean);
        void onDismiss();
    }

    /**
     * 第一个参数 alpha:弹窗背景颜色的透明度(0~1)
     * 第二个参数 color:弹窗背景颜色
     *
     * @return 以 alpha 为透明度、color 的 RGB 为颜色的合成颜色
     */
    public static int getColorWithAlpha( float alpha, int color) {
        // Clamps alpha*255 to 0..255 before shifting it into the top byte: 0.2f gives 51, so
        // 0x33000000, and 1.5f gives 382, clamped to 255.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & color;
        // The alpha byte and the masked 24-bit RGB share no bits, so adding equals OR; Color.BLACK
        // masks to 0, giving 0x33000000 for the shadow.
        return a + rgb;
    }
}
