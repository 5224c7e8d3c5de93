/*
 * Bottom-anchored input dialog for posting a discussion comment, with a rating bar preset to 5 and
 * a text field that takes focus when the dialog opens. Text can be sent from the send button, the
 * keyboard's Send action, or Done/Enter. Each path rejects overlong or empty text with a toast;
 * otherwise it calls onTextSend, hides the keyboard, clears the field and dismisses. Every
 * dismissal, whether from sending, the close icon, the back key or the keyboard closing, is
 * reported through the listener's dismiss callback.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.willy.ratingbar.ScaleRatingBar;
import com.zennotro.doctor.App;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

public class CourseDiscussInputDialog extends AppCompatDialog {
    private EditText messageTextView;

    private OnTextSendListener mOnTextSendListener;
    private ScaleRatingBar scaleRatingBar;

    private InputMethodManager imm;
    /**
     * Last measured keyboard height, used to detect the change from shown to hidden.
     */
    private int mLastDiff = 0;

    /**
     * Maximum characters accepted. The button checks the trimmed length, while the Done/Enter path
     * checks the raw length.
     */
    private int maxNumber = 999;

    public CourseDiscussInputDialog(Context context, int theme) {
        super(context, theme);
        init();
        setLayout();
    }


    private void init() {
        setContentView(R.layout.dialog_course_discuss_input);
        scaleRatingBar = (ScaleRatingBar) findViewById(R.id.scaleRatingBar);
        scaleRatingBar.setRating(5);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        // Focus here, together with SOFT_INPUT_STATE_VISIBLE in setLayout, brings the keyboard up
        // with the dialog.
        messageTextView.requestFocus();
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView sendButton = (TextView) findViewById(R.id.tv_save);
        sendButton.setOnClickListener(v -> {
            String trim = messageTextView.getText().toString().trim();
            if (trim.length() > maxNumber) {
                Toast.makeText(getContext(), "超过最大字数限制" + maxNumber, Toast.LENGTH_LONG).show();
                return;
            } else {
                if (ZMStringUtil.isNotEmpty(trim)) {
                    // Called without a null check, so a listener must be set before the user can
                    // send.
                    mOnTextSendListener.onTextSend(trim);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    //强制隐藏键盘
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();
                } else {
                    Toast.makeText(App.getInstance(), "请输入文字", Toast.LENGTH_LONG).show();
                }
            }
            // Runs after a send and after the empty-text toast. The over-limit path returns first,
            // so overlong text stays in the field for editing.
            messageTextView.setText(null);
        });
        messageTextView.setOnEditorActionListener((v, actionId, event) -> {
            // The Send action goes through the send button, so the text is delivered the same way.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendButton.performClick();
                return true;
            } else if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Done or Enter delivers the trimmed text through onTextSend and closes the dialog.
                if (messageTextView.getText().length() > maxNumber) {
                    Toast.makeText(getContext(), "超过最大字数限制", Toast.LENGTH_LONG).show();
                } else {
                    //隐藏键盘
                    if (ZMStringUtil.isNotEmpty(messageTextView.getText().toString().trim())) {
                        mOnTextSendListener.onTextSend(messageTextView.getText().toString().trim());
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                        messageTextView.setText("");
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "请输入文字", Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            } else {
                return false;
            }
        });
        messageTextView.setOnKeyListener((v, keyCode, event) -> {
            // Only logs; returning false lets the key reach the text field as usual.
            Log.d("My test", "onKey " + event.getCharacters());
            return false;
        });
        LinearLayout rlInputdlgView = (LinearLayout) this.findViewById(R.id.rl_inputdlg_view);
        // Treats the keyboard going away as a close. Example: screen height 2000 and visible bottom
        // 1200 give a diff of 800, so the keyboard is up. When the diff drops to 0 after being
        // positive, the dialog dismisses.
        rlInputdlgView.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int measuredHeight = getContext().getResources().getDisplayMetrics().heightPixels;

            int heightDiff = measuredHeight - rect.bottom;
            if (heightDiff <= 0 && mLastDiff > 0) {
                dismiss();
            }
            mLastDiff = heightDiff;
        });
        findViewById(R.id.iv).setOnClickListener(v -> dismiss());
        setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                // Back closes the dialog on the first press only; returning false lets the default
                // back handling run as well.
                dismiss();
            }
            return false;
        });
    }

    private void setLayout() {
        // Anchors the window to the bottom edge, at full width and content height.
        getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams windowManagerParams = getWindow().getAttributes();
        //设置对话框宽度为屏幕宽度
        windowManagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManagerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(windowManagerParams);
        setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset so a later showing starts from zero, and the first layout pass cannot read a stale
        // positive value as the keyboard closing.
        mLastDiff = 0;

        if (mOnTextSendListener != null) {
            // Reached after every dismissal path, including the one that follows onTextSend, so
            // the listener hears dismiss after it has received the text.
            mOnTextSendListener.dismiss();
        }
    }

    public void setHint(String hint) {
        this.messageTextView.setHint(hint);
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }


}
