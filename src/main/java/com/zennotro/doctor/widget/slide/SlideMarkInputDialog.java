/*
 * Collects a title and a description for a slide mark in a bottom dialog that opens with the soft
 * keyboard visible, and hands the trimmed text to an OnTextSendListener. Two buttons call
 * checkAndSave, one passing true and one passing false as the saveAndFinish flag, and the listener
 * receives that flag unchanged. setSlideMarkBean prefills the fields for editing and hides the
 * save-and-finish button. The dialog closes through the top bar, the back key, the editor's done
 * action, or a layout pass that finds the keyboard gone. Every route goes through the overridden
 * dismiss, which hides the keyboard, resets the keyboard tracking and calls the listener's
 * dismiss.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;

public class SlideMarkInputDialog extends AppCompatDialog {
    private InputMethodManager imm;
    private TextView tvSaveAndFinish;
    private EditText etInputMarkTitle;
    private EditText etInputMarkDesc;
    private OnTextSendListener mOnTextSendListener;
    private boolean isEditMark;
    private SlideMarkBean slideMarkBean;
    private Context mContext;
    /**
     * Last measured keyboard height in pixels, where 0 means no keyboard has been seen. dismiss
     * resets it so that a reopened dialog starts from 0.
     */
    private int mLastDiff = 0;

    public SlideMarkInputDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        init();
        setLayout();
    }

    private void init() {
        //将布局设置给Dialog
        setContentView(R.layout.dialog_slide_mark_input);
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("标注", new DialogTopCallback() {
            @Override
            public void onClose() {
                SlideMarkInputDialog.this.dismiss();
            }
        });
        etInputMarkTitle = (EditText) findViewById(R.id.et_input_mark_title);
        etInputMarkDesc = (EditText) findViewById(R.id.et_input_mark_content);
        etInputMarkTitle.requestFocus();
        if (isEditMark && slideMarkBean != null) {
            etInputMarkTitle.setText(slideMarkBean.name);
            etInputMarkDesc.setText(slideMarkBean.description);
            tvSaveAndFinish.setVisibility(View.GONE);
        }
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        tvSaveAndFinish = findViewById(R.id.tv_save_and_finish);
        // The cast gives the lambda View.OnClickListener as its target type.
        tvSaveAndFinish.setOnClickListener((View.OnClickListener) view -> checkAndSave(true));
        findViewById(R.id.tv_save).setOnClickListener((View.OnClickListener) view -> checkAndSave(false));
        // A done action or a plain enter on the description closes the dialog only when the
        // description has text; otherwise a toast asks for it. Both of these cases return true to
        // consume the event. A send action closes the dialog unconditionally and falls through to
        // return false.
        etInputMarkDesc.setOnEditorActionListener((view, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_NULL:
                    if (etInputMarkDesc.getText().length() > 0) {
                        imm.hideSoftInputFromWindow(etInputMarkDesc.getWindowToken(), 0);
                        dismiss();
                    } else {
                        Toast.makeText(mContext, "请输入标注描述", Toast.LENGTH_LONG).show();
                    }
                    return true;
                case EditorInfo.IME_ACTION_SEND:
                    dismiss();
                    break;
            }
            return false;
        });
        etInputMarkDesc.setOnKeyListener((view, keyCode, event) -> {
            Log.d("My test", "onKey " + event.getCharacters());
            return false;
        });
        //软键盘会变化的时候调用
        LinearLayout rl_inputdlg_view = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        // The keyboard height is the screen height minus the visible bottom. For example, 2400 -
        // 1500 = 900 while the keyboard is up and 2400 - 2400 = 0 after it drops. Going from a
        // positive value to zero means the keyboard was hidden, and that closes the dialog.
        rl_inputdlg_view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            //获取当前界面可视部分
            SlideMarkInputDialog.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;
            // Only a drop from a positive height to zero dismisses the dialog. The first layout
            // passes without a keyboard, while mLastDiff is still 0, leave it open. For example, a
            // sequence of 0, 900, 0 dismisses on the third pass.
            if (heightDifference <= 0 && mLastDiff > 0) {
                dismiss();
            }
            mLastDiff = heightDifference;
        });
        //按返回键时关闭
        setOnKeyListener((dialog, keyCode, event) -> {
            // The repeat-count check makes a held back key dismiss once rather than on every
            // repeat. Returning false lets the dialog's own key handling run as well.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dismiss();
            }
            return false;
        });
    }

    /**
     * Only the title is required, and a blank description is passed on as an empty string. Both
     * values are trimmed, so a title made only of spaces counts as empty and the method returns
     * before the listener or dismiss runs. For example, the title "  A  " with an empty
     * description produces onTextSend("A", "", flag). After the listener runs, the keyboard is
     * hidden, the title is cleared and the dialog closes.
     */
    private void checkAndSave(boolean saveAndFinish) {
        String markTitle = etInputMarkTitle.getText().toString().trim();
        String markDesc = etInputMarkDesc.getText().toString().trim();
        if (ZMStringUtil.isEmpty(markTitle)) {
            Toast.makeText(mContext, "请输入标注标题", Toast.LENGTH_LONG).show();
            return;
        }
        //文本消息的监听
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(markTitle, markDesc, saveAndFinish);
        }
        //让键盘隐藏
        imm.showSoftInput(etInputMarkTitle, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(etInputMarkTitle.getWindowToken(), 0);
        etInputMarkTitle.setText("");
        dismiss();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
        // This soft input state shows the keyboard when the window gains focus, matching the focus
        // request on the title field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * A null bean is ignored and the dialog stays in create mode. The fields already exist once
     * the constructor has run, so the text is set at once with the caret at its end. name and
     * description must be non-null because their lengths are read.
     */
    public void setSlideMarkBean(SlideMarkBean bean) {
        if (bean != null) {
            this.slideMarkBean = bean;
            isEditMark = true;
            if (etInputMarkTitle != null) {
                etInputMarkTitle.setText(bean.name);
                etInputMarkTitle.setSelection(bean.name.length());
            }
            if (etInputMarkDesc != null) {
                etInputMarkDesc.setText(bean.description);
                etInputMarkDesc.setSelection(bean.description.length());
            }
            if (tvSaveAndFinish != null) {
                tvSaveAndFinish.setVisibility(View.GONE);
            }
        }
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window closes, and the listener is told afterwards,
        // when the dialog is already gone.
        KeyBoardUtil.hideSoftKeyboard(this);
        super.dismiss();
        mLastDiff = 0;
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }


    public interface OnTextSendListener {
        void dismiss();

        void onTextSend(String title, String description, boolean saveAndFinish);
    }
}
