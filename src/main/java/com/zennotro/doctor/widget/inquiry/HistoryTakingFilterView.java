/*
 * Provides a row of filter tabs whose tabs each open their own drop-down popup below a shared
 * anchor view and mirror the picked value in their label. init() sets the source and callback: the
 * source decides whether the third tab is a status or time filter and which popup it opens; before
 * init, from is null, so that tab opens the status popup and picks reach no callback. Each popup
 * is created on first click and reused, with its listener replaced on every open; picks go to the
 * HistoryTakingFilterCallback, while keywords typed in the symptom and department popups are
 * posted on the default EventBus.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.HistoryTakingFilterCallback;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;

import org.greenrobot.eventbus.EventBus;

public class HistoryTakingFilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Source values compared in init and onClick; only FROM_TRAIN_RECORD and FROM_EXAM_RECORD
     * change behaviour, turning the third tab into a time filter.
     */
    public static final String FROM_HISTORY_TAKING = "history_taking";
    public static final String FROM_HISTORY_TAKING_COLLECT = "history_taking_collect";
    public static final String FROM_EXAM_RECORD = "exam_record";
    public static final String FROM_TRAIN_RECORD = "all_train";

    private String from;

    private TextView tv0;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;

    private RelativeLayout rlFilter3;

    private HistoryTakingFilterCallback mCallback;

    /**
     * Anchor for every popup; each drops down below this view.
     */
    private View view;

    private FilterSymptomDialog symptomDialog;
    private FilterDepartmentDialog departmentDialog;
    private FilterStatusDialog statusDialog;
    private FilterDataDialog dataDialog;

    public HistoryTakingFilterView(Context context) {
        super(context);
        initView();
    }

    public HistoryTakingFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HistoryTakingFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children are added to this view and rootView is
        // this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_history_taking_filter, this, true);

        rootView.findViewById(R.id.rl_filter0).setOnClickListener(this);
        rootView.findViewById(R.id.rl_filter1).setOnClickListener(this);
        rootView.findViewById(R.id.rl_filter2).setOnClickListener(this);
        rlFilter3 = rootView.findViewById(R.id.rl_filter3);
        rlFilter3.setOnClickListener(this);

        tv0 = rootView.findViewById(R.id.tv_0);
        tv1 = rootView.findViewById(R.id.tv_1);
        tv2 = rootView.findViewById(R.id.tv_2);
        tv3 = rootView.findViewById(R.id.tv_3);

        iv1 = rootView.findViewById(R.id.iv1);
        iv2 = rootView.findViewById(R.id.iv2);
        iv3 = rootView.findViewById(R.id.iv3);

        view = rootView.findViewById(R.id.view);
    }

    /**
     * Defaults to FROM_HISTORY_TAKING, so the third tab becomes the status filter.
     */
    public void init(HistoryTakingFilterCallback callback) {
        init(FROM_HISTORY_TAKING, callback);
    }

    public void init(String from, HistoryTakingFilterCallback callback) {
        this.mCallback = callback;
        this.from = from;

        // For the two record sources the third tab reads "时间" and is made visible; otherwise it
        // reads "状态" and its visibility stays as the layout sets it.
        if (FROM_TRAIN_RECORD.equals(this.from) || FROM_EXAM_RECORD.equals(this.from)) {
            this.tv3.setText("时间");
            rlFilter3.setVisibility(View.VISIBLE);
        } else {
            this.tv3.setText("状态");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_filter1:
                initSymptomDialog();
                break;

            case R.id.rl_filter2:
                initDepartmentDialog();
                break;

            case R.id.rl_filter3:
                // The same tab and label tv3 serve two popups: the time popup for record sources
                // and the status popup otherwise, including when from is still null.
                if (FROM_TRAIN_RECORD.equals(this.from) || FROM_EXAM_RECORD.equals(this.from)) {
                    initDataDialog();
                } else {
                    initStatusDialog();
                }
                break;
        }
    }

    public void refreshSymptomData() {
        // Does nothing until the symptom tab has been opened once; the popup's own refresh also
        // needs a prior show that found data.
        if (null != symptomDialog) {
            symptomDialog.refresh();
        }
    }

    private void initSymptomDialog() {
        if (null == symptomDialog) {
            // Created once per view and reused, so its selection, typed keywords and adapter
            // survive closing and reopening.
            symptomDialog = new FilterSymptomDialog(getContext(), view);
        }
        // Set on every open, replacing the previous listener; each one captures the same fields,
        // so behaviour is unchanged.
        symptomDialog.setItemClickListener(new FilterSymptomDialog.ChoiceClickListener() {
            @Override
            public void onInputKeywords(String keywords) {
                // Each keyword change is posted with the key "symptom_list" on the default bus;
                // this view does not reload the list itself.
                EventBus.getDefault().post(new EventCenter<>("symptom_list", keywords));
            }

            @Override
            public void onFilter(InquiryFilterBean filterBean) {
                if (null != filterBean) {
                    // Picking the "全部" entry restores the default label and colour, any other
                    // entry shows its name in the theme colour; the callback gets the bean in both
                    // cases.
                    if ("全部".equals(filterBean.name)) {
                        tv1.setText("症状");
                        tv1.setTextColor(getContext().getColor(R.color.color_333333));
                    } else {
                        tv1.setText(filterBean.name);
                        tv1.setTextColor(getContext().getColor(R.color.color_theme));
                    }
                    if (null != mCallback) {
                        mCallback.onSymptomFilter(filterBean);
                    }
                }
            }

            @Override
            public void onDismiss() {
                // Runs after onFilter on a pick: after "全部" the label is the default "症状" and
                // returns to the normal colour, after a named symptom it stays highlighted, and on
                // a close without a pick the opening highlight is undone only if no symptom filter
                // is active.
                if ("症状".equals(tv1.getText().toString())) {
                    tv1.setTextColor(getContext().getColor(R.color.color_333333));
                }
                iv1.setImageResource(R.mipmap.icon_arrow_yuan1);
            }
        });
        // The open state is applied before show, and onDismiss above undoes it, keeping the
        // colour of an active filter.
        tv1.setTextColor(getContext().getColor(R.color.color_theme));
        iv1.setImageResource(R.mipmap.icon_arrow_yuan2);
        symptomDialog.show();
    }

    public void refreshDepartmentData() {
        if (null != departmentDialog) {
            departmentDialog.refresh();
        }
    }

    private void initDepartmentDialog() {
        if (null == departmentDialog) {
            departmentDialog = new FilterDepartmentDialog(getContext(), view);
        }
        departmentDialog.setItemClickListener(new FilterDepartmentDialog.ChoiceClickListener() {
            @Override
            public void onInputKeywords(String keywords) {
                // Posted with the key "department_list", in the same way as the symptom tab.
                EventBus.getDefault().post(new EventCenter<>("department_list", keywords));
            }

            @Override
            public void onFilter(InquiryFilterBean filterBean) {
                if (null != filterBean) {
                    if ("全部".equals(filterBean.name)) {
                        tv2.setText("科室");
                        tv2.setTextColor(getContext().getColor(R.color.color_333333));
                    } else {
                        tv2.setText(filterBean.name);
                        tv2.setTextColor(getContext().getColor(R.color.color_theme));
                    }
                    if (null != mCallback) {
                        mCallback.onDepartmentFilter(filterBean);
                    }
                }
            }

            @Override
            public void onDismiss() {
                // Same rule as the symptom tab, with "科室" as the default label.
                if ("科室".equals(tv2.getText().toString())) {
                    tv2.setTextColor(getContext().getColor(R.color.color_333333));
                }
                iv2.setImageResource(R.mipmap.icon_arrow_yuan1);
            }
        });
        tv2.setTextColor(getContext().getColor(R.color.color_theme));
        iv2.setImageResource(R.mipmap.icon_arrow_yuan2);
        departmentDialog.show();
    }

    private void initStatusDialog() {
        if (null == statusDialog) {
            statusDialog = new FilterStatusDialog(getContext(), view);
        }
        statusDialog.setItemClickListener(new FilterStatusDialog.ChoiceClickListener() {
            @Override
            public void onFilter(InquiryFilterBean filterBean) {
                if (null != filterBean) {
                    // This branch runs only for non-record sources, so "状态" is tv3's default label
                    // here.
                    if ("全部".equals(filterBean.name)) {
                        tv3.setText("状态");
                        tv3.setTextColor(getContext().getColor(R.color.color_333333));
                    } else {
                        tv3.setText(filterBean.name);
                        tv3.setTextColor(getContext().getColor(R.color.color_theme));
                    }
                    if (null != mCallback) {
                        mCallback.onStatusFilter(filterBean);
                    }
                }
            }

            @Override
            public void onDismiss() {
                // Only the default "状态" label loses the highlight on close, so an active status
                // filter keeps the theme colour.
                if ("状态".equals(tv3.getText().toString())) {
                    tv3.setTextColor(getContext().getColor(R.color.color_333333));
                }
                iv3.setImageResource(R.mipmap.icon_arrow_yuan1);
            }
        });
        tv3.setTextColor(getContext().getColor(R.color.color_theme));
        iv3.setImageResource(R.mipmap.icon_arrow_yuan2);
        statusDialog.show();
    }

    private void initDataDialog() {
        if (null == dataDialog) {
            dataDialog = new FilterDataDialog(getContext(), view);
        }
        dataDialog.setItemClickListener(new FilterDataDialog.ChoiceClickListener() {
            @Override
            public void onFilter(InquiryFilterBean filterBean) {
                if (null != filterBean) {
                    // Unlike the other tabs, the "全部时间" pick writes that text rather than the "时间"
                    // label set in init.
                    if ("全部时间".equals(filterBean.name)) {
                        tv3.setText("全部时间");
                        tv3.setTextColor(getContext().getColor(R.color.color_333333));
                    } else {
                        tv3.setText(filterBean.name);
                        tv3.setTextColor(getContext().getColor(R.color.color_theme));
                    }
                    if (null != mCallback) {
                        mCallback.onTimeFilter(filterBean);
                    }
                }
            }

            @Override
            public void onDismiss() {
                // Both "全部时间" after a reset pick and the initial "时间" from init mean no active
                // time filter, so either loses the highlight on close.
                if ("全部时间".equals(tv3.getText().toString()) || "时间".equals(tv3.getText().toString())) {
                    tv3.setTextColor(getContext().getColor(R.color.color_333333));
                }
                iv3.setImageResource(R.mipmap.icon_arrow_yuan1);
            }
        });
        // Same open state as the status branch, since both popups drive tv3 and iv3.
        tv3.setTextColor(getContext().getColor(R.color.color_theme));
        iv3.setImageResource(R.mipmap.icon_arrow_yuan2);
        dataDialog.show();
    }
}
