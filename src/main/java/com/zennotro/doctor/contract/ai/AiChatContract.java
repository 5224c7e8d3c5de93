/*
 * Declares the model, view and presenter roles for an AI chat screen: model calls return RxJava
 * Observables wrapping BaseResponse, the view gets results through callbacks on top of BaseView,
 * and the presenter exposes the requests the screen makes.
 */
package com.zennotro.doctor.contract.ai;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface AiChatContract {
    interface Model{
        Observable<BaseResponse<List<AiDialogue>>> getAiChatList(String keyword, String sid);
        /**
         * Presenter getAiChat takes a plain question string, while this call needs an already
         * built RequestBody.
         */
        Observable<BaseResponse> getAiChat(RequestBody body);
        Observable<BaseResponse> getAiChatAgain(String keyword, String sid);

    }
    interface View extends BaseView {
        void onAiChatListSuccess(List<AiDialogue> data);
        void onAiChatSuccess();
    }
    interface Presenter{
        void getAiChatList(String keyword, String sid);
        void getAiChat(String question);
        void getAiChatAgain(String keyword, String sid);
    }
}
