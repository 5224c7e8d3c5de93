/*
 * Builds a bottom sheet in code: a grey title row, a scrollable list of identity rows capped at
 * half the screen height, a divider and a cancel row. initData fills the list and sets the
 * callback. The overridden dismiss reports to the callback on every close path, so a tap on a row
 * gives onChoice followed by dismiss.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;

import java.util.List;

/**
 * 身份选择弹窗: one row per identity, pinned to the bottom. A tap reports the identity and closes;
 * every close reports dismiss.
 */
public class IdentityChoiceDialog extends AppCompatDialog {

    private LinearLayout llList;
    private ClickCallback callback;

    public IdentityChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        // Content is set in init before the window attributes are adjusted.
        setLayout();
    }

    private void setLayout() {
        // Bottom gravity with full width and wrapped height places the dialog along the bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Back and outside taps may close the dialog, and those paths also go through the
        // overridden dismiss.
        setCancelable(true);
    }

    private void init() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView tvTitle = createRow("选择身份");
        tvTitle.setTextColor(Color.parseColor("#999999"));
        tvTitle.setTextSize(14);
        layout.addView(tvTitle);

        ScrollView scrollView = new ScrollView(getContext());
        llList = new LinearLayout(getContext());
        llList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(llList);
        // The cap is half the display height in px, so 1200 on a 2400 px tall display.
        int maxHeight = getContext().getResources().getDisplayMetrics().heightPixels / 2;
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // After each layout, a list taller than the cap is given a fixed height equal to the cap
        // and then scrolls. The height stays fixed even if later data is shorter.
        scrollView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (b - t > maxHeight) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = maxHeight;
                v.setLayoutParams(lp);
            }
        });

        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#F6F6F6"));
        // An 8 dp grey gap separates the list from the cancel row.
        layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (8 * getContext().getResources().getDisplayMetrics().density)));

        TextView tvCancel = createRow("取消");
        // Cancel calls the overridden dismiss, so the callback hears dismiss without onChoice.
        tvCancel.setOnClickListener(v -> dismiss());
        layout.addView(tvCancel);

        setContentView(layout);
    }

    private TextView createRow(String text) {
        TextView textView = new TextView(getContext());
        // Rows are 50 dp tall, which is 150 px at density 3, with 16 sp text.
        int height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(getContext().getColor(R.color.color_333333));
        textView.setText(text);
        return textView;
    }

    public void initData(List<TagBean> list, ClickCallback callback) {
        // The callback is stored before the null check, so a null list still replaces it.
        this.callback = callback;
        // Old rows are removed, so repeated calls replace the list rather than add to it.
        llList.removeAllViews();
        if (list == null) {
            return;
        }
        for (TagBean item : list) {
            // item.name is the row text, and each row captures its own TagBean for the click.
            TextView row = createRow(item.name);
            row.setOnClickListener(v -> {
                if (this.callback != null) {
                    this.callback.onChoice(item);
                }
                // The dialog closes after onChoice, so the callback sees the choice before it
                // hears dismiss.
                dismiss();
            });
            llList.addView(row);
        }
    }

    @Override
    public void dismiss() {
        // The window closes first and the callback hears it afterwards. This covers closes by
        // back, outside tap, the cancel row and a row tap.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void onChoice(TagBean item);

        /**
         * Called on every close, including after onChoice.
         */
        void dismiss();
    }
}
