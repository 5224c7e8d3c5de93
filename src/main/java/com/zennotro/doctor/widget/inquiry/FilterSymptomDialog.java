/*
 * Shows a focusable drop-down popup below a header view with a search field and a symptom list
 * from HistoryTakingHelper, passing typed keywords, the picked symptom and each dismissal to one
 * ChoiceClickListener. configView builds the popup, wires the field and adds a dimmed shadow that
 * closes it on tap; show() anchors the popup and then binds the list. The keywords field is
 * shared: the field's listeners write and report it, and initAdapter and refresh hand it to the
 * adapter before rows are shown. refresh() re-reads the list into the existing adapter, so it has
 * effect only after a show that found data.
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

public class FilterSymptomDialog {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ChoiceClickListener itemClickListener;
    private View mHeader;
    private RecyclerView recyclerView;
    private EmptyDataView emptyDataView;
    private EditText etInput;
    private ImageView ivClear;
    private TextView tvSearch;
    private String keywords;
    private HistoryTakingFilterAdapter filterAdapter;

    public FilterSymptomDialog(Context context, View header) {
        this.mContext = context;
        this.mHeader = header;
        configView();
    }

    private void configView() {
        // 加载弹窗视图
        LinearLayout popView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_department_filter_dialog, null);
        etInput = popView.findViewById(R.id.tv_input_content);
        ivClear = popView.findViewById(R.id.iv_clear);
        tvSearch = popView.findViewById(R.id.tv_search);
        emptyDataView = popView.findViewById(R.id.emptyDataView);
        recyclerView = popView.findViewById(R.id.recyclerView);

        // Focusable is true so the search field can take input focus and the keyboard; the dismiss
        // listener runs on every close, including row picks and shadow taps.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOnDismissListener(() -> {
            if (null != itemClickListener) {
                itemClickListener.onDismiss();
            }
        });

        initEditView();

        // 向弹窗视图中加入列表下方的阴影区域
        View shadowView = new View(mContext);
        ViewGroup.LayoutParams maskParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shadowView.setLayoutParams(maskParams);
        shadowView.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        popView.addView(shadowView);

        // 点击阴影关闭弹窗
        shadowView.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
    }

    private void initEditView() {
        etInput.setHint("请输入症状搜索");
        etInput.requestFocus();

        ivClear.setOnClickListener(view -> {
            // setText("") triggers afterTextChanged, which already stores and reports the empty
            // keyword before the lines below do the same.
            etInput.setText("");
            keywords = "";
            ivClear.setVisibility(View.GONE);
            if (null != itemClickListener) {
                itemClickListener.onInputKeywords("");
            }
        });

        tvSearch.setOnClickListener(view -> {
            if (null != itemClickListener) {
                // Trims the text, unlike afterTextChanged which reports it raw: typing "  cough "
                // reports "  cough " while typing and "cough" on search. keywords is updated here
                // only when a listener is set.
                keywords = etInput.getText().toString().trim();
                itemClickListener.onInputKeywords(keywords);
            }
        });

        etInput.setOnEditorActionListener((view, actionId, event) -> {
            if (null != itemClickListener) {
                keywords = etInput.getText().toString().trim();
                itemClickListener.onInputKeywords(keywords);
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling for it still runs.
            return false;
        });

        // Gaining focus shows the clear icon even for an empty field; the text watcher sets it
        // from the text on the next edit.
        etInput.setOnFocusChangeListener((view, b) -> {
            if (b) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // beforeTextChanged sees the text as it was before the edit, so its choice is
                // overridden by the two callbacks below, which see the new text; afterTextChanged
                // decides the final visibility.
                if (ZMStringUtil.isNotEmpty(charSequence.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ZMStringUtil.isNotEmpty(charSequence.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stored untrimmed on every change, including programmatic setText, and reported
                // each time, so the listener is called once per change.
                keywords = editable.toString();
                if (ZMStringUtil.isNotEmpty(keywords)) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                if (null != itemClickListener) {
                    itemClickListener.onInputKeywords(keywords);
                }
            }
        });
    }

    public void setItemClickListener(ChoiceClickListener listener) {
        itemClickListener = listener;
    }

    public void show() {
        mPopupWindow.showAsDropDown(mHeader);
        initAdapter();
    }

    private void initAdapter() {
        List<InquiryFilterBean> beans = HistoryTakingHelper.getInstance().getSymptomList();
        // With no symptoms the empty view is shown and the method returns before the adapter and
        // its click handler exist, so filterAdapter stays null and refresh() does nothing until a
        // show finds data.
        if (CollectionUtil.isEmpty(beans)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (null == filterAdapter) {
            // Created once with the first non-empty list; later shows reuse it and its rows, and
            // refresh() replaces the rows in place.
            filterAdapter = new HistoryTakingFilterAdapter(beans);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(filterAdapter);
        }
        // keywords is null until the field is first edited, cleared or searched, so a show before
        // any typing passes null.
        filterAdapter.setKeyword(keywords);
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            InquiryFilterBean bean = filterAdapter.getData().get(position);
            // Closes the keyboard opened by the search field together with the popup.
            KeyBoardUtil.hideSoftKeyboard(mContext, etInput);
            filterAdapter.setClickPos(bean.id);
            if (null != itemClickListener) {
                // onFilter runs before dismiss, so the owner sees the pick before onDismiss.
                itemClickListener.onFilter(bean);
            }
            dismiss();
        });
    }

    public void refresh() {
        if (null != filterAdapter) {
            List<InquiryFilterBean> beans = HistoryTakingHelper.getInstance().getSymptomList();
            // An empty reload hides the list and leaves the adapter's previous rows untouched.
            if (CollectionUtil.isEmpty(beans)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                return;
            }
            emptyDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Rows are cleared in place and refilled, with the keyword set first so the new rows
            // are bound with the current keyword.
            filterAdapter.getData().clear();
            filterAdapter.setKeyword(keywords);
            filterAdapter.addData(beans);
        }
    }

    public void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    public interface ChoiceClickListener {
        void onInputKeywords(String keywords);
        void onFilter(InquiryFilterBean filterBean);
        void onDismiss();
    }

    /**
     * 第一个参数 alpha:弹窗背景颜色的透明度(0~1)
     * 第二个参数 color:弹窗背景颜色
     *
     * @return 以 alpha 为透明度、color 的 RGB 为颜色的合成颜色
     */
    public static int getColorWithAlpha( float alpha, int color) {
        // 获取相对应的Alpha值(0~255)
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        // 获取RGB的颜色值
        int rgb = 0x00ffffff & color;
        // For 0.2f and Color.BLACK this is 51 shifted left 24 plus 0, that is 0x33000000.
        return a + rgb;
    }
}
