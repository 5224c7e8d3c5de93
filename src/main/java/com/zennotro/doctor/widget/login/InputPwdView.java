/*
 * Password input row with a title, a clear icon and an eye icon that switches between masked and
 * plain display. The constructor inflates the layout and wires both icons. init must be called to
 * make the row visible and to attach focus and text listeners: focus or typing shows the eye icon,
 * and losing focus or emptying the field hides both icons. isOpenPwd is the one piece of state
 * that the eye click reads and flips.
 */
package com.zennotro.doctor.widget.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

public class InputPwdView extends LinearLayout {

    /**
     * True while the password is shown as plain text; false at start.
     */
    private boolean isOpenPwd = false;

    private TextView tv_input_title;
    private EditText et_input;
    private ImageView iv_clear;
    private ImageView iv_eye;

    public InputPwdView(Context context) {
        super(context);
        initView();
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputPwdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_input_pwd, this, true);

        tv_input_title = view.findViewById(R.id.tv_input_title);
        et_input = view.findViewById(R.id.et_input);
        iv_clear = view.findViewById(R.id.iv_clear);
        iv_eye = view.findViewById(R.id.iv_eye);

        iv_clear.setOnClickListener((v) -> {
            et_input.setText("");
            iv_clear.setVisibility(GONE);
        });

        // The branch is chosen by the state before the click, and the flag flips at the end.
        // Starting from false, the first tap reveals the text and sets the open-eye image; the
        // next tap masks it again. The input type is reset only when masking.
        iv_eye.setOnClickListener((v) -> {
            if (isOpenPwd) {
                et_input.setInputType(129);
                et_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_eye.setImageResource(R.mipmap.icon_eye_close);
            } else {
                et_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_eye.setImageResource(R.mipmap.icon_eye_open);
            }

            // Places the caret after the last character once the display changes, for example at
            // index 8 for an eight-character password.
            int length = et_input.getText().toString().length();
            et_input.setSelection(length);
            isOpenPwd = !isOpenPwd;
        });
    }

    public void init() {
        setVisibility(VISIBLE);

        // Gaining focus shows only the eye, even on an empty field; losing focus hides both icons.
        et_input.setOnFocusChangeListener((view, b) -> {
            if (b) {
                iv_eye.setVisibility(VISIBLE);
            } else {
                iv_clear.setVisibility(GONE);
                iv_eye.setVisibility(GONE);
            }
        });

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    iv_eye.setVisibility(VISIBLE);
                } else {
                    iv_clear.setVisibility(GONE);
                    iv_eye.setVisibility(GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    iv_eye.setVisibility(VISIBLE);
                } else {
                    iv_clear.setVisibility(GONE);
                    iv_eye.setVisibility(GONE);
                }
            }

            // Only the empty case acts here; visibility for non-empty text has already been set by
            // the two earlier callbacks.
            @Override
            public void afterTextChanged(Editable s) {
                // 输入后
                if (!ZMStringUtil.isNotEmpty(s.toString())) {
                    iv_clear.setVisibility(GONE);
                    iv_eye.setVisibility(GONE);
                }
            }
        });
    }

    public InputPwdView setTitle(String title) {
        if (tv_input_title != null && ZMStringUtil.isNotEmpty(title)) {
            tv_input_title.setText(title);
        }

        return this;
    }

    public InputPwdView setHint(String hint) {
        if (et_input != null && ZMStringUtil.isNotEmpty(hint)) {
            et_input.setHint(hint);
        }

        return this;
    }

    /**
     * Unlike the other setters, this returns nothing and cannot be chained. After init it runs the
     * text watcher.
     */
    public void setText(String text) {
        if (et_input != null) {
            et_input.setText(text);
        }
    }

    public String getText() {
        if (et_input != null) {
            return et_input.getText().toString();
        } else {
            return "";
        }
    }
}
