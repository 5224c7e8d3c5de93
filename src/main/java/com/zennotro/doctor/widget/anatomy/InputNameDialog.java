/*
 * Collects a single name in a bottom-anchored, full-width dialog that focuses its text field for
 * the keyboard. The caller sets a type, a ClickCallback and, if wanted, a hint or starting text,
 * then calls show, which picks the title from the type. Only the save button hands text to onSave.
 * The close button, the back key, the keyboard's send or done action and the keyboard being hidden
 * all just dismiss. dismiss clears the keyboard-tracking state so each showing starts fresh.
 */
package com.zennotro.doctor.widget.anatomy;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.App;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;

public class InputNameDialog extends AppCompatDialog {

    private Context mContext;
    private EditText messageTextView;
    private DialogTopView topView;

    private InputMethodManager imm;

    private int type;
    private ClickCallback callback;

    private int mLastDiff = 0;

    public InputNameDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        init();
        setLayout();
    }

    /**
     * Empty hints and texts are ignored, which keeps the layout's existing value; setText puts the
     * cursor after the last character.
     */
    public void setHint(String hint) {
        if (ZMStringUtil.isNotEmpty(hint)) {
            messageTextView.setHint(hint);
        }
    }

    public void setText(String text) {
        if (ZMStringUtil.isNotEmpty(text)) {
            messageTextView.setText(text);
            messageTextView.setSelection(text.length());
        }
    }

    private void init() {
        setContentView(R.layout.dialog_input_anatomy_catalog_name);
        messageTextView = this.findViewById(R.id.et_input_message);

        topView = findViewById(R.id.topView);
        topView.init("输入名称", new DialogTopCallback() {
            @Override
            public void onClose() {
                InputNameDialog.this.dismiss();
            }
        });

        // 自动弹出键盘
        messageTextView.requestFocus();

        imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        TextView sendBtn = ((TextView) findViewById(R.id.tv_save));

        // 点击发送按钮，隐藏键盘
        sendBtn.setOnClickListener(view -> {
            // Input is trimmed, so "  abc " is saved as "abc", while all-space input shows a toast
            // and leaves the dialog open; in both cases the field is cleared afterwards.
            String value = messageTextView.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                callback.onSave(value);
                // 显示或者隐藏输入法
                imm.showSoftInput(messageTextView, 2);
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                messageTextView.setText("");
                dismiss();
            } else {
                Toast.makeText(App.getInstance(), "请输入文字",
                        Toast.LENGTH_LONG).show();
            }
            messageTextView.setText(null);
        });

        // Send dismisses and returns false. Done or an Enter key-down closes only when the
        // untrimmed text is non-empty, and consumes the event. Neither path calls onSave.
        messageTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                dismiss();
                return false;
            } else if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (messageTextView.getText().length() > 0) {
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    dismiss();
                } else {
                    Toast.makeText(mContext, "请输入文字",
                            Toast.LENGTH_LONG).show();
                }
                return true;
            }
            return false;
        });

        // 按键日志
        messageTextView.setOnKeyListener((v, keyCode, event) -> {
            Log.d("My test", "onKey " + event.getCharacters());
            // Returning false leaves every key to the field's normal handling.
            return false;
        });

        // 感知软键盘弹起或隐藏，内容区域变化感知
        ((LinearLayout) findViewById(R.id.rl_inputdlg_view)).addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            // Keyboard height is estimated as screen height minus the bottom of the visible frame.
            // For example, with a 2000 px screen and a visible bottom of 1200, diff is 800 and the
            // keyboard is up.
            Rect r = new Rect();

            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int diff = mContext.getResources().getDisplayMetrics().heightPixels - r.bottom;

            // Only a drop from a positive to a non-positive diff dismisses. For diffs 0, 800, 0,
            // the first layout is ignored because mLastDiff is still 0, then 800 is stored, and
            // the final 0 closes the dialog.
            if (diff <= 0 && mLastDiff > 0) {
                dismiss();
            }
            mLastDiff = diff;
        });

        // 返回键关闭
        setOnKeyListener((dialog, keyCode, event) -> {
            // A repeat count of 0 reacts to the first press only; returning false lets the
            // dialog's own handling still see the key.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dismiss();
            }
            return false;
        });
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        //宽度铺满
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);

        //显示软键盘
        getWindow().setSoftInputMode(4);
    }

    /**
     * Runs from show, so setType must be called before show. The default type 0 and any value
     * other than 1 to 3 get the generic title. The codes match those CustomAnatomyCatalogDialog
     * passes to onInputName.
     */
    private void initTitle() {
        if (null == topView) {
            return;
        }

        switch (type) {
            case 1:
                topView.init("添加同级", topCallback);
                break;
            case 2:
                topView.init("添加子级", topCallback);
                break;
            case 3:
                topView.init("编辑名称", topCallback);
                break;
            default:
                topView.init("输入名称", topCallback);
                break;
        }
    }

    /**
     * A single shared close handler, so each show's topView.init registers the same listener.
     */
    private final DialogTopCallback topCallback = new DialogTopCallback() {
        @Override
        public void onClose() {
            InputNameDialog.this.dismiss();
        }
    };

    @Override
    public void show() {
        super.show();

        initTitle();
    }

    /**
     * Resetting mLastDiff stops a keyboard height recorded in one showing from closing the next
     * showing on its first keyboard-less layout.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {

        void onSave(String value);
    }
}
