/*
 * Builds a filter panel over one training result, with a row of assessment-type chips and a row of
 * score chips that together pick which slice of the result is shown. Each tap stores its chip's id
 * in currTypeId or currNoScoreId, then builds a filtered list from trainResultBean using both ids.
 * It then shows one of three sections, updates that section's count label and hands the list to
 * the FilterClickCallback. initData must run before any tap so the chips and listeners exist.
 * setTrainResultBean must first supply a non-null result whose lists are non-null, because the
 * listeners iterate them directly.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainFilterAskAdapter;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.entity.inquiry.TrainTypeBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;

import java.util.ArrayList;

/**
 * 问诊记录-筛选布局
 */
public class InquaryRecordResultFilterView extends LinearLayout {

    /**
     * Wraps the score chip row. It is hidden while type 4 is selected and shown again when any
     * other type is picked.
     */
    private RelativeLayout rlScoreArea;
    private RecyclerView rvType;
    private RecyclerView rvNoScore;

    private LinearLayout llInquiryRecord;
    private LinearLayout llInquirySkill;
    private LinearLayout llPatientSystem;

    private TextView tvInquiryRecordCount;
    private TextView tvInquirySkillCount;
    private TextView tvPatientSystemCount;

    /**
     * Chip data for the two rows, filled by initData. A second call to initData would append the
     * same entries again.
     */
    private final ArrayList<TrainTypeBean> typeList = new ArrayList<>();
    private final ArrayList<TrainTypeBean> noScoreList = new ArrayList<>();

    private TrainFilterAskAdapter askAdapter;
    private TrainFilterAskAdapter noScoreAdapter;

    /**
     * Id of the selected type chip, where 0 matches every item. It starts at 0 to match the first
     * chip, so the initial state equals having tapped 全部 in both rows.
     */
    private int currTypeId = 0;
    /**
     * Id of the selected score chip. 10 keeps all inquiry records, 11 switches to
     * patientSystemList, and 12 keeps only records with userScore 0.
     */
    private int currNoScoreId = 10;

    private FilterClickCallback callback;
    private TrainResultBean trainResultBean;

    public InquaryRecordResultFilterView(Context context) {
        super(context);
        initView();
    }

