/*
 * Provides a search box with a clear button. The clear button empties the text and hides itself.
 * init sends keyboard editor actions to SearchCallback.onSearch and shows or hides the clear
 * button as focus and text change. Call init once after construction; before that, setKeyword
 * changes the text with no watcher running.
 */
package com.zennotro.doctor.widget.view;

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

public class SearchInput2View extends LinearLayout {
    private EditText etInput;
    private ImageView ivClear;
    private SearchCallback callback;

    public SearchInput2View(Context context) {
        super(context);
        initView();
    }

    public SearchInput2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchInput2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_search_input2, this, true);
        etInput = (EditText) mView.findViewById(R.id.tv_input_content);
        ivClear = (ImageView) mView.findViewById(R.id.iv_clear);

        // Clears the text without notifying the callback. Once the watchers are installed, they
        // also see the empty text and keep the button hidden.
        ivClear.setOnClickListener(view -> {
            etInput.setText("");
            ivClear.setVisibility(GONE);
        });
    }

    public void setHint(String hint) {
        if (ZMStringUtil.isEmpty(hint)) return;
        etInput.setHint(hint);
    }

    public void setKeyword(String keyword) {
        // An empty keyword is ignored, so this cannot clear the field. For a non-empty keyword the
        // cursor is placed after its last character.
        if (ZMStringUtil.isEmpty(keyword)) return;
        etInput.setText(keyword);
        etInput.setSelection(keyword.length());
    }

    public void init(SearchCallback callback) {
        this.callback = callback;

        // Fires on any editor action and passes the raw text, including empty text. Returning
        // false leaves the action's default handling to the system.
        etInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            String s = textView.getText().toString();
            if (callback != null) callback.onSearch(s);
            return false;
        });
        // Gaining focus shows the clear button even when the field is empty, and losing focus
        // hides it.
        etInput.setOnFocusChangeListener((view, focus)->{
            if (focus){
                ivClear.setVisibility(VISIBLE);
            }else{
                ivClear.setVisibility(GONE);
            }
        });
        // All three methods apply the same rule. beforeTextChanged sees the text before the edit,
        // and afterTextChanged runs last with the final text, so its check decides the button's
        // visibility after each edit.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(ZMStringUtil.isNotEmpty(charSequence.toString())){
                    ivClear.setVisibility(VISIBLE);
                }else{
                    ivClear.setVisibility(GONE);
                }

            }

            @Override
            public void onTextChanged(CharSequence keyword, int i, int i1, int i2) {
                if(ZMStringUtil.isNotEmpty(keyword.toString())){
                    ivClear.setVisibility(VISIBLE);
                }else{
                    ivClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(ZMStringUtil.isNotEmpty(editable.toString())){
                    ivClear.setVisibility(VISIBLE);
                }else{
                    ivClear.setVisibility(GONE);
                }
            }
        });

    }

    public interface SearchCallback {
        void onSearch(String keyword); // 执行搜索
    }
}
