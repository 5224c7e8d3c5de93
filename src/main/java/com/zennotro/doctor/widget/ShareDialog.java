/*
 * Bottom sheet with WeChat and Moments share buttons and an optional copy-link button, each of
 * which calls the callback and then closes the dialog. The constructor inflates the layout, wires
 * the top bar's close action and the two share buttons, and docks the window to the bottom at full
 * width. The copy button is only made visible and wired inside show(), and only when
 * setShowCopy(true) was called beforehand.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;

public class ShareDialog extends AppCompatDialog {

    public interface ClickCallback {
        void onShareWechat();

        void onShareFriendCircle();

        void onCopyUrl();
    }

    /**
     * This flag is read only in show, so changing it while the dialog is open takes effect on the
     * next show.
     */
    private boolean isShowCopy;
    private TextView tvShareCopy;

    private ClickCallback callback;

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_slide_share);

        DialogTopView topView = findViewById(R.id.topView);
        topView.init("分享", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            // These buttons dismiss even when no callback is set, unlike ShareChoiceDialog's.
            if (callback != null) {
                callback.onShareWechat();
            }
            dismiss();
        });
        findViewById(R.id.tv_share_friend_circle).setOnClickListener(v -> {
            if (callback != null) {
                callback.onShareFriendCircle();
            }
            dismiss();
        });
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(dialogWindowAttr);

        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();

        // When the flag is false the copy view is left untouched and keeps its layout visibility.
        // Once made visible, it stays visible on later shows even if the flag is cleared.
        if (isShowCopy) {
            tvShareCopy = findViewById(R.id.tv_share_copy);
            tvShareCopy.setVisibility(View.VISIBLE);
            // The listener is replaced on every show rather than stacked.
            tvShareCopy.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onCopyUrl();
                }
                dismiss();
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setShowCopy(boolean showCopy) {
        isShowCopy = showCopy;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
