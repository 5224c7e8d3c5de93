/*
 * Contract for the filter lists of the history-taking screen: department, system, disease,
 * disease-pro and symptom lists, each fetched as a paged keyword search. Each presenter method
 * takes only the keyword, so type, page size and page are filled in by the implementation.
 * getSystemList's model call takes no type at all.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface HistoryTakingFilterContract {
    interface Model {
        /**
         * Parameter order here is type, page size, then page. This differs from the
         * page-then-page-size order of HistoryTakingContract.getCaseList, so arguments must follow
         * this order.
         */
        Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDepartmentList(Integer type, Integer pageSize, Integer page, String keyword);
        Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getSystemList(Integer pageSize, Integer page, String keyword);
        Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDiseaseList(Integer type, Integer pageSize, Integer page, String keyword);
        Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDiseaseProList(Integer type, Integer pageSize, Integer page, String keyword);
        Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getSymptomList(Integer type, Integer pageSize, Integer page, String keyword);
    }

    interface View extends BaseView {
        /**
         * Each callback gets the keyword along with the list, matching the keyword given to the
         * presenter call.
         */
        void onDepartmentListSuccess(List<InquiryFilterBean> filterBeanList, String keyword);
        void onSystemListSuccess(List<InquiryFilterBean> filterBeanList, String keyword);
        void onDiseaseListSuccess(List<InquiryFilterBean> filterBeanList, String keyword);
        void onDiseaseProListSuccess(List<InquiryFilterBean> filterBeanList, String keyword);
        void onSymptomListSuccess(List<InquiryFilterBean> filterBeanList, String keyword);
    }

    interface Presenter {
        void getDepartmentList(String keyword);
        void getSystemList(String keyword);
        void getDiseaseList(String keyword);
        void getDiseaseProList(String keyword);
        void getSymptomList(String keyword);
    }
}
