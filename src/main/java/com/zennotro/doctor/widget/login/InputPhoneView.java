/*
 * Phone number input row with a title and a clear icon. The constructor inflates the layout and
 * wires the clear icon. init must be called to make the row visible and to attach the focus and
 * text listeners that toggle the clear icon. setInputLength switches the field to a phone keypad
 * capped at 11 characters, and the setters return this for chaining.
 */
package com.zennotro.doctor.widget.login;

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

    public InputPhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_input_phone, this, true);

        tvInputTitle = view.findViewById(R.id.tv_input_title);
        etInput = view.findViewById(R.id.et_input);
        ivClear = view.findViewById(R.id.iv_clear);

        // Clearing hides the icon at once. After init the text watcher would also hide it, because
        // the text becomes empty.
        ivClear.setOnClickListener((v) -> {
            etInput.setText("");
            ivClear.setVisibility(GONE);
        });
    }

    public void init() {
        setVisibility(VISIBLE);

        // Gaining focus shows the clear icon even for an empty field; losing focus hides it
        // whatever the text.
        etInput.setOnFocusChangeListener((view, b) -> {
            if (b) {
                ivClear.setVisibility(VISIBLE);
            } else {
                ivClear.setVisibility(GONE);
            }
        });

        // All three callbacks apply the same rule. beforeTextChanged sees the old text, so its
        // result is overwritten by the two later callbacks, which see the new text. Deleting the
        // last digit therefore leaves the icon hidden.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入后
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * setFilters replaces any filters already on the field, including ones set in the layout. The
     * limit counts characters, so at most 11 digits or symbols can be entered.
     */
    public InputPhoneView setInputLength() {
        etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
        etInput.setFilters(new InputFilter[]{lengthFilter});
        return this;
    }

    public InputPhoneView setTitle(String title) {
        if (tvInputTitle != null && ZMStringUtil.isNotEmpty(title)) {
            tvInputTitle.setText(title);
        }

        return this;
    }

    public InputPhoneView setHint(String hint) {
        if (etInput != null && ZMStringUtil.isNotEmpty(hint)) {
            etInput.setHint(hint);
        }

        return this;
    }

    /**
     * Only the field is enabled or disabled. The clear icon is hidden either way, and the focus or
     * text listeners may show it again later.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (etInput != null) {
            etInput.setEnabled(enabled);
            ivClear.setVisibility(GONE);
        }
    }

    /**
     * After init this runs the text watcher, so non-empty text shows the clear icon.
     */
    public InputPhoneView setText(String text) {
        if (etInput != null) {
            etInput.setText(text);
        }

        return this;
    }

    public String getText() {
        if (etInput != null) {
            return etInput.getText().toString();
        } else {
            return "";
        }
    }
}
