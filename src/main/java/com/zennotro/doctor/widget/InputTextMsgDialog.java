/*
 * Builds a bottom input bar in code for comments or replies: a 500-character box and a 发送 button,
 * with the keyboard raised. On send, the trimmed text is checked, handed to the
 * OnTextSendListener, the box is cleared and the dialog closes. Empty input only shows a toast and
 * leaves the dialog open. The overridden dismiss also notifies the listener, so every close ends
 * with its dismiss call, whether a message was sent or the dialog was cancelled.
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
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 评论/回复输入框: the typed message goes to the listener on send; an empty one is not sent.
 */
public class InputTextMsgDialog extends AppCompatDialog {

    private EditText etInput;
    /**
     * Optional; both send and dismiss skip it when it is null.
     */
    private OnTextSendListener callback;

    public InputTextMsgDialog(Context context, int themeResId) {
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
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        etInput = new EditText(getContext());
        etInput.setTextSize(14);
        etInput.setHint("说点什么吧...");
        // Longer input is cut at 500 characters, whether it is typed or pasted.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setColor(Color.parseColor("#F6F6F6"));
        inputBg.setCornerRadius(6 * density);
        etInput.setBackground(inputBg);
        etInput.setPadding(padding, padding / 2, padding, padding / 2);
        // Zero width with weight 1 gives the box the row width left after the send button.
        layout.addView(etInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView tvSend = new TextView(getContext());
        tvSend.setText("发送");
        tvSend.setTextSize(15);
        tvSend.setTextColor(getContext().getColor(R.color.color_theme));
        tvSend.setPadding(padding, padding / 2, 0, padding / 2);
        layout.addView(tvSend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);

        tvSend.setOnClickListener(v -> {
            String text = etInput.getText().toString().trim();
            // Runs on the trimmed text, so input of only whitespace is tested as an empty string.
            // The return keeps the dialog open and the typed text in place.
            if (ZMStringUtil.isEmpty(text)) {
                ToastUtil.showShort("请输入内容");
                return;
            }
            if (callback != null) {
                callback.onTextSend(text);
            }
            // Cleared only after a successful send, so the same dialog opened again starts empty,
            // while a cancelled draft stays in the box.
            etInput.setText("");
            dismiss();
        });
    }

    public void setHint(String hint) {
        // Replaces only the placeholder; any text already typed stays.
        etInput.setHint(hint);
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.callback = listener;
    }

    @Override
    public void dismiss() {
        // Called by the send handler and by cancel alike, so the listener hears of every close,
        // and a close after a send comes after its onTextSend.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }
}
