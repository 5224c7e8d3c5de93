/*
 * Contract for loading sample answers: case-writing samples by case document id, and skill samples
 * by skill id and type. Both model calls return the same sample bean list type.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface TrainResultSimpleContract {
    interface Model {
        Observable<BaseResponse<List<TrainCaseWritingSampleBean>>> getCaseWritingSample(String caseDocumentId);
        Observable<BaseResponse<List<TrainCaseWritingSampleBean>>> getTrainSkillSample2(String skillId, Integer type);
    }

    interface View extends BaseView {
        void onCaseWritingSampleSuccess(List<TrainCaseWritingSampleBean> trainCaseWritingSampleBeanList);
        /**
         * Also receives an int productId that is not a presenter argument, so it comes from the
         * implementation rather than the caller.
         */
        void onTrainSkillSample2Success(List<TrainCaseWritingSampleBean> trainSkillSampleList, int productId);
    }

    interface Presenter {
        void getCaseWritingSample(String caseDocumentId);
        void getTrainSkillSample2(String skillId, Integer type);
    }
}
