/*
 * Two-tab switcher that inflates its layout into itself, colours whichever tab is selected, and
 * reports the choice through an optional callback. The first tab starts selected. A tap on it
 * reports 2 (CUSTOM_STUDY), and a tap on the second reports 1 (COLLEGE_STUDY); rapid repeat taps
 * are dropped by the fast-click guard. init stores a type that picks both tab labels from the
 * layout or hides the whole view.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.FastClickUtil;

/**
 * 切换 兴趣/院校 Tab
 */
public class SwitchStudyTabView extends LinearLayout {

    public static final int COLLEGE_STUDY = 1;//院校
    public static final int CUSTOM_STUDY = 2;//兴趣

    /**
     * Holds the last value passed to init; it only steers the labels and visibility and is not
     * read by the click handlers.
     */
    public int type;
    private TextView tvTab1;
    private TextView tvTab2;

    /**
     * May stay null until init or setCallback runs; the click handlers check for null, so taps
     * before then only change the styling.
     */
    private SwitchTabCallback callback;

    public SwitchStudyTabView(Context context) {
        super(context);
        initView();
    }

    public SwitchStudyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchStudyTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_switch_study_tab, this,true);
        // The first tab is the one with the custom-study id and the second the college-study id,
        // matching the values each reports.
        tvTab1 = view.findViewById(R.id.tv_custom_study);
        tvTab2 = view.findViewById(R.id.tv_college_study);
        tvTab1.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            // The visual index (0 or 1) differs from the value sent to the callback (2 or 1), so
            // both must change together if tabs are reordered.
            initTabView(0);
            if (callback!=null){
                callback.onStudyModel(2);
            }
        });
        tvTab2.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            initTabView(1);
            if (callback!=null){
                callback.onStudyModel(1);
            }
        });
        // Sets the starting selection to the first tab without notifying any callback.
        initTabView(0);
    }

    /**
     * Index 0 highlights the first tab and clears the second; any other index does the reverse,
     * each with its own background image.
     */
    private void initTabView(int index){
        if (index==0){
            tvTab1.setTextColor(getContext().getColor(R.color.color_theme));
            tvTab1.setBackgroundResource(R.mipmap.bg_vip_free_title);
            tvTab2.setTextColor(getContext().getColor(R.color.color_333333));
            tvTab2.setBackgroundResource(R.color.transparent);
        }else {
            tvTab2.setTextColor(getContext().getColor(R.color.color_theme));
            tvTab2.setBackgroundResource(R.mipmap.bg_vip_discount_title);
            tvTab1.setTextColor(getContext().getColor(R.color.color_333333));
            tvTab1.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * type 决定两个 Tab 的文字，-2 时隐藏
     */
    public void init(int type,SwitchTabCallback iCallback) {
        this.type = type;
        this.callback = iCallback;
        // The view is made visible first so that every type except -2 ends visible; for -2 the
        // later hide overrides this.
        show();
        // A type not listed here keeps the labels from the layout and leaves the current selection
        // unchanged, since init never resets the selected tab.
        if (COLLEGE_STUDY == type) {
            tvTab1.setText("兴趣课程");
            tvTab2.setText("院校课程");
        } else if (CUSTOM_STUDY == type) {
            tvTab1.setText("兴趣标本库");
            tvTab2.setText("院校标本库");
        } else if (4 == type) {
            tvTab1.setText("兴趣题库");
            tvTab2.setText("院校题库");
        } else if (5 == type) {
            tvTab1.setText("学习模式");
            tvTab2.setText("考核模式");
        } else if (10 == type) {
            tvTab1.setText("已发布");
            tvTab2.setText("已结束");
        } else if (15 == type) {
            tvTab1.setText("个人资源");
            tvTab2.setText("公共资源");
        } else if (-2 == type) {
            hide();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setCallback(SwitchTabCallback iCallback) {
        this.callback = iCallback;
    }
    public interface SwitchTabCallback {
        void onStudyModel(int type);
    }
}
