/*
 * MVP contract for fetching organizations as a list of CollegeBean, with a success callback that
 * takes that list.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.CollegeBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * @describe 机构列表
 */
public interface OrgListContract {

    interface Model {
        Observable<BaseResponse<List<CollegeBean>>> getAllOrgList(String orgName);
    }

    interface View extends BaseView {
        void onAllOrgListSuccess(List<CollegeBean> colleges);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        /**
         * Takes an int orgId, while the Model filters by a String orgName, so the argument cannot
         * be passed through unchanged.
         */
        void getAllOrgList(int orgId);
    }
}
