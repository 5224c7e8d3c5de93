/*
 * Contract for the case-writing screen of a training session: load existing content, load training
 * info, save edits and submit the training. Presenter methods return nothing, so each result
 * reaches the view only through its matching callback. Submission can end in onSubmitSuccess,
 * onSubmitFail or the separate onTrainFinish.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface CaseWritingContract {
    interface Model {
        Observable<BaseResponse<AICaseWritingBean>> getCaseWritingContent(String caseDocumentId);
        Observable<BaseResponse<TrainInfoBean>> getTrainingInfo(String id);
        Observable<BaseResponse<String>> saveCaseWritingContent(RequestBody body);
        Observable<BaseResponse<String>> submitTraining(RequestBody body);
    }

    interface View extends BaseView {
        void onCaseWritingContentSuccess(AICaseWritingBean caseWritingBean);
        void onTrainingInfoSuccess(TrainInfoBean trainInfoBean);
        void onSaveCaseWritingContentSuccess();
        void onSubmitSuccess(String message);
        void onSubmitFail(String message);
        void onTrainFinish();
    }

    interface Presenter {
        void getCaseWritingContent(String caseDocumentId);
        void getTrainingInfo(String id);
        /**
         * Takes the individual text fields, while the model's save takes a RequestBody, so the
         * presenter implementation has to build that body from these arguments.
         */
        void saveCaseWritingContent(String id, String title, String allergic_history, String chief_complaint, String cure_record, String history, String type);
        void submitTraining(String id);
    }
}
