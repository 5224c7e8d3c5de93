/*
 * Drop-down tip popup anchored below a header view. The constructor builds it once: the tip
 * layout, then a translucent black view appended underneath that closes the popup when tapped.
 * After that, show and dismiss can be called repeatedly.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;

public class AiCaseWritingTipDialog {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mHeader;

    public AiCaseWritingTipDialog(Context context, View header) {
        mContext = context;
        mHeader = header;
        configView();
    }

    private void configView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_train_ai_case_writing_tip, null);
        // The layout's root must be a LinearLayout for this cast and for the appended scrim view.
        LinearLayout layoutRoot = (LinearLayout) rootView;
        mPopupWindow = new PopupWindow(layoutRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The scrim fills the space left below the tip content; tapping it dismisses the popup.
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        layoutRoot.addView(view);
        view.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    public void show() {
        mPopupWindow.showAsDropDown(mHeader);
    }


    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Clamps the scaled alpha to 0..255 and puts it in the top byte over the color's RGB. 0.2
     * gives 51 (0x33), so black becomes 0x33000000; 1.5 would give 382, clamped to 255.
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
