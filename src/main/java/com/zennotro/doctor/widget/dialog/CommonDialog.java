/*
 * Builds a general message dialog configured through chainable setters. It has a title, a message,
 * confirm and cancel buttons, an extra text link, a close icon, a phone view and a loading area.
 * Each setter stores its value in a field and, when the views already exist, applies it at once.
 * onCreate inflates the layout and initView then reads every field, so values set before show()
 * take effect when the dialog is created. Click handlers installed by initView call the stored
 * listener and then dismiss when autoDismiss is true, but listeners set after creation replace
 * those handlers directly. The window is sized to four fifths of the screen width.
 */
package com.zennotro.doctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class CommonDialog extends Dialog {
    private TextView tvTitle, tvMessage, tvConfirm, tvCancel, tvHideClick, tvPhone;
    private ImageView ivClose;
    private String messageText, titleText, confirmText, cancelText, hideText;
    private String specialText;//需要特殊显示的内容
    /**
     * Used only when specialText is non-empty; it selects the clickable rendering of the special
     * text.
     */
    private ViewUtil.ClickCallback clickCallback;
    /**
     * Both gravities start centered and are applied in initView or immediately by their setters.
     */
    private int messageGravity = Gravity.CENTER;
    private int titleGravity = Gravity.CENTER;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener hideListener;

    private OnCloseListener onCloseListener;

    private boolean autoDismiss = true;//是否点击完成按钮时自动回收，默认是true

    private boolean showClose = true;

    private RelativeLayout rlLoad;
    private ImageView progressBar;

    /**
     * Visibility flags read by initView; the matching setters also apply them to live views.
     */
    private boolean hideConfirm = false;
    private boolean hideCancel = false;
    private boolean showLoad = false;

    private boolean showPhone = false;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
        Window window = getWindow();
        if (window != null) {
            // Integer division runs first: a 1080-pixel screen gives 1080 / 5 = 216, times 4 = 864
            // pixels. A 1083-pixel screen also gives 864, since the remainder is dropped. Height
            // wraps content.
            window.setLayout((ScreenUtil.getWidth(getContext()) / 5) * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        ivClose = findViewById(R.id.iv_dialog_close);
        tvHideClick = findViewById(R.id.tv_hide_click);
        tvPhone = findViewById(R.id.tv_phone);
        rlLoad = findViewById(R.id.rl_load);
        progressBar = findViewById(R.id.pb);

        // An empty title hides the title view instead of showing a blank line.
        if (ZMStringUtil.isNotEmpty(titleText)) {
            tvTitle.setText(titleText);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Special text takes precedence over the plain message; without either, the message view
        // is hidden.
        if (ZMStringUtil.isNotEmpty(specialText)) {
            if (clickCallback == null) {
                ViewUtil.initSpecialTextView(tvMessage, messageText, specialText);
            } else {
                ViewUtil.initSpecialClickTextView(tvMessage, messageText, specialText, clickCallback);
            }
        } else if (ZMStringUtil.isNotEmpty(messageText)) {
            tvMessage.setText(messageText);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        if (ZMStringUtil.isNotEmpty(hideText)) {
            tvHideClick.setVisibility(View.VISIBLE);
            tvHideClick.setText(hideText);
        } else {
            tvHideClick.setVisibility(View.GONE);
        }

        tvPhone.setVisibility(showPhone ? View.VISIBLE : View.GONE);

        // Empty button texts leave the labels from the layout in place.
        if (ZMStringUtil.isNotEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        if (ZMStringUtil.isNotEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }

        tvTitle.setGravity(titleGravity);
        tvMessage.setGravity(messageGravity);

        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // The close listener is notified before the dialog is dismissed.
        ivClose.setOnClickListener(v -> {
            if (onCloseListener != null) {
                onCloseListener.onDismiss();
            }
            dismiss();
        });

        tvConfirm.setVisibility(hideConfirm ? View.GONE : View.VISIBLE);
        // With a listener, a confirm tap runs it and then dismisses only if autoDismiss is true;
        // without one, the tap always dismisses.
        if (confirmListener != null) {
            tvConfirm.setOnClickListener(v -> {
                confirmListener.onClick(v);
                if (autoDismiss) {
                    dismiss();
                }
            });
        } else {
            tvConfirm.setOnClickListener(v ->
                    dismiss());
        }

        tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        // Cancel follows the same rule as confirm.
        if (cancelListener != null) {
            tvCancel.setOnClickListener(v -> {
                cancelListener.onClick(v);
                if (autoDismiss) {
                    dismiss();
                }
            });
        } else {
            tvCancel.setOnClickListener(v -> dismiss());
        }

        // The load area starts its rotation animation only when showLoad was set before creation;
        // otherwise it is hidden.
        if (showLoad) {
            rlLoad.setVisibility(View.VISIBLE);
            AnimationUtil.rotation2(progressBar);
        } else {
            rlLoad.setVisibility(View.GONE);
        }

        // The link's visibility was decided by hideText above. This step only picks its click
        // handler, with the same autoDismiss rule as the buttons.
        if (hideListener != null) {
            tvHideClick.setOnClickListener(v -> {
                hideListener.onClick(v);
                if (autoDismiss) {
                    dismiss();
                }
            });
        } else {
            tvHideClick.setOnClickListener(v -> dismiss());
        }
    }

    public CommonDialog setTitle(String title) {
        titleText = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
            // Before creation the title is only stored; initView applies it and hides the view if
            // it is empty.
            tvTitle.setVisibility(ZMStringUtil.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        }
        return this;
    }
    /**
     * Takes a color resource and a start-side drawable resource, with 5 pixels of padding. It acts
     * only on existing views and stores nothing, so calls made before the dialog is created have
     * no effect.
     */
    public CommonDialog setTitleColor(int color,int img) {
        if (tvTitle != null) {
            tvTitle.setTextColor(getContext().getColor(color));
            tvTitle.setCompoundDrawablePadding(5);
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(img, 0, 0, 0);
        }
        return this;
    }

    public CommonDialog setMessage(String message) {
        messageText = message;
        if (ZMStringUtil.isNotEmpty(messageText)) {
            if (tvMessage != null) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(messageText);
            }
        } else {
            if (tvMessage != null) {
                tvMessage.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Stores both texts, but on an already created dialog it sets only the plain message; the
     * special rendering is applied by initView.
     */
    public CommonDialog setSpecialMessage(String message, String specialMessage) {
        messageText = message;
        specialText = specialMessage;
        if (ZMStringUtil.isNotEmpty(messageText)) {
            if (tvMessage != null) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(messageText);
            }
        } else {
            if (tvMessage != null) {
                tvMessage.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Unlike setSpecialMessage, this also applies the clickable special rendering at once when the
     * message view exists.
     */
    public CommonDialog setSpecialMessageWithClick(String message, String specialMessage, ViewUtil.ClickCallback callback) {
        messageText = message;
        specialText = specialMessage;
        clickCallback = callback;
        if (ZMStringUtil.isNotEmpty(messageText)) {
            if (tvMessage != null) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(messageText);
                ViewUtil.initSpecialClickTextView(tvMessage, message, specialMessage, callback);
            }
        } else {
            if (tvMessage != null) {
                tvMessage.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        confirmText = text;
        if (tvConfirm != null) {
            tvConfirm.setText(text);
        }
        return this;
    }

    /**
     * An empty text hides the link view once views exist, even if a hide listener is set.
     */
    public CommonDialog setHideText(String text) {
        hideText = text;
        if (ZMStringUtil.isNotEmpty(hideText)) {
            if (tvHideClick != null) {
                tvHideClick.setVisibility(View.VISIBLE);
                tvHideClick.setText(hideText);
            }
        } else {
            if (tvHideClick != null) {
                tvHideClick.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 设置左边按钮文字
     *
     * @param text 左边按钮文字
     * @return CommonDialog
     */
    public CommonDialog setLeftText(String text) {
        return setCancelText(text);
    }

    /**
     * 设置左边按钮点击监听
     *
     * @param listener 左边按钮点击监听
     * @return CommonDialog
     */
    public CommonDialog setLeftClickListener(View.OnClickListener listener) {
        return setCancelListener(listener);
    }

    /**
     * 设置右边按钮文字
     *
     * @param text 右边按钮文字
     * @return CommonDialog
     */
    public CommonDialog setRightText(String text) {
        return setConfirmText(text);
    }

    /**
     * 设置右边按钮点击监听
     *
     * @param listener 右边按钮点击监听
     * @return CommonDialog
     */
    public CommonDialog setRightClickListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public CommonDialog setCancelText(String text) {
        cancelText = text;
        if (tvCancel != null) {
            tvCancel.setText(text);
        }
        return this;
    }

    /**
     * After creation the listener is attached as is, replacing the initView handler, so a tap no
     * longer dismisses the dialog on its own. A listener set before creation gets the autoDismiss
     * wrapper.
     */
    public CommonDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Same timing rule as setConfirmListener: only listeners stored before creation get automatic
     * dismissal.
     */
    public CommonDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        if (tvCancel != null) {
            tvCancel.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * After creation this makes the link visible even when no hide text was given, and attaches
     * the listener without the autoDismiss wrapper.
     */
    public CommonDialog setHideClickListener(View.OnClickListener listener) {
        hideListener = listener;
        if (tvHideClick != null) {
            tvHideClick.setVisibility(View.VISIBLE);
            tvHideClick.setOnClickListener(hideListener);
        }
        return this;
    }

    public CommonDialog showClose() {
        showClose = true;
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Called only from the close icon's handler, before the dialog is dismissed.
     */
    public CommonDialog setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
        return this;
    }

    public CommonDialog hideClose() {
        showClose = false;
        if (ivClose != null) {
            ivClose.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog hideCancel() {
        hideCancel = true;
        // Both views are set together in initView, so this check is true once the dialog has been
        // created.
        if (tvCancel != null && tvConfirm != null) {
            tvCancel.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog hideConfirm() {
        hideConfirm = true;
        if (tvConfirm != null) {
            tvConfirm.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog showCancel() {
        hideCancel = false;
        if (tvCancel != null && tvConfirm != null) {
            tvCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog showPhone() {
        showPhone = true;
        if (tvPhone != null) {
            tvPhone.setVisibility(android.view.View.VISIBLE);
        }
        return this;
    }

    public CommonDialog showLoad() {
        showLoad = true;
        if (rlLoad != null && progressBar != null) {
            rlLoad.setVisibility(android.view.View.VISIBLE);
            AnimationUtil.rotation2(progressBar);
        }
        return this;
    }

    /**
     * Behaves exactly like showLoad.
     */
    public CommonDialog setLoad() {
        showLoad = true;
        if (rlLoad != null && progressBar != null) {
            rlLoad.setVisibility(android.view.View.VISIBLE);
            AnimationUtil.rotation2(progressBar);
        }
        return this;
    }

    /**
     * Reads the views without null checks, so it must only be called after onCreate has bound
     * them. It stops the spinner and brings back the confirm button.
     */
    public CommonDialog hideLoadAndShowConfirmBtn() {
        rlLoad.setVisibility(android.view.View.GONE);
        progressBar.clearAnimation();
        hideConfirm = false;
        tvConfirm.setVisibility(View.VISIBLE);
        return this;
    }


    public CommonDialog setCanCancel(boolean cancelable) {
        // Delegates to Dialog.setCancelable, which decides whether the back key can cancel the
        // dialog.
        setCancelable(cancelable);
        return this;
    }

    public CommonDialog setAutoDismiss(boolean autoDismiss) {
        // Read at click time by the handlers initView installs, so a change after creation still
        // applies to them.
        this.autoDismiss = autoDismiss;
        return this;
    }

    public CommonDialog setMessageGravity(int gravity) {
        messageGravity = gravity;
        if (tvMessage != null) {
            tvMessage.setGravity(gravity);
        }
        return this;
    }

    public CommonDialog setTitleGravity(int gravity) {
        titleGravity = gravity;
        if (tvTitle != null) {
            tvTitle.setGravity(gravity);
        }
        return this;
    }

    /**
     * Notified when the close icon is tapped, just before the dialog is dismissed.
     */
    public interface OnCloseListener {
        void onDismiss();
    }
}
