/*
 * Loads the full list of dialogue replies for one training id from the inquiry API service. The
 * list uses the same AiTrainReplyBean type that TrainingModel.getReply returns one at a time.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainDialogueListContract;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TrainDialogueListModel implements TrainDialogueListContract.Model {
    @Override
    public Observable<BaseResponse<List<AiTrainReplyBean>>> getTrainingDialogueList(String id) {
        return RetrofitClient.getInstance().getInquiryApiService().getTrainingDialogueList(id);
    }
}
