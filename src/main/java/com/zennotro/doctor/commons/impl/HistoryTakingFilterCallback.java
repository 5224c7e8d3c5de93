/*
 * Empty defaults for the four HistoryTakingFilterListener filters, so a subclass reacts only to
 * the filters it cares about; each receives an InquiryFilterBean.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;

/**
 * 问诊筛选回调
 *
 */
public abstract class HistoryTakingFilterCallback implements HistoryTakingFilterListener {

    @Override
    public void onTimeFilter(InquiryFilterBean bean) {

    }

    @Override
    public void onSymptomFilter(InquiryFilterBean bean) {

    }

    @Override
    public void onDepartmentFilter(InquiryFilterBean bean) {

    }

    @Override
    public void onStatusFilter(InquiryFilterBean bean) {

    }
}
