/*
 * Contract for a growth-record screen that loads five independent data sets: all achievements, the
 * user's grade, all levels, user info and the user's achievements. No presenter or model method
 * takes a parameter, so which user is queried is not part of these calls. Each model call pairs
 * with one presenter method and one view callback.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.AllAchieveBean;
import com.zennotro.doctor.entity.inquiry.AllLevelBean;
import com.zennotro.doctor.entity.inquiry.InquiryAchieveBean;
import com.zennotro.doctor.entity.inquiry.InquiryGradeBean;
import com.zennotro.doctor.entity.inquiry.InquiryUserInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface GrowRecordContract {
    interface Model {
        Observable<BaseResponse<List<AllAchieveBean>>> getAllAchieve();
        Observable<BaseResponse<InquiryGradeBean>> getUserGrade();
        Observable<BaseResponse<List<AllLevelBean>>> getAllLevels();
        Observable<BaseResponse<InquiryUserInfoBean>> getUserInfo();
        Observable<BaseResponse<List<InquiryAchieveBean>>> getUserAchieve();
    }

    interface View extends BaseView {
        /**
         * Receives the full achievement list, as opposed to onUserAchieveSuccess, which gets only
         * the user's achievements.
         */
        void onAllAchieveSuccess(List<AllAchieveBean> allRulesBeanList);
        void onUserGradeSuccess(InquiryGradeBean inquiryGradeBean);
        void onAllLevelsSuccess(List<AllLevelBean> allLevelBeans);
        void onUserInfoSuccess(InquiryUserInfoBean userInfoBean);
        void onUserAchieveSuccess(List<InquiryAchieveBean> userAchieveList);
    }

    interface Presenter {
        void getAllAchieve();
        void getUserGrade();
        void getAllLevels();
        void getUserInfo();
        void getUserAchieve();
    }
}
