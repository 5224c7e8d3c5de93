/*
 * Lists training records and deletes one by id and type.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainingRecordContract;
import com.zennotro.doctor.entity.inquiry.TrainRecordBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TrainingRecordModel implements TrainingRecordContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TrainRecordBean>>> getTrainRecordList(Integer pageNum, Integer pageSize, String title, String startDate, String endDate, String status, String keyword, Integer role) {
        // Forwards seven of the caller's filters plus role, and always adds a fixed 0 as the last
        // argument, so callers cannot set that value.
        return RetrofitClient.getInstance().getInquiryApiService().getTrainRecordList(pageNum, pageSize, title, startDate, endDate, status, keyword, role, 0);
    }

    @Override
    public Observable<BaseResponse<String>> delete(String id, int type) {
        // Uses the two-argument delete, so the type goes into the request along with the id.
        return RetrofitClient.getInstance().getInquiryApiService().delete(id, type);
    }
}
