/*
 * Inquiry filter events for time, symptom, department and status, each delivering an
 * InquiryFilterBean to the listener.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;

/**
 * 问诊筛选回调
 *
 */
public interface HistoryTakingFilterListener {
    void onTimeFilter(InquiryFilterBean bean);

    void onSymptomFilter(InquiryFilterBean bean);

    void onDepartmentFilter(InquiryFilterBean bean);

    void onStatusFilter(InquiryFilterBean bean);
}
