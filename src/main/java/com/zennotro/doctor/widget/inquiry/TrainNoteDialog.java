/*
 * Shows a single note's text in a full-width dialog anchored to the bottom of the screen, under a
 * header whose close button dismisses it. The constructor builds the layout and then sizes the
 * window. initData() sets the text afterwards and can be called again.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;

/**
 * 笔记 dialog
 */
public class TrainNoteDialog extends AppCompatDialog {
    private TextView tvNote;

    private final Context context;

    public TrainNoteDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_train_note);
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("笔记详情", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        tvNote = findViewById(R.id.tv_note);
    }

    private void setLayout() {
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height make the dialog a full-width
        // sheet whose height follows the note.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    public void initData(String note) {
        // An empty note returns early, so the text view keeps whatever it already showed. A
        // non-empty note replaces the text.
        if (ZMStringUtil.isEmpty(note)) {
            return;
        }
        if (null != tvNote) {
            tvNote.setText(note);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
