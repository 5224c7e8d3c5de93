/*
 * A chat input bar with three function buttons and a send button. Each function button reports its
 * fixed key ("fun1" to "fun3") to the callback, and every text change shows the send button only
 * while the field is non-empty. isChatLoading, set by setChatLoading, switches the send button
 * between an enabled icon and a disabled one, and a send tap only reaches onSend when loading is
 * off.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

public class TrainTakingInputAreaView extends LinearLayout {

    /**
     * These keys are the same strings that TrainOutlineView.show matches to choose its content.
     */
    public static final String TYPE_FUN1 = "fun1";
    public static final String TYPE_FUN2 = "fun2";
    public static final String TYPE_FUN3 = "fun3";

    private boolean isChatLoading = false; //ai聊天是否正在处理中

    private TextView tvFunc1;
    private TextView tvFunc2;
    private TextView tvFunc3;

    private EditText etInput;
    private ImageView ivSend;

    private String inputContent;
    private TakingCallback callback;

    public TrainTakingInputAreaView(Context context) {
        super(context);
        initView();
    }

    public TrainTakingInputAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainTakingInputAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_train_taking_input, this, true);

        tvFunc1 = view.findViewById(R.id.tv_func1);
        tvFunc2 = view.findViewById(R.id.tv_func2);
        tvFunc3 = view.findViewById(R.id.tv_func3);
        etInput = view.findViewById(R.id.et_input);
        ivSend = view.findViewById(R.id.iv_send);

        initViewAction();
    }

    private void initViewAction() {

        tvFunc1.setOnClickListener(v -> {
            if(callback!=null){
                callback.onFuncCall(TYPE_FUN1);
            }

        });

        tvFunc2.setOnClickListener(v -> {
            if(callback!=null){
                callback.onFuncCall(TYPE_FUN2);
            }
        });
        tvFunc3.setOnClickListener(v -> {
            if(callback!=null){
                callback.onFuncCall(TYPE_FUN3);
            }
        });

        // All three callbacks refresh the send button; beforeTextChanged sees the text before the
        // edit, and afterTextChanged then settles the state on the final text.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                initSendView(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initSendView(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = s.toString();
                initSendView(msg);
            }
        });

        //发送事件
        ivSend.setVisibility(INVISIBLE);
        ivSend.setOnClickListener(v->{
            // Read untrimmed, so the emptiness check is whatever ZMStringUtil.isEmpty decides for
            // the raw field text.
            inputContent = etInput.getText().toString();
            if (ZMStringUtil.isEmpty(inputContent)) {
                return;
            }
            // The field is cleared before the loading check, so this runs whether or not the
            // message is then sent.
            etInput.setText("");

            if (isChatLoading) {
                return;
            }

            if(callback!=null){
                callback.onSend(inputContent);
            }
        });
    }

    /**
     * Visibility follows the text, but the enabled state and icon come from isChatLoading; e.g.
     * typing "a" while loading shows the disabled icon.
     */
    private void initSendView(String msg){
        if (ZMStringUtil.isNotEmpty(msg)) {
            //发送消息按钮状态
            sendBtnStatus();
            ivSend.setVisibility(VISIBLE);
        } else {
            ivSend.setVisibility(INVISIBLE);
        }
    }

    private void sendBtnStatus() {
        if (isChatLoading) {
            ivSend.setImageResource(R.mipmap.icon_ai_not_send);
            ivSend.setEnabled(false);
        }else {
            ivSend.setEnabled(true);
            ivSend.setImageResource(R.mipmap.icon_ai_send);
        }
    }

    /**
     * An empty hint is ignored and the layout's existing hint stays.
     */
    public void initHintInput(String hint) {
        if (ZMStringUtil.isEmpty(hint)) {
            return;
        }
        etInput.setHint(hint);
    }

    public interface TakingCallback {

        void onSend(String inputContent);

        void onFuncCall(String funcType);
    }

    public void setCallback(TakingCallback callback) {
        this.callback = callback;
    }

    /**
     * Applies the button state at once, even while the button is invisible, so it is already right
     * when text appears.
     */
    public void setChatLoading(boolean chatLoading) {
        isChatLoading = chatLoading;
        sendBtnStatus();
    }
}
