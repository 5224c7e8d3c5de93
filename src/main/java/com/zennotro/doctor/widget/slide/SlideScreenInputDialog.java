/*
 * A dialog pinned to the bottom of the screen that collects a short text note and hands the
 * trimmed text to an OnTextSendListener when the user taps save. The constructor first inflates
 * and wires the views in init, then sizes the window in setLayout, which also asks for the soft
 * keyboard to be visible when the dialog shows. A layout listener watches the keyboard, and the
 * dialog closes itself once the keyboard goes away. Closing through the overridden dismiss hides
 * the keyboard, resets the keyboard measurement and notifies the listener.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;

public class SlideScreenInputDialog extends AppCompatDialog {

    private Context mContext;
    private OnTextSendListener mOnTextSendListener;
    private InputMethodManager imm;
    private EditText etInputScreenDesc;
    /**
     * Last measured gap between the screen height and the bottom of the visible window frame,
     * where a positive value means the keyboard was up; dismiss resets it to 0 so a reopened
     * dialog starts fresh.
     */
    private int mLastDiff = 0;

    public SlideScreenInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_slide_screen_input);

        // topView
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("截图", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        etInputScreenDesc = findViewById(R.id.et_input_screen_content);
        etInputScreenDesc.requestFocus();

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Text that is empty or only whitespace shows a toast and keeps the dialog open.
        // setOnTextSendListener must be called before save is tapped, because the listener is
        // called here without a null check.
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            String content = etInputScreenDesc.getText().toString().trim();
            if (ZMStringUtil.isEmpty(content)) {
                Toast.makeText(mContext, "请输入文字说明", Toast.LENGTH_LONG).show();
                return;
            }
            mOnTextSendListener.onTextSend(content);
            imm.showSoftInput(etInputScreenDesc, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(etInputScreenDesc.getWindowToken(), 0);
            // Clearing the field means a reused dialog starts empty next time.
            etInputScreenDesc.setText("");
            dismiss();
        });

        // Done, or IME_NULL from an enter key, closes the dialog only if the field is non-empty,
        // and it does not send the text; only the save button passes content to the listener.
        // Returning true consumes those actions.
        etInputScreenDesc.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_NULL:
                    if (etInputScreenDesc.getText().length() > 0) {
                        imm.hideSoftInputFromWindow(etInputScreenDesc.getWindowToken(), 0);
                        dismiss();
                    } else {
                        Toast.makeText(mContext, "请输入文字说明", Toast.LENGTH_LONG).show();
                    }
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    dismiss();
            }
            return false;
        });

        // Only logs the key; returning false lets the key go on to normal handling.
        etInputScreenDesc.setOnKeyListener((v, keyCode, event) -> {
            Log.d("My test", "onKey " + event.getCharacters());
            return false;
        });

        LinearLayout rl_edit_view = findViewById(R.id.rl_inputdlg_view);
        // Detects the keyboard closing. Example: 2400 screen height minus a visible bottom of 1500
        // gives 900 while the keyboard is up, and about 0 once it is gone. The dialog dismisses
        // only on a change from positive to non-positive, so early layouts where both values are 0
        // do not close it.
        rl_edit_view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            int heightDiff = screenHeight - (r.bottom);
            if (heightDiff <= 0 && mLastDiff > 0) {
                dismiss();
            }
            mLastDiff = heightDiff;
        });

        // Only the first back event (repeat count 0) dismisses, so holding the key does not call
        // dismiss repeatedly. Returning false leaves the default back handling in place.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dismiss();
            }
            return false;
        });
    }

    private void setLayout() {
        // The window sits at the bottom and spans the full width, and its height follows the
        // content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the dialog's window still exists.
        KeyBoardUtil.hideSoftKeyboard(this);
        super.dismiss();
        mLastDiff = 0;
        // The listener's dismiss runs on every close, including right after onTextSend on save.
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    /**
     * onTextSend receives the trimmed, non-empty text from the save button; dismiss fires whenever
     * the dialog closes.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }
}
