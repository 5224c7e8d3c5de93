/*
 * Contract for submitting or cancelling feedback on an AI chat answer. The model calls take a
 * RequestBody or a train id string, while the presenter receives the next question bean, a score
 * and the text. The view's success callbacks take the same arguments as the matching presenter
 * calls.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.ai.AiChatBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface FeedbackContract {
    interface Model {
        Observable<BaseResponse<String>> feedbackSubmit(RequestBody body);
        Observable<BaseResponse<String>> cancelFeedback(String trainId);
    }

    interface View extends BaseView {
        void onFeedbackSubmitSuccess(AiChatBean nextQuestion, Integer score, String feedbackText);
        void onCancelFeedbackSuccess(AiChatBean nextQuestion);
    }

    interface Presenter {
        void feedbackSubmit(AiChatBean nextQuestion, Integer score, String feedbackText);
        void cancelFeedback(AiChatBean nextQuestion);
    }
}
