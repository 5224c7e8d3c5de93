/*
 * A labelled single-line input with a clear icon, used for a phone number or free text. init shows
 * the view and wires a focus listener and a text watcher that toggle the clear icon. Call init
 * only once, because each call adds another watcher. setPhoneInput or setTextInput chooses the
 * keyboard and length limit, and the setters return this so calls can be chained.
 */
package com.zennotro.doctor.login.widget.login;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

public class InputPhoneView extends LinearLayout {

    private TextView tvInputTitle;
    private EditText etInput;
    private ImageView ivClear;

    public InputPhoneView(Context context) {
        super(context);
        initView();
    }

    public InputPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_input_phone, this, true);

        tvInputTitle = view.findViewById(R.id.tv_input_title);
        etInput = view.findViewById(R.id.et_input);
        ivClear = view.findViewById(R.id.iv_clear);

        // Empties the field and hides the icon; if init has run, the text watcher also sees the
        // empty text.
        ivClear.setOnClickListener(v -> {
            etInput.setText("");
            ivClear.setVisibility(GONE);
        });
    }

    public void init() {

        setVisibility(VISIBLE);

        // Gaining focus shows the clear icon even on an empty field, since no text change follows
        // to hide it; losing focus always hides it.
        etInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivClear.setVisibility(VISIBLE);
            } else {
                ivClear.setVisibility(GONE);
            }
        });
        // All three callbacks apply the same rule. beforeTextChanged sees the old text, while the
        // later two see the new text, so the icon ends up matching the final content.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ZMStringUtil.isNotEmpty(charSequence.toString())) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ZMStringUtil.isNotEmpty(charSequence.toString())) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * setFilters replaces every filter on the field, so this 11-character limit drops any earlier
     * limit, including the 30 set by setTextInput.
     */
    public InputPhoneView setPhoneInput() {
        etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        etInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });
        return this;
    }

    public InputPhoneView setTextInput() {
        etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        etInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)
        });

        return this;
    }

    /**
     * An empty title is ignored, which keeps whatever the layout supplied.
     */
    public InputPhoneView setTitle(String str) {
        if (tvInputTitle != null && ZMStringUtil.isNotEmpty(str)) {
            tvInputTitle.setText(str);
        }
        return this;
    }

    public InputPhoneView setHint(String str) {
        if (etInput != null && ZMStringUtil.isNotEmpty(str)) {
            etInput.setHint(str);
        }
        return this;
    }

    /**
     * Only the input field changes state, and the clear icon is hidden either way; super is not
     * called, so the view itself stays enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (etInput != null) {
            etInput.setEnabled(enabled);
            ivClear.setVisibility(GONE);
        }
    }

    public InputPhoneView setText(String str) {
        if (etInput != null) {
            etInput.setText(str);
        }
        return this;
    }

    public String getText() {
        return etInput != null ? etInput.getText().toString() : "";
    }
}
