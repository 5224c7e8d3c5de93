/*
 * Shows a congratulation dialog with a message, a confirm button and a cancel button, sized to
 * nine tenths of the screen width. Setters may be called before or after the dialog is created.
 * Values set before onCreate are held in fields and applied by initView. Values set afterwards go
 * straight to the views, since the view fields are null until initView binds them. The message is
 * either plain text or text with a highlighted substring drawn by ViewUtil.
 */
package com.zennotro.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class StudyCertCongratulationDialog extends Dialog {

    private UserCertBean certBean;
    private TextView tvDialogMessage;
    private String messageText;
    private TextView tvConfirm;
    private TextView tvCancel;
    private View.OnClickListener confirmListener;
    /**
     * When true, a confirm tap dismisses the dialog right after the listener runs, but only for a
     * listener registered before onCreate.
     */
    private boolean autoDismiss = true;
    private boolean showClose = true;
    private String specialText;
    private boolean hideCancel = false;

    public StudyCertCongratulationDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_study_cert_congratulation);
        initView();

        Window window = getWindow();
        if (window != null) {
            // Integer division takes a tenth of the width first, then multiplies by nine. For
            // example, 1080px gives 972px, and 1085px also gives 972px.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        tvDialogMessage = findViewById(R.id.tv_dialog_message);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
        tvCancel = findViewById(R.id.tv_dialog_cancel);

        // Special text takes priority over plain text, and with neither the message view is
        // hidden.
        if (ZMStringUtil.isNotEmpty(specialText)) {
            ViewUtil.initSpecialTextView(tvDialogMessage, messageText, specialText);
        } else if (ZMStringUtil.isNotEmpty(messageText)) {
            tvDialogMessage.setVisibility(View.VISIBLE);
            tvDialogMessage.setText(messageText);
        } else {
            tvDialogMessage.setVisibility(View.GONE);
        }

        // Without a listener set beforehand, no click handler is attached to confirm here.
        if (confirmListener != null) {
            tvConfirm.setOnClickListener(v -> {
                confirmListener.onClick(v);
                if (autoDismiss) {
                    this.dismiss();
                }
            });
        }

        // Cancel always just dismisses, whatever else was configured.
        tvCancel.setOnClickListener(v -> this.dismiss());
    }

    public StudyCertCongratulationDialog setUserCertBean(UserCertBean certBean) {
        this.certBean = certBean;
        return this;
    }

    /*
     * 设置文本msg
     */
    public StudyCertCongratulationDialog setMessage(String msg) {
        messageText = msg;
        // Once the view exists, this shows plain text only, even if special text was set before.
        if (tvDialogMessage != null) {
            tvDialogMessage.setVisibility(View.VISIBLE);
            tvDialogMessage.setText(messageText);
        }
        return this;
    }

    public StudyCertCongratulationDialog setSpecialMessage(String msg, String special) {
        messageText = msg;
        this.specialText = special;
        // 视图未创建时由 initView 应用文本
        if (tvDialogMessage == null) {
            return this;
        }
        if (ZMStringUtil.isNotEmpty(specialText)) {
            ViewUtil.initSpecialTextView(tvDialogMessage, messageText, specialText);
        } else if (ZMStringUtil.isNotEmpty(messageText)) {
            tvDialogMessage.setVisibility(View.VISIBLE);
            tvDialogMessage.setText(messageText);
        } else {
            tvDialogMessage.setVisibility(View.GONE);
        }
        return this;
    }

    public StudyCertCongratulationDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        // A listener set after creation is attached directly, so it replaces the wrapper from
        // initView and confirm no longer dismisses by itself.
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(listener);
        }
        return this;
    }

    public StudyCertCongratulationDialog setCanCancel(boolean canCancel) {
        // Controls whether the back key can close the dialog.
        setCancelable(canCancel);
        return this;
    }

    public interface ConfirmCallback {
        void onCallback(int resultCode, int index);
    }

    public interface OnCloseListener {
        void onDismiss();
    }
}