    public InquaryRecordResultFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InquaryRecordResultFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // returned view is this object itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_inquary_record_result_filter, this, true);
        rlScoreArea = view.findViewById(R.id.rl_score_area);
        rvType = view.findViewById(R.id.rv_type);
        rvNoScore = view.findViewById(R.id.rv_no_score);
        llInquiryRecord = view.findViewById(R.id.ll_inquiry_record);
        llInquirySkill = view.findViewById(R.id.ll_inquiry_skill);
        llPatientSystem = view.findViewById(R.id.ll_patient_system);
        tvInquiryRecordCount = view.findViewById(R.id.tv_inquiry_record_count);
        tvInquirySkillCount = view.findViewById(R.id.tv_inquiry_skill_count);
        tvPatientSystemCount = view.findViewById(R.id.tv_patient_system_count);
    }

    /**
     * 初始化数据
     */
    public void initData(FilterClickCallback callback) {
        // The callback is stored before the adapters are built so that every later tap can report
        // to it. setCallback can still replace it afterwards.
        this.callback = callback;
        initTypeAdapter();
        initNoScoreAdapter();
    }

    public void setTrainResultBean(TrainResultBean trainResultBean) {
        this.trainResultBean = trainResultBean;
        // This only sets the record count label and sends nothing to the callback. A null bean or
        // an empty list shows 0.
        if (trainResultBean != null && CollectionUtil.isNotEmpty(trainResultBean.inquiryRecordList)) {
            String str = "问诊记录（" + trainResultBean.inquiryRecordList.size() + "）";
            tvInquiryRecordCount.setText(str);
        } else {
            String str = "问诊记录（0）";
            tvInquiryRecordCount.setText(str);
        }
    }

    /**
     * 初始化类型筛选
     */
    private void initTypeAdapter() {
        // Ids are not in display order: 人文关怀 is id 1 but appears last. Each id is compared with
        // the assessmentItemId of the records.
        typeList.add(new TrainTypeBean(0, "全部"));
        typeList.add(new TrainTypeBean(2, "现病史"));
        typeList.add(new TrainTypeBean(3, "相关病史"));
        typeList.add(new TrainTypeBean(4, "问诊技巧"));
        typeList.add(new TrainTypeBean(1, "人文关怀"));

        askAdapter = new TrainFilterAskAdapter(typeList);
        rvType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvType.setAdapter(askAdapter);

        // Tapping a type combines it with whatever score chip is already selected.
        askAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            askAdapter.setCurrPos(i);
            TrainTypeBean bean = askAdapter.getData().get(i);
            currTypeId = bean.assessmentItemId;
            // Type 0 applies no type restriction, so only the score filter decides what is kept.
            if (bean.assessmentItemId == 0) {
                rlScoreArea.setVisibility(View.VISIBLE);
                if (currNoScoreId == 11) {
                    // With the missed-questions chip and all types selected, the whole
                    // patientSystemList is passed on without filtering.
                    showPatientSystemView(trainResultBean.patientSystemList);
                } else {
                    ArrayList<TrainResultBean.InquiryRecordBean> list = new ArrayList<>();
                    for(TrainResultBean.InquiryRecordBean item : trainResultBean.inquiryRecordList) {
                        // Here currNoScoreId is 10 or 12, so the list keeps either every record or
                        // only those with userScore 0.
                        if (currNoScoreId == 10) {
                            list.add(item);
                        } else {
                            if (item.userScore == 0) {
                                list.add(item);
                            }
                        }
                    }
                    showInquiryRecordView(list);
                }
            } else if (bean.assessmentItemId == 4) {
                // The skill section ignores the score filter, but currNoScoreId keeps its value,
                // so picking another type later applies it again.
                rlScoreArea.setVisibility(View.GONE);
                showInquirySkillView(trainResultBean.inquirySkillList);
            } else if (bean.assessmentItemId == 5) {
                //病历撰写
                LogUtil.e("病历撰写 do nothing");
            } else { // 现病史(2)、相关病史(3)、人文关怀(1)
                // Example: type 2 with score 12 keeps records whose assessmentItemId is 2 and
                // userScore is 0. Type 2 with score 10 keeps every type-2 record.
                rlScoreArea.setVisibility(View.VISIBLE);
                if (currNoScoreId == 11) {//选中的是“遗漏问题”，则根据类型与“遗漏问题”筛选数据
                    ArrayList<TrainResultBean.PatientSystemBean> list = new ArrayList<>();
                    for(TrainResultBean.PatientSystemBean item : trainResultBean.patientSystemList) {
                        if (currTypeId == item.assessmentItemId) {
                            list.add(item);
                        }
                    }
                    showPatientSystemView(list);
                } else {
                    ArrayList<TrainResultBean.InquiryRecordBean> list = new ArrayList<>();
                    for(TrainResultBean.InquiryRecordBean item : trainResultBean.inquiryRecordList) {
                        if (currNoScoreId == 10) {
                            if (currTypeId == item.assessmentItemId) {
                                list.add(item);
                            }
                        } else {
                            if ((currTypeId == 0 || currTypeId == item.assessmentItemId) && item.userScore == 0) {
                                list.add(item);
                            }
                        }
                    }
                    showInquiryRecordView(list);
                }
            }
        });
    }

    /**
     * 初始化得分情况筛选
     */
    private void initNoScoreAdapter() {
        noScoreList.add(new TrainTypeBean(10, "全部"));
        noScoreList.add(new TrainTypeBean(11, "遗漏问题"));
        noScoreList.add(new TrainTypeBean(12, "不得分"));

        noScoreAdapter = new TrainFilterAskAdapter(noScoreList);
        rvNoScore.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvNoScore.setAdapter(noScoreAdapter);

        // Tapping a score chip combines it with the current currTypeId, where 0 matches every
        // item.
        noScoreAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            noScoreAdapter.setCurrPos(i);
            TrainTypeBean bean = noScoreAdapter.getData().get(i);
            currNoScoreId = bean.assessmentItemId;
            if (11 == bean.assessmentItemId) {//遗漏问题
                ArrayList<TrainResultBean.PatientSystemBean> list = new ArrayList<>();
                for(TrainResultBean.PatientSystemBean item : trainResultBean.patientSystemList) {
                    // Example: with currTypeId 3, only missed questions whose assessmentItemId is
                    // 3 are kept. With currTypeId 0, all of them are kept.
                    if (currTypeId == 0 || currTypeId == item.assessmentItemId) {
                        list.add(item);
                    }
                }
                showPatientSystemView(list);
            } else {
                ArrayList<TrainResultBean.InquiryRecordBean> list = new ArrayList<>();
                for(TrainResultBean.InquiryRecordBean item : trainResultBean.inquiryRecordList) {
                    // This branch tests the chip just tapped (10 or 12), which equals the value
                    // just stored in currNoScoreId.
                    if (10 == bean.assessmentItemId) {
                        if (currTypeId == 0 || currTypeId == item.assessmentItemId) {
                            list.add(item);
                        }
                    } else {
                        if ((currTypeId == 0 || currTypeId == item.assessmentItemId) && item.userScore == 0) {
                            list.add(item);
                        }
                    }
                }
                showInquiryRecordView(list);
            }
        });
    }

    /**
     * 显示问诊记录内容
     */
    private void showInquiryRecordView(ArrayList<TrainResultBean.InquiryRecordBean> list) {
        // Each of the three show methods leaves exactly one section visible and hides the other
        // two.
        llInquiryRecord.setVisibility(View.VISIBLE);
        llInquirySkill.setVisibility(View.GONE);
        llPatientSystem.setVisibility(View.GONE);
        // The label counts the filtered list, so it replaces the total that setTrainResultBean
        // wrote.
        if (CollectionUtil.isEmpty(list)) {
            String str = "问诊记录（0）";
            tvInquiryRecordCount.setText(str);
        } else {
            String str = "问诊记录（" + list.size() + "）";
            tvInquiryRecordCount.setText(str);
        }
        // If the callback is null, the sections and labels still update but nothing is reported.
        if (callback != null) {
            callback.onShowInquiryRecordView(list);
        }
    }

    /**
     * 显示遗漏问题内容
     */
    private void showPatientSystemView(ArrayList<TrainResultBean.PatientSystemBean> list) {
        llInquiryRecord.setVisibility(View.GONE);
        llInquirySkill.setVisibility(View.GONE);
        llPatientSystem.setVisibility(View.VISIBLE);
        if (CollectionUtil.isEmpty(list)) {
            String str = "类别（0）";
            tvPatientSystemCount.setText(str);
        } else {
            String str = "类别（" + list.size() + "）";
            tvPatientSystemCount.setText(str);
        }

        if (callback != null) {
            callback.onShowPatientSystemView(list);
        }
    }

    /**
     * 显示问诊技巧内容
     */
    public void showInquirySkillView(ArrayList<TrainResultBean.InquirySkillBean> list) {
        // Because this method is public, callers can show the skill section directly. The callback
        // is handed trainResultBean.inquirySkillList, so trainResultBean must be set before this
        // runs.
        llInquiryRecord.setVisibility(View.GONE);
        llInquirySkill.setVisibility(View.VISIBLE);
        llPatientSystem.setVisibility(View.GONE);
        if (CollectionUtil.isEmpty(list)) {
            String str = "考核内容（0）";
            tvInquirySkillCount.setText(str);
        } else {
            String str = "考核内容（" + list.size() + "）";
            tvInquirySkillCount.setText(str);
        }

        if (callback != null) {
            callback.onShowInquirySkillView(trainResultBean.inquirySkillList);
        }
    }

    /**
     * 回调
     */
    public interface FilterClickCallback {
        /**
         * When a callback is set, every chip tap fires one of these three methods, matching the
         * section that was just made visible.
         */
        void onShowInquiryRecordView(ArrayList<TrainResultBean.InquiryRecordBean> list);
        void onShowPatientSystemView(ArrayList<TrainResultBean.PatientSystemBean> list);
        void onShowInquirySkillView(ArrayList<TrainResultBean.InquirySkillBean> list);
    }

    public void setCallback(FilterClickCallback callback) {
        this.callback = callback;
    }
}
