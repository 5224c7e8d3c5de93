/*
 * Shows a bottom-anchored dialog for adding or editing an annotation's title and description.
 * initData fills the fields, picks the header by isAdd and wires the header's close action. Save
 * hands isAdd, title and description to InputCallback and then closes the dialog.
 */
package com.zennotro.doctor.widget.anatomy;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;

public class AnatomyMarkInputDialog extends AppCompatDialog {

    private DialogTopView topView;
    private EditText etInputName;
    private EditText etInputDec;

    private InputCallback callback;
    /**
     * 0 selects the add header; any other value, including null, selects the edit header.
     */
    private Integer isAdd = 0;

    public AnatomyMarkInputDialog(Activity context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_mark_input);
        topView = findViewById(R.id.topView);
        etInputName = findViewById(R.id.et_input_title);
        etInputDec = findViewById(R.id.et_input_dec);

        etInputName.setFocusable(true);
        etInputName.setFocusableInTouchMode(true);

        Button btnSave = findViewById(R.id.btn_save);
        // Without a callback the button does nothing. Empty fields are passed on as empty strings,
        // and only the header's close action calls callback.dismiss, so closing after Save does
        // not.
        btnSave.setOnClickListener(view -> {
            if (callback != null) {
                String title = etInputName.getText().toString();
                String dec = etInputDec.getText().toString();
                callback.onSave(isAdd, title, dec);
                dismiss();
            }
        });
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);
        setCancelable(true);
    }

    public void initData(Integer isAdd, String title, String dec, InputCallback callback) {
        this.isAdd = isAdd;
        this.callback = callback;
        // An empty or null value leaves the field's current text in place, so a reused dialog
        // keeps text from an earlier call.
        if (ZMStringUtil.isNotEmpty(title)) {
            etInputName.setText(title);
        }
        if (ZMStringUtil.isNotEmpty(dec)) {
            etInputDec.setText(dec);
        }
        String titleName = isAdd != null && isAdd == 0 ? "添加标注" : "编辑标注";
        topView.init(titleName, new DialogTopCallback() {
            @Override
            public void onClose() {
                if (callback != null) {
                    callback.dismiss();
                }
                AnatomyMarkInputDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * onSave gets the isAdd value given to initData, and dismiss is called only from the header's
     * close action.
     */
    public interface InputCallback {
        void onSave(Integer isAdd, String title, String dec);
        void dismiss();
    }
}
