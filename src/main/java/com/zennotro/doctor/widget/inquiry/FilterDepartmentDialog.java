/*
 * Drop-down popup for picking a department. It holds a search box, a list from
 * HistoryTakingHelper's department list, an empty-state view and a tap-to-close scrim. Typing, the
 * search button, the keyboard action and the clear icon all report a keyword through
 * onInputKeywords. refresh reloads the helper's list into the existing adapter with the current
 * keyword. Picking a row hides the keyboard, marks the row by id, reports onFilter and dismisses,
 * and every close reports onDismiss. refresh does nothing until a show has created the adapter.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.HistoryTakingFilterAdapter;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.manage.HistoryTakingHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.List;

public class FilterDepartmentDialog {

    private RecyclerView recyclerView;
    private HistoryTakingFilterAdapter filterAdapter;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mHeader;
    private ChoiceClickListener itemClickListener;
    private EmptyDataView emptyDataView;
    private ImageView ivClear;
    private TextView tvSearch;
    private EditText etInput;
    /**
     * Last reported search text; null until the first input, and handed to the adapter on creation
     * and in refresh.
     */
    private String keywords;

    public FilterDepartmentDialog(Context context, View header) {
        mContext = context;
        mHeader = header;
        configView();
    }

    private void configView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_department_filter_dialog, null);
        LinearLayout layoutRoot = (LinearLayout) rootView;

        etInput = rootView.findViewById(R.id.tv_input_content);
        ivClear = rootView.findViewById(R.id.iv_clear);
        tvSearch = rootView.findViewById(R.id.tv_search);

        emptyDataView = rootView.findViewById(R.id.emptyDataView);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Focusable, so the EditText inside the popup can take keyboard input.
        mPopupWindow = new PopupWindow(layoutRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Runs for every close path, including a row pick, so onDismiss follows onFilter.
        mPopupWindow.setOnDismissListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onDismiss();
            }
        });

        //初始化输入框
        initEditView();

        // Added after the search box and list, so it fills the space below them; a tap closes
        // without a choice.
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        layoutRoot.addView(view);
        view.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    private void initEditView() {
        etInput.setHint("请输入科室搜索");
        // Focus requested at construction, which fires the focus listener and shows the clear
        // icon.
        etInput.requestFocus();

        ivClear.setOnClickListener(v -> {
            // setText("") also runs afterTextChanged, so the listener receives an empty keyword
            // from there and again just below.
            etInput.setText("");
            keywords = "";
            ivClear.setVisibility(View.GONE);
            if (itemClickListener != null) {
                itemClickListener.onInputKeywords("");
            }
        });

        tvSearch.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Only this path trims; the keyboard action and text watcher report raw text.
                // keywords is only updated here when a listener is set.
                keywords = etInput.getText().toString().trim();
                itemClickListener.onInputKeywords(keywords);
            }
        });

        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (itemClickListener != null) {
                keywords = v.getText().toString();
                itemClickListener.onInputKeywords(keywords);
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        });

        // Shows the clear icon on focus even when the box is empty; the text watcher can override
        // it on the next edit.
        etInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        });

        // Every edit reports the full text, so typing "ab" reports "a" then "ab". The clear icon
        // tracks whether the box is non-empty.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                keywords = s.toString();
                if (itemClickListener != null) {
                    itemClickListener.onInputKeywords(keywords);
                }
                if (ZMStringUtil.isNotEmpty(keywords)) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }


    public void setItemClickListener(ChoiceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void show() {
        mPopupWindow.showAsDropDown(mHeader);
        initAdapter();
    }


    private void initAdapter() {
        List<InquiryFilterBean> list = HistoryTakingHelper.getInstance().getDepartmentList();
        // With an empty list the method returns before creating the adapter, so refresh stays a
        // no-op until a later show finds data.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (filterAdapter == null) {
            filterAdapter = new HistoryTakingFilterAdapter(list);
            // The keyword is only given to the adapter at creation; later shows keep the stale one
            // until refresh.
            filterAdapter.setKeyword(keywords);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(filterAdapter);
        }
        // Reassigned on every show. The keyboard is hidden before the row is marked, reported and
        // the popup closed.
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            InquiryFilterBean filterBean = filterAdapter.getData().get(position);
            KeyBoardUtil.hideSoftKeyboard(mContext, etInput);
            filterAdapter.setClickPos(filterBean.id);
            if (itemClickListener != null) {
                itemClickListener.onFilter(filterBean);
            }
            dismiss();
        });

    }

    /**
     * Empty data swaps to the empty view but leaves the old rows in the adapter.
     */
    public void refresh() {
        if (filterAdapter != null) {
            List<InquiryFilterBean> list = HistoryTakingHelper.getInstance().getDepartmentList();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                return;
            }
            emptyDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            filterAdapter.getData().clear();
            // Clears the rows in place and sets the keyword before adding the new rows.
            filterAdapter.setKeyword(keywords);
            filterAdapter.addData(list);
        }
    }


    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Same alpha packing as above: 0.2 becomes 51, giving 0x33000000 for black.
     */
    public static int getColorWithAlpha(float alpha, int color) {
        int ia = (int) (alpha * 255.0f);
        ia = Math.min(255, Math.max(0, ia));
        return (ia << 24) + (color & 0x00ffffff);
    }


    /**
     * onInputKeywords is fired from the clear icon, search button, keyboard action and every text
     * edit.
     */
    public interface ChoiceClickListener {
        void onFilter(InquiryFilterBean item);

        void onDismiss();

        void onInputKeywords(String keywords);
    }
}
