/*
 * A labelled password input with a show/hide eye icon. isOpenPwd records whether the text is shown
 * plainly, and each eye tap switches the display and flips the flag. init makes the view visible
 * and adds a focus listener and a text watcher. These show the eye while the field is focused or
 * non-empty, and hide both icons when it is empty or unfocused. Calling init twice adds a second
 * watcher.
 */
package com.zennotro.doctor.login.widget.login;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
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

    private TextView tv_input_title;
    private EditText et_input;
    private ImageView iv_clear;
    private ImageView iv_eye;
    /**
     * false means masked, so the first eye tap takes the else branch and shows the text in plain
     * form.
     */
    private boolean isOpenPwd = false;

    public InputPwdView(Context context) {
        super(context);
        initView();
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_input_pwd, this, true);

        tv_input_title = view.findViewById(R.id.tv_input_title);
        et_input = view.findViewById(R.id.et_input);
        iv_clear = view.findViewById(R.id.iv_clear);
        iv_eye = view.findViewById(R.id.iv_eye);

        iv_clear.setOnClickListener(v -> {
            // Empties the field and hides the clear icon; when init has run, the watcher also
            // reacts to the empty text.
            et_input.setText("");
            iv_clear.setVisibility(GONE);
        });

        iv_eye.setOnClickListener(v -> {
            // Masking sets both the password input type and PasswordTransformationMethod.
            // Unmasking only swaps in HideReturnsTransformationMethod, which displays the
            // characters and leaves the input type unchanged.
            if (isOpenPwd) {
                //当前为明文，切换为密文显示
                et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_eye.setImageResource(R.mipmap.login_icon_eye_close);
            } else {
                //当前为密文，切换为明文显示
                et_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_eye.setImageResource(R.mipmap.login_icon_eye_open);
            }
            // After the display change, the cursor goes after the last character; with 8
            // characters, for example, the selection is set to index 8.
            CharSequence text = et_input.getText().toString();
            int length = text.length();
            et_input.setSelection(length);

            // The flag flips after the switch, so the branch above always reads the state from
            // before the tap.
            isOpenPwd = !isOpenPwd;
        });

    }

    public void init() {

        setVisibility(VISIBLE);

        // Focus alone shows the eye, even on an empty field; losing focus hides both icons.
        et_input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                iv_eye.setVisibility(VISIBLE);
            } else {
                iv_clear.setVisibility(GONE);
                iv_eye.setVisibility(GONE);
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ZMStringUtil.isNotEmpty(charSequence.toString())) {
                    iv_eye.setVisibility(VISIBLE);
                } else {
                    iv_clear.setVisibility(GONE);
                    iv_eye.setVisibility(GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ZMStringUtil.isNotEmpty(charSequence.toString())) {
                    iv_eye.setVisibility(VISIBLE);
                } else {
                    iv_clear.setVisibility(GONE);
                    iv_eye.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged only hides the icons on empty text; showing the eye for
                // non-empty text is left to the two callbacks above.
                if (!ZMStringUtil.isNotEmpty(s.toString())) {
                    iv_clear.setVisibility(GONE);
                    iv_eye.setVisibility(GONE);
                }
            }
        });
    }

    public InputPwdView setTitle(String str) {
        if (tv_input_title != null && ZMStringUtil.isNotEmpty(str)) {
            tv_input_title.setText(str);
        }
        return this;
    }

    public InputPwdView setHint(String str) {
        if (et_input != null && ZMStringUtil.isNotEmpty(str)) {
            et_input.setHint(str);
        }
        return this;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it cannot be chained.
     */
    public void setText(String str) {
        if (et_input != null) {
            et_input.setText(str);
        }
    }

    public String getText() {
        return et_input != null ? et_input.getText().toString() : "";
    }
}
