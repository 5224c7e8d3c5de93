/*
 * Shows a bottom-anchored dialog where the user picks a cancellation reason from a list and, for a
 * reason containing "其他原因", can type free text counted against maxNumber. The constructor inflates
 * the views and sizes the window, and the caller must then call initData to supply the reasons and
 * the ClickCallback before the save button works. Save hands the chosen CancelOrderBean to
 * onChoice. Each closing path (close icon, back key, keyboard hiding or save) goes through
 * dismiss, which also reports to the callback.
 */
package com.zennotro.doctor.widget.order;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.order.CancelOrderReasonAdapter;
import com.zennotro.doctor.entity.order.CancelOrderBean;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class CancelReasonDialog extends AppCompatDialog {
    private Context mContext;
    /**
     * Gap measured at the previous layout pass between screen height and the visible frame's
     * bottom; a positive value means the keyboard was up then.
     */
    private int mLastDiff = 0;
    private TextView tvSave;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private EditText messageTextView;
    private RelativeLayout rlInput;
    private TextView tvNumber;
    private int maxNumber = 100;
    private CancelOrderReasonAdapter mAdapter;
    private CancelOrderBean cancelOrderBean;
    private ClickCallback callback;
    private InputMethodManager imm;

    public CancelReasonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // init inflates and binds every view before setLayout adjusts the window, so all view
        // fields are set once the constructor returns.
        init();
        setLayout();
    }

    /**
     * 默认100字
     * @param maxNumber
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        // Resets the counter to zero over the new limit without looking at the current text; in
        // this class the limit only feeds the counter text.
        tvNumber.setText("0/"+maxNumber);
    }

    public void setHint(String hint) {
        if(ZMStringUtil.isNotEmpty(hint)) {
            messageTextView.setHint(hint);
        }
    }

    public void setText (String text) {
        if(ZMStringUtil.isNotEmpty(text)) {
            messageTextView.setText(text);
            // Places the cursor after the supplied text; text that isNotEmpty rejects leaves the
            // field unchanged.
            messageTextView.setSelection(text.length());
        }
    }

    private void init() {
        setContentView(R.layout.dialog_cancel_order_reason);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dismiss());
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(v -> save());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rlInput = (RelativeLayout) findViewById(R.id.rl_input);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        tvNumber = (TextView) findViewById(R.id.tv_input_count);

        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, e.g. 12 characters with the default limit show
                // "12/100".
                tvNumber.setText(s.length()+"/"+maxNumber);
            }
        });

        LinearLayout rl_dialog = (LinearLayout) findViewById(R.id.rl_inputdlg_view);

        // Detects the keyboard closing. The gap is screen height minus the visible frame's bottom,
        // e.g. 2000 - 1200 = 800 while the keyboard is up. A drop from a positive gap to zero or
        // less dismisses the sheet. mLastDiff holds the previous gap.
        rl_dialog.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            int heightDifference = screenHeight - r.bottom;
            if (heightDifference <= 0 && mLastDiff > 0) {
                dismiss();
            }
            mLastDiff = heightDifference;
        });


        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // Returns false so the key event is not consumed and the default back handling
                // still runs after dismiss.
                dismiss();
            }
            return false;
        });

    }

    private void setLayout(){
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
        // Asks for the soft keyboard when the window gains focus, so the layout listener can
        // record a positive gap before the keyboard is hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Must be called before save, which reads mAdapter; it also replaces any callback set through
     * setCallback.
     */
    public void initData(List<CancelOrderBean> list, ClickCallback callback){
        this.callback = callback;
        mAdapter = new CancelOrderReasonAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setChoicePos(position);
            cancelOrderBean = mAdapter.getData().get(position);
            // Only a reason containing this marker reveals the free-text box; picking any other
            // reason hides it again.
            if(cancelOrderBean.reason.contains("其他原因")){
                rlInput.setVisibility(View.VISIBLE);
            }else{
                rlInput.setVisibility(View.GONE);
            }
        });
    }

    private void save(){
        if(cancelOrderBean == null){
            // With no tap on the list, the first reason is used.
            cancelOrderBean = mAdapter.getData().get(0);
        }
        if(callback != null && cancelOrderBean != null){
            if(ZMStringUtil.isNotEmpty(cancelOrderBean.reason) && cancelOrderBean.reason.contains("其他原因")){
                String content = messageTextView.getText().toString();
                if(ZMStringUtil.isNotEmpty(content)){
                    // Typed text replaces the chosen bean's reason; an empty box keeps the listed
                    // reason.
                    cancelOrderBean.reason = content;
                }
            }
            // dismiss runs before onChoice, so the callback hears dismiss first; with no callback
            // set, nothing happens and the dialog stays open.
            dismiss();
            callback.onChoice(cancelOrderBean);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared so a reopened dialog does not read its first zero gap as the keyboard closing
        // and dismiss itself at once.
        mLastDiff = 0;
        if(callback!= null){
            callback.dismiss();
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback{
        void onChoice(CancelOrderBean cancelOrderBean);
        void dismiss();
    }
}
