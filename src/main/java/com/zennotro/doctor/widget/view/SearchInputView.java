/*
 * Provides the home-page search box, which has a replaceable background. init sends keyboard
 * editor actions to SearchCallback.onSearch and hides the keyboard, and it shows or hides the
 * clear button as focus and text change. The clear button empties the text, reports an empty
 * search and hides the keyboard. getText reads the current text for the host at any time.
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
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 首页搜索输入框
 */
public class SearchInputView extends LinearLayout {
    private RelativeLayout rlHomeSearch; // 搜索背景
    private EditText etInput; // 输入框
    private ImageView ivClear; // 清除按钮
    private SearchCallback callback;

    public SearchInputView(Context context) {
        super(context);
        initView();
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_search_input, this, true);
        rlHomeSearch = mView.findViewById(R.id.rl_home_search);
        etInput = (EditText) mView.findViewById(R.id.tv_input_content);
        ivClear = (ImageView) mView.findViewById(R.id.iv_clear);

        // Reporting an empty search lets the host reset its results. The field-based callback
        // check means this stays a no-op until init sets one.
        ivClear.setOnClickListener(view -> {
            etInput.setText("");
            ivClear.setVisibility(GONE);
            if (callback != null) callback.onSearch("");
            KeyBoardUtil.hideSoftKeyboard(getContext(), etInput);
        });
    }

    /**
     * 背景资源设置
     */
    public void setBackground(int res) {
        // res is a drawable resource id, applied to the background layout rather than to this view
        // itself.
        rlHomeSearch.setBackgroundResource(res);
    }

    public void setHint(String hint) {
        if (ZMStringUtil.isEmpty(hint)) return;
        etInput.setHint(hint);
    }

    public void setKeyword(String keyword) {
        // An empty keyword is ignored, so this cannot clear the field. For a non-empty keyword the
        // cursor is moved to the end.
        if (ZMStringUtil.isEmpty(keyword)) return;
        etInput.setText(keyword);
        etInput.setSelection(keyword.length());
    }

    /**
     * Returns the text as typed, without trimming.
     */
    public String getText() {
        return etInput.getText().toString();
    }

    public void init(SearchCallback callback) {
        this.callback = callback;

        // Searches with the untrimmed text on any editor action, then hides the keyboard.
        // Returning false lets the default action handling proceed.
        etInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            String s = textView.getText().toString();
            if (callback != null) callback.onSearch(s);
            KeyBoardUtil.hideSoftKeyboard(getContext(), etInput);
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
        // Each method shows the clear button for non-empty text. afterTextChanged runs last with
        // the final text, so its check decides the result after each edit.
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
