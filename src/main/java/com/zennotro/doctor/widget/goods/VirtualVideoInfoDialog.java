/*
 * Bottom-anchored, full-width dialog that shows a text introduction under a top bar titled "简介",
 * or an empty-state view when there is no text. The constructor inflates the layout and sizes the
 * window. initData then fills the content and wires the top bar's close button to dismiss. It
 * should run before show, because the close action is only connected there.
 */
package com.zennotro.doctor.widget.goods;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

public class VirtualVideoInfoDialog extends AppCompatDialog {

    private DialogTopView topView;
    private EmptyDataView emptyDataView;
    private TextView tvInfo;
    private ClickCallback callback;

    public VirtualVideoInfoDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_virtual_video_info);
        topView = findViewById(R.id.topView);
        emptyDataView = findViewById(R.id.emptyDataView);
        tvInfo = findViewById(R.id.tv_info);
    }

    private void setLayout() {
        // Anchors the window to the screen bottom, stretched to full width and sized to its
        // content in height.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
    }


    public void initData(String data) {
        topView.init("简介", new DialogTopCallback() {
            @Override
            public void onClose() {
                VirtualVideoInfoDialog.this.dismiss();
            }
        });
        // Empty data shows "暂无数据" and leaves tvInfo unchanged; non-empty data hides the empty view
        // and sets the text.
        if (ZMStringUtil.isEmpty(data)) {
            emptyDataView.setEmptyStr("暂无数据").show();
        } else {
            emptyDataView.hide();
            tvInfo.setText(data);
        }
    }


    public void show() {
        super.show();
    }


    /**
     * The top bar's close goes through here, so the callback, when one is set, hears about that
     * dismissal too.
     */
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
