/*
 * Handles a training note: it saves a note and reads one back by training id.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainAddNoteContract;
import com.zennotro.doctor.entity.inquiry.TrainNoteDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class TrainNoteModel implements TrainAddNoteContract.Model {

    @Override
    public Observable<BaseResponse<String>> addNote(RequestBody requestBody) {
        // The contract calls it addNote and the service calls it trainAddNote, and the body is
        // passed on unread.
        return RetrofitClient.getInstance().getInquiryApiService().trainAddNote(requestBody);
    }

    @Override
    public Observable<BaseResponse<TrainNoteDetailBean>> getNote(String trainId) {
        // The training id is the lookup key.
        return RetrofitClient.getInstance().getInquiryApiService().getNoteDetail(trainId);
    }
}
