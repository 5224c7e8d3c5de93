/*
 * Pages through the filter options for history-taking cases: systems, departments, diseases,
 * symptoms and the last, pro disease list. Each call passes the page number, page size and keyword
 * straight to the matching inquiry API service method. The service wraps the results as
 * ListAndTotalResponse, a list together with a total. All but the system list also take a
 * parentId, so a caller can move from one level to the next by passing the id of the item chosen
 * above.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.HistoryTakingFilterContract;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class HistoryTakingFilterModel implements HistoryTakingFilterContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getSystemList(Integer pageNum, Integer pageSize, String keyword) {
        // The parameters are boxed Integer, so null can be passed, and it reaches the service
        // unchanged.
        return RetrofitClient.getInstance().getInquiryApiService().getSystemList(pageNum, pageSize, keyword);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDepartmentList(Integer pageNum, Integer pageSize, Integer parentId, String keyword) {
        // The parentId is passed as given and is not checked against a loaded system list.
        return RetrofitClient.getInstance().getInquiryApiService().getDepartmentList(pageNum, pageSize, parentId, keyword);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDiseaseList(Integer pageNum, Integer pageSize, Integer parentId, String keyword) {
        return RetrofitClient.getInstance().getInquiryApiService().getDiseaseList(pageNum, pageSize, parentId, keyword);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getSymptomList(Integer pageNum, Integer pageSize, Integer parentId, String keyword) {
        return RetrofitClient.getInstance().getInquiryApiService().getSymptomList(pageNum, pageSize, parentId, keyword);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>> getDiseaseProList(Integer pageNum, Integer pageSize, Integer parentId, String keyword) {
        // Has the same signature as getDiseaseList but calls its own service endpoint.
        return RetrofitClient.getInstance().getInquiryApiService().getDiseaseProList(pageNum, pageSize, parentId, keyword);
    }
}
