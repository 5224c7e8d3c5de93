/*
 * Declares the MVP roles for an AI helper screen that lists AI dialogues, shows a usage count and
 * deletes a message by id. Each model call yields an Observable of BaseResponse and has its own
 * view success callback.
 */
package com.zennotro.doctor.contract.ai;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface AiHelperContract {
    interface Model{
        Observable<BaseResponse<List<AiDialogue>>> getAiMessageList();
        Observable<BaseResponse<AiUseBean>> getAiUseCount();
        Observable<BaseResponse<String>> deleteAiMessage(String id);
    }
    interface View extends BaseView {
        void onAiMessageListSuccess(List<AiDialogue> data);
        void onAiUseCountSuccess(AiUseBean data);
        /**
         * This callback gets no data, even though deleteAiMessage returns a BaseResponse holding a
         * String.
         */
        void onDeleteAiMessageSuccess();
    }
    interface Presenter{
        void getAiMessageList();
        void getAiUseCount();
        void deleteAiMessage(String id);
    }
}
