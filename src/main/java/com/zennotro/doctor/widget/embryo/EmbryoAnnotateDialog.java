/*
 * Shows a bottom-sheet dialog with a piece of annotation text, or an empty-state view when there
 * is none. Its content view and window layout are set in the constructor, so initData can be
 * called right after construction, before show.
 */
package com.zennotro.doctor.widget.embryo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

/**
 * 胚胎注释说明
 */
public class EmbryoAnnotateDialog extends AppCompatDialog {


    private TextView tvDesc;
    private EmptyDataView emptyDataView;


    private ClickCallback callback;

    public EmbryoAnnotateDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    /**
     * The top view's close action goes through the overridden dismiss, so the callback is notified
     * as well.
     */
    private void init() {
        setContentView(R.layout.view_embryo_annotate_info);
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("注释", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        tvDesc = findViewById(R.id.tv_desc);
        emptyDataView = findViewById(R.id.emptyDataView);
    }


    /**
     * Anchors the window to the bottom of the screen at full width, with its height wrapping the
     * content; setCancelable(true) lets the back key close it.
     */
    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
    }


    /**
     * Null or empty data shows the empty view with its placeholder label and hides the text;
     * otherwise the empty view is hidden and the text is shown.
     */
    public void initData(String data) {
        if (ZMStringUtil.isEmpty(data)) {
            emptyDataView.setEmptyStr("暂无注释").show();
            tvDesc.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setText(data);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The callback runs after the dialog is dismissed, whichever path triggered the dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void dismiss();
    }
}
