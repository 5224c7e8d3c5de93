/*
 * Contract for the live training conversation. It covers loading session info, the outline and
 * skills, sending user messages, fetching AI replies, checking input text, finishing the training,
 * and submitting or cancelling feedback on replies. Presenter methods are void, so every outcome
 * reaches the view through a callback, including failures, overload and the training-finished
 * signal.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.AiTrainBean;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.entity.inquiry.TrainOutlineBean;
import com.zennotro.doctor.entity.inquiry.TrainSkillBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface TrainingContract {
    interface Model {
        Observable<BaseResponse<TrainInfoBean>> getTrainingInfo(String id);
        Observable<BaseResponse<String>> finishTraining(String id);
        Observable<BaseResponse<List<TrainOutlineBean>>> trainOutlineList(String id, int type);
        Observable<BaseResponse<List<TrainSkillBean>>> getTrainSkillList(String id);
        Observable<BaseResponse<AiTrainReplyBean>> getReply(String id);
        Observable<BaseResponse<String>> send(RequestBody body);
        Observable<BaseResponse<String>> detectionText(RequestBody body);
        Observable<BaseResponse<String>> feedbackSubmit(RequestBody body);
        Observable<BaseResponse<String>> cancelFeedback(String id);
    }

    interface View extends BaseView {
        void onTrainingInfoSuccess(TrainInfoBean trainInfoBean);
        /**
         * Gets an isNew flag that finishTraining does not take, so its value comes from the
         * implementation.
         */
        void onFinishTrainingSuccess(String id, boolean isNew);
        /**
         * Carries a userRequestContent string that getTrainOutlineList does not accept; send is
         * the only presenter method taking one.
         */
        void onTrainOutlineListSuccess(List<TrainOutlineBean> outlineBeanList, String userRequestContent);
        void onTrainSkillListSuccess(List<TrainSkillBean> trainSkillList);
        void onReplySuccess(AiTrainReplyBean replyBean);
        void onSendSuccess(String message);
        void onSendFail(String message);
        /**
         * Receives the original input text plus a type string, while the model's detectionText
         * result is a plain string.
         */
        void onDetectionTextSuccess(String inputText, String type);
        void onReplyFail(String message);
        /**
         * Unlike onReplyFail, the overload case still delivers a reply bean along with the
         * message.
         */
        void onReplyOverLoad(AiTrainReplyBean replyBean, String message);
        void onTrainFinish();
        void onFeedbackSubmitSuccess(AiTrainBean nextAiTrainBean, Integer rating, String feedbackText);
        void onCancelFeedbackSubmitSuccess(AiTrainBean nextAiTrainBean);
    }

    interface Presenter {
        void getTrainingInfo(String trainId);
        void finishTraining(String trainId);
        void getTrainOutlineList(String trainId, int first);
        void getTrainSkillList(String trainId);
        void getReply(String trainId);
        void send(String trainId, String content, String userRequestContent);
        void detectionText(String inputText);
        void feedbackSubmit(AiTrainBean nextAiTrainBean, Integer rating, String feedbackText);
        void cancelFeedback(AiTrainBean item);
    }
}
