/*
 * Builds a full-width input bar in code at the bottom of the screen, with a 30-character box and a
 * 确定 button, and passes the trimmed text to a ClickCallback. The constructor builds the views
 * before it sizes the window. The button handler calls onTextSend and then dismiss. The overridden
 * dismiss also tells the callback, so a confirm yields onTextSend followed by dismiss, and a
 * cancel yields only dismiss. setText and setCallback are meant to be called before the dialog is
 * shown.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;

/**
 * 个性签名输入框: confirm sends the typed text (empty too; the caller decides) and closes.
 */
public class InputSloganDialog extends AppCompatDialog {

    private EditText etInput;
    /**
     * May stay null; every use checks it first.
     */
    private ClickCallback callback;

    public InputSloganDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // The keyboard opens with the dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCancelable(true);
    }

    private void init() {
        float density = getContext().getResources().getDisplayMetrics().density;
        // 12dp in pixels, truncated: at density 3.0 this is 36 px, and the box and button get half
        // of it (18 px) above and below.
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        etInput = new EditText(getContext());
        etInput.setTextSize(14);
        etInput.setHint("请输入个性签名");
        // Caps the box at 30 characters for both typing and setText, since TextView runs its
        // filters on text that is set as well.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setColor(Color.parseColor("#F6F6F6"));
        inputBg.setCornerRadius(6 * density);
        etInput.setBackground(inputBg);
        etInput.setPadding(padding, padding / 2, padding, padding / 2);
        // Zero width with weight 1 lets the box take whatever row width the button leaves.
        layout.addView(etInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView tvSend = new TextView(getContext());
        tvSend.setText("确定");
        tvSend.setTextSize(15);
        tvSend.setTextColor(getContext().getColor(R.color.color_theme));
        tvSend.setPadding(padding, padding / 2, 0, padding / 2);
        layout.addView(tvSend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);

        tvSend.setOnClickListener(v -> {
            // Trimmed, so '  hi ' is sent as 'hi', and input of spaces alone is sent as an empty
            // string.
            String text = etInput.getText().toString().trim();
            if (callback != null) {
                callback.onTextSend(text);
            }
            dismiss();
        });
    }

    /**
     * Puts the current signature in the box, cursor at its end.
     */
    public void setText(String text) {
        etInput.setText(text);
        if (text != null) {
            // Uses the length after the 30-character filter, so a longer string still gives a
            // cursor position inside the text.
            etInput.setSelection(etInput.getText().length());
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // Runs on every way of closing, back key and outside touch included, because a Dialog
        // cancels through dismiss.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void onTextSend(String text);

        void dismiss();
    }
}
