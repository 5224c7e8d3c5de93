/*
 * Provides the search page input with back, clear and search controls. init focuses the field,
 * opens the keyboard and adds the listeners. Back reports onCancelSearch. The search button and
 * editor action report onSearch, under different rules for empty and untrimmed text. Every text
 * change reports onCompleteKeyword with the current text.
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
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 搜索输入框
 */
public class SearchView extends LinearLayout {
    private EditText etInput;
    private TextView tvSearch;
    private ImageView ivBack;
    private ImageView ivClear;
    private SearchCallback callback;

    public SearchView(Context context) {
        super(context);
        initView();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_search, this, true);
        etInput = (EditText) mView.findViewById(R.id.tv_input_content);
        // The view bound from tv_cancel serves as the search button.
        tvSearch = (TextView) mView.findViewById(R.id.tv_cancel);
        ivBack = (ImageView) mView.findViewById(R.id.iv_back);
        ivClear = (ImageView) mView.findViewById(R.id.iv_clear);

        // Only notifies onCancelSearch; closing the screen is left to the callback.
        ivBack.setOnClickListener(view -> {
            if (callback != null) callback.onCancelSearch();
        });
        // Clearing does not notify the callback directly, but once init has run, afterTextChanged
        // still reports the empty text through onCompleteKeyword.
        ivClear.setOnClickListener(view -> {
            etInput.setText("");
            ivClear.setVisibility(GONE);
        });
        // Trims the text and sends it even when the result is empty, unlike the editor action,
        // which skips empty text.
        tvSearch.setOnClickListener(view -> {
            if (callback != null) {
                String s = etInput.getText().toString().trim();
                callback.onSearch(s);
            }
        });
    }

    public void setHint(String hint) {
        if (ZMStringUtil.isEmpty(hint)) return;
        etInput.setHint(hint);
    }

    public void setKeyword(String keyword) {
        if (ZMStringUtil.isEmpty(keyword)) return;
        etInput.setText(keyword);
        etInput.setSelection(keyword.length());
    }

    public void init(SearchCallback callback) {
        this.callback = callback;

        // Focus and the keyboard come up as soon as init runs, so init belongs where the view is
        // already shown.
        etInput.requestFocus(); // 自动获取焦点
        KeyBoardUtil.showSoftKeyboard(getContext(), etInput); // 自动弹出键盘
        // Sends the untrimmed text only when it is non-empty, for any editor action. Returning
        // false leaves default handling in place.
        etInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            String s = textView.getText().toString();
            if (ZMStringUtil.isNotEmpty(s) && callback != null) callback.onSearch(s);
            return false;
        });
        // Gaining focus shows the clear button even for an empty field, and losing focus hides it.
        etInput.setOnFocusChangeListener((view, focus)->{
            if (focus){
                ivClear.setVisibility(VISIBLE);
            }else{
                ivClear.setVisibility(GONE);
            }
        });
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
                // Every change, including clearing and setKeyword, reports the whole current text.
                // For example, typing "ab" reports "a" and then "ab".
                String s = editable.toString();
                if (callback != null) callback.onCompleteKeyword(s); // 实时回调
                if(ZMStringUtil.isNotEmpty(s)){
                    ivClear.setVisibility(VISIBLE);
                }else{
                    ivClear.setVisibility(GONE);
                }
            }
        });

    }

    /**
     * Replaces the field that the back and search buttons read. The editor and text listeners keep
     * the callback given to init, because they capture that parameter rather than the field.
     */
    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    public interface SearchCallback {
        void onCancelSearch(); // 取消搜索，返回事件
        void onSearch(String keyword);
        void onCompleteKeyword(String keyword); // 输入框内容变化时回调
    }
}
