/*
 * Shows a bottom dialog for feedback or a report, in which tapping a reason tag highlights it and
 * the text box shows a live character count. The submit button passes the chosen reason and the
 * typed text to SubmitCallback as one string. The constructor only inflates the layout and wires
 * the submit button and counter. initData must then be called to set the title bar and build the
 * tags.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.InquiryFeedbackAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen tag's text is kept in choiceReason and is read only when submit is tapped.
 */
public class InquiryFeedbackDialog extends AppCompatDialog {

    private DialogTopView topView;
    private RecyclerView recyclerView;
    private RelativeLayout rlInputArea;
    private EditText editText;
    /**
     * Holds -1 until a tag is tapped, then the index of the last tag tapped.
     */
    private int choicePos = -1;
    private TextView tvInputCount;
    private FeedbackBean feedbackBean;
    private SubmitCallback callback;
    private FlowLayout flowLayout;

    /**
     * Stays null until a tag is tapped. If neither a tag nor any text is given, submit passes null
     * to the callback.
     */
    private String choiceReason;

    /**
     * Tag views in display order, used to reset every tag's style before the tapped one is
     * highlighted. The list is cleared each time the tags are rebuilt.
     */
    private final List<TextView> tvList = new ArrayList<>();

    public InquiryFeedbackDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_inquary_feedback);
        topView = findViewById(R.id.topView);
        flowLayout = findViewById(R.id.flowLayout);
        recyclerView = findViewById(R.id.recyclerView);
        rlInputArea = findViewById(R.id.rl_input_area);
        editText = findViewById(R.id.et_input);
        tvInputCount = findViewById(R.id.tv_input_count);
        initSubmitView();
        initEdittextView();
    }

    private void initSubmitView() {
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(view -> {
            // The keyboard is hidden, but the dialog stays open; closing is left to the callback
            // or the title bar's close button.
            KeyBoardUtil.hideSoftKeyboard(this);
            // Text is trimmed, so whitespace-only input counts as empty and only the tag text is
            // sent.
            String content = editText.getText().toString().trim();
            if (callback != null) {
                if (ZMStringUtil.isNotEmpty(content)) {
                    // The reason and the typed text are joined with "_", e.g. tag 其他 and text "太慢"
                    // give "其他_太慢". With no tag chosen, the typed text is sent alone.
                    callback.onSubmit(choiceReason == null ? content : choiceReason + "_" + content);
                } else {
                    callback.onSubmit(choiceReason);
                }
            }
        });
    }

    private void initEdittextView() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 500; for example, 12 characters display as
                // 12/500.
                tvInputCount.setText(editable.length() + "/500");
            }
        });
    }

    private void setLayout() {
        // The dialog is anchored to the bottom at full width, its height follows its content, and
        // the back key closes it.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    /**
     * Builds nine fixed reasons, all with type 0, and always shows the input area.
     */
    public void initData(Integer type, boolean isAdmin) {
        topView.init("反馈/举报", new DialogTopCallback() {
            @Override
            public void onClose() {
                InquiryFeedbackDialog.this.dismiss();
            }
        });
        rlInputArea.setVisibility(View.VISIBLE);

        List<FeedbackBean> list = new ArrayList<>();
        list.add(new FeedbackBean(0, "内容不准确"));
        list.add(new FeedbackBean(0, "反应时间长"));
        list.add(new FeedbackBean(0, "有害/不安全"));
        list.add(new FeedbackBean(0, "色情低俗"));
        list.add(new FeedbackBean(0, "谩骂攻击"));
        list.add(new FeedbackBean(0, "虚假信息"));
        list.add(new FeedbackBean(0, "违法犯罪"));
        list.add(new FeedbackBean(0, "隐私相关"));
        list.add(new FeedbackBean(0, "其他"));
        initFlowLayoutView(flowLayout, list);
    }

    /**
     * 初始化流式布局
     */
    private void initFlowLayoutView(FlowLayout flowLayout, List<FeedbackBean> list) {
        if (CollectionUtil.isEmpty(list)) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // Old tag views and the tvList entries are removed first, so repeated calls do not stack
        // duplicate tags.
        flowLayout.removeAllViews();
        tvList.clear();
        //数据填充到标签容器控件内
        for(int i = 0; i < list.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_feekback_tag, flowLayout, false);
            textView.setText(list.get(i).reason);
            // The tag holds the item's index, which is read back on click as choicePos.
            textView.setTag(i);
            tvList.add(textView);
            int pos = i;
            textView.setOnClickListener(view1 -> {
                 choicePos = (Integer) view1.getTag();
                 // The tag's displayed text becomes the reason that is submitted.
                 choiceReason = textView.getText().toString();
                 if (choicePos == pos) {
                     //数据重置
                     for(TextView tv : tvList) {
                         tv.setBackgroundResource(R.drawable.bg_f5f8fb_corners100);
                         tv.setTextColor(getContext().getColor(R.color.color_666666));
                     }
                     //设置选中标签效果
                     textView.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
                     textView.setTextColor(getContext().getColor(R.color.color_theme));
                 }
            });
            flowLayout.addView(textView);
        }
        flowLayout.invalidate();//刷新控件
    }

    /**
     * 初始化列表
     */
    private void initAdapter(List<FeedbackBean> list) {
        // Uses a two-column grid in which the first item starts as feedbackBean, so the list must
        // not be empty. Choosing an item of type 0 shows the input area; any other type makes it
        // invisible while it keeps its space.
        InquiryFeedbackAdapter inquiryFeedbackAdapter = new InquiryFeedbackAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(inquiryFeedbackAdapter);
        feedbackBean = inquiryFeedbackAdapter.getData().get(0);
        inquiryFeedbackAdapter.setOnItemClickListener((adapter, view, position) -> {
            inquiryFeedbackAdapter.setCurrPos(position);
            KeyBoardUtil.hideSoftKeyboard(this);
            feedbackBean = inquiryFeedbackAdapter.getData().get(position);
            if (feedbackBean.type == 0) {
                rlInputArea.setVisibility(View.VISIBLE);
            } else {
                rlInputArea.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * As a non-static inner class, each instance holds a reference to its enclosing dialog.
     */
    public class FeedbackBean {
        public String reason;
        public Integer type;
        public boolean isChoice;

        public FeedbackBean(Integer type, String reason) {
            this.type = type;
            this.reason = reason;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the reason, the text, or both joined as reason_text.
     */
    public interface SubmitCallback {
        void onSubmit(String content);
    }
}
