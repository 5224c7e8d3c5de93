/*
 * Contract for loading the dialogue of a training by its training id. The model yields a list of
 * reply beans, which the view receives unwrapped on success.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface TrainDialogueListContract {
    interface Model {
        Observable<BaseResponse<List<AiTrainReplyBean>>> getTrainingDialogueList(String trainId);
    }

    interface View extends BaseView {
        void onTrainingDialogueListSuccess(List<AiTrainReplyBean> trainingDialogueList);
    }

    interface Presenter {
        void getTrainingDialogueList(String trainId);
    }
}
