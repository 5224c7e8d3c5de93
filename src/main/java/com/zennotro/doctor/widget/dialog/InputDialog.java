/*
 * Builds a centered text-input dialog whose title, prefilled text, button labels, gravity and
 * visibility flags are set through chained setters, before or after it is shown. Each setter
 * stores its value in a field and, if the views already exist, also applies it to them; initView
 * later reads those fields, so values set before onCreate still take effect. Confirm trims the
 * entered text, rejects an empty result with a toast, and passes the rest to ConfirmCallback,
 * dismissing when autoDismiss is on. The close icon, cancel button and hide-click text each
 * dismiss the dialog after running their optional listener.
 */
package com.zennotro.doctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class InputDialog extends Dialog {

    public InputDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * These text and flag fields are the pending state that initView reads; the view fields stay
     * null until onCreate runs, which is why every setter checks them first.
     */
    private String titleText;
    private String messageText;
    private String confirmText;
    private String cancelText;
    private String hideText;

    private ConfirmCallback callback;

    private TextView tvTitle;
    private EditText etMessage;
    private TextView tvConfirm;
    private TextView tvCancel;
    private ImageView ivClose;

    private int messageGravity = Gravity.CENTER;
    private int titleGravity = Gravity.CENTER;

    private TextView tvHideClick;
    private OnCloseListener onCloseListener;

    /**
     * When false, confirm, a custom cancel listener and a custom hide listener leave the dialog
     * open after running, while the close icon and the default cancel and hide handlers always
     * dismiss.
     */
    private boolean autoDismiss = true;

    private boolean showClose = true;
    private boolean hideCancel = false;

    private View.OnClickListener cancelListener;

    private View.OnClickListener hideListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        initView();
        //设置窗口的大小
        Window window = getWindow();
        if (null != window) {
            // Width is four fifths of the value from ScreenUtil.getWidth, divided first in integer
            // math: 1080 gives 216 * 4 = 864, and 1083 also gives 864 because the remainder is
            // dropped.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_dialog_title);
        etMessage = findViewById(R.id.et_dialog_input);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        ivClose = findViewById(R.id.iv_dialog_close);
        tvHideClick = findViewById(R.id.tv_hide_click);

        // An empty title hides the title row entirely rather than leaving a blank line.
        if (ZMStringUtil.isNotEmpty(titleText)) {
            tvTitle.setText(titleText);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (ZMStringUtil.isNotEmpty(messageText)) {
            etMessage.setText(messageText);
        }
        if (ZMStringUtil.isNotEmpty(hideText)) {
            tvHideClick.setVisibility(View.VISIBLE);
            tvHideClick.setText(hideText);
        } else {
            tvHideClick.setVisibility(View.GONE);
        }
        if (ZMStringUtil.isNotEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        if (ZMStringUtil.isNotEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        tvTitle.setGravity(titleGravity);
        etMessage.setGravity(messageGravity);
        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);

        // The close listener is notified before dismiss, so it runs while the dialog is still
        // showing.
        ivClose.setOnClickListener(v -> {
            if (null != onCloseListener) {
                onCloseListener.onDismiss();
            }
            dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            // Whitespace-only input trims to empty and is rejected with a toast, leaving the
            // dialog open and the callback uncalled; "  abc " reaches the callback as "abc".
            String input = etMessage.getText().toString().trim();
            if (ZMStringUtil.isEmpty(input)) {
                ToastUtil.showShort("请输入有效课堂码");
                return;
            }
            if (null != callback) {
                callback.onCallback(input);
            }
            if (autoDismiss) {
                dismiss();
            }
        });

        tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);

        // A custom cancel listener dismisses only when autoDismiss is true; without one, cancel
        // always dismisses.
        if (null != cancelListener) {
            tvCancel.setOnClickListener(v -> {
                cancelListener.onClick(v);
                if (autoDismiss) {
                    dismiss();
                }
            });
        } else {
            tvCancel.setOnClickListener(v -> {
                dismiss();
            });
        }
        // The hide-click text follows the same pattern: a custom listener runs first and dismissal
        // follows autoDismiss, otherwise a tap just dismisses.
        if (null != hideListener) {
            tvHideClick.setOnClickListener(v -> {
                hideListener.onClick(v);
                if (autoDismiss) {
                    dismiss();
                }
            });
        } else {
            tvHideClick.setOnClickListener(v -> {
                dismiss();
            });
        }
    }

    public InputDialog setTitle(String title) {
        this.titleText = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(ZMStringUtil.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * This takes effect only on an already created dialog, since nothing is stored for initView to
     * apply later. color and icon are resource ids, and 0 for icon leaves no start drawable.
     */
    public InputDialog setTitleColor(int color , int icon) {
        if (tvTitle != null) {
            tvTitle.setTextColor(getContext().getColor(color));
            tvTitle.setCompoundDrawablePadding(5);
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        }
        return this;
    }

    /**
     * Unlike setTitle, an empty message does not hide anything: the input is made visible and its
     * text is replaced.
     */
    public InputDialog setMessage(String message) {
        this.messageText = message;
        if (etMessage != null) {
            etMessage.setVisibility(View.VISIBLE);
            etMessage.setText(messageText);
        }
        return this;
    }

    public InputDialog setConfirmText(String confirmTxt) {
        this.confirmText = confirmTxt;
        if (null != tvConfirm) {
            tvConfirm.setText(confirmTxt);
        }
        return this;
    }

    /**
     * Visibility follows the text: non-empty text shows the hide-click label with that text, while
     * empty or null hides it.
     */
    public InputDialog setHideText(String hideTxt) {
        this.hideText = hideTxt;
        if (ZMStringUtil.isNotEmpty(hideText)) {
            if (null != tvHideClick) {
                tvHideClick.setVisibility(View.VISIBLE);
                tvHideClick.setText(hideTxt);
            }
        } else {
            if (null != tvHideClick) {
                tvHideClick.setVisibility(View.GONE);
            }
        }

        return this;
    }

    public InputDialog setCancelText(String cancelTxt) {
        this.cancelText = cancelTxt;
        if (null != tvCancel) {
            tvCancel.setText(cancelTxt);
        }
        return this;
    }

    public InputDialog setCallback(ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    public InputDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        if (null != tvCancel) {
            tvCancel.setOnClickListener(cancelListener);
        }
        return this;
    }

    /**
     * This forces the hide-click label visible even when no hide text was set.
     */
    public InputDialog setHideClickListener(View.OnClickListener hideListener) {
        this.hideListener = hideListener;
        if (null != tvHideClick) {
            tvHideClick.setVisibility(View.VISIBLE);
            tvHideClick.setOnClickListener(this.hideListener);
        }
        return this;
    }

    /**
     * The show and hide methods for close and cancel record a flag so that initView applies it if
     * they are called before the views exist.
     */
    public InputDialog showClose() {
        showClose = true;
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public InputDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    public InputDialog hideClose() {
        showClose = false;
        if (ivClose != null) {
            ivClose.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The flag is always stored, but the view is updated only once both buttons have been found.
     */
    public InputDialog hideCancel() {
        hideCancel = true;
        if (tvCancel != null && tvConfirm != null) {
            tvCancel.setVisibility(View.GONE);
        }
        return this;
    }

    public InputDialog showCancel() {
        hideCancel = false;
        if (tvCancel != null && tvConfirm != null) {
            tvCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * This passes through to Dialog.setCancelable, which governs whether the back key can cancel
     * the dialog.
     */
    public InputDialog setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
        return this;
    }

    public InputDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public InputDialog setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        if (etMessage != null) {
            etMessage.setGravity(gravity);
        }
        return this;
    }

    public InputDialog setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        if (tvTitle != null) {
            tvTitle.setGravity(gravity);
        }
        return this;
    }

    /**
     * Receives the trimmed, non-empty input when confirm is tapped.
     */
    public interface ConfirmCallback {
        void onCallback(String text);
    }

    /**
     * Called only from the close icon, before the dialog dismisses; other ways of dismissing do
     * not call it.
     */
    public interface OnCloseListener {
        void onDismiss();
    }
}
