/*
 * Declares the MVP contract for loading AI-generated case-writing content by case document id. The
 * model returns an RxJava Observable of a wrapped bean, and the view receives the bean itself on
 * success.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface AICaseWritingContract {
    interface Model {
        Observable<BaseResponse<AICaseWritingBean>> getAICaseWritingContent(String caseDocumentId);
    }

    interface View extends BaseView {
        void onAICaseWritingContentSuccess(AICaseWritingBean aiCaseWritingBean);
    }

    interface Presenter {
        void getAICaseWritingContent(String caseDocumentId);
    }
}
