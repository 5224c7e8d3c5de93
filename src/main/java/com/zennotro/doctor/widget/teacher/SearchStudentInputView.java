/*
 * A search box with a clear icon that reports the typed text when an editor action fires. The
 * clear button works as soon as the view is inflated. The editor, focus and text listeners are
 * only attached by init, which should be called once. The clear icon's visibility follows focus
 * and whether the field holds text.
 */
package com.zennotro.doctor.widget.teacher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

public class SearchStudentInputView extends LinearLayout {
    private SearchCallback callback;
    private EditText etInput;
    private ImageView ivClear;

    public SearchStudentInputView(Context context) {
        super(context);
        initView();
    }

    public SearchStudentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchStudentInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_search_student_input, this, true);
        etInput = v.findViewById(R.id.tv_input_content);

        ivClear = v.findViewById(R.id.iv_clear);
        // Before init no TextWatcher exists, so the clear icon is hidden explicitly here rather
        // than relying on the emptied text.
        ivClear.setOnClickListener(view1 -> {
            etInput.setText("");
            ivClear.setVisibility(GONE);
        });
    }

    /**
     * An empty hint is ignored and the layout's own hint stays.
     */
    public void setHint(String hint){
        if(ZMStringUtil.isEmpty(hint)){
            return;
        }
        etInput.setHint(hint);
    }
    /**
     * An empty keyword is ignored, so this cannot clear the field. The cursor is placed after the
     * last character.
     */
    public void setKeyword(String keyWord){
        if(ZMStringUtil.isEmpty(keyWord)){
            return;
        }
        etInput.setText(keyWord);
        etInput.setSelection(keyWord.length());
    }

    public void init(SearchCallback callback){
        this.callback = callback;
        // Any editor action triggers a search, whatever the actionId. Returning false lets the
        // IME's default handling continue.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            final String s = v.getText().toString();
            if (callback != null) {
                callback.onSearch(s);
            }
            return false;
        });
        etInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus shows the icon even if the field is empty, until the next text change.
            if(hasFocus) {
                ivClear.setVisibility(VISIBLE);
            } else {
                ivClear.setVisibility(GONE);
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This sees the text before the edit. The final visibility comes from the two
                // later methods, which see the new text.
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ZMStringUtil.isNotEmpty(s.toString())) {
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
    public interface SearchCallback {
        void onSearch(String key);
    }
}
