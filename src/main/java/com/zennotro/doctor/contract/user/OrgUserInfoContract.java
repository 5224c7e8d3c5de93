/*
 * MVP contract for a user's organization membership. It covers two reads of organization info, a
 * read of the full UserOrgBean detail, and an agree-to-join request sent as a RequestBody.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserOrgBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 机构用户信息协议
 */
public interface OrgUserInfoContract {

    interface Model {
        Observable<BaseResponse<String>> getUserOrgInfo();
        Observable<BaseResponse<UserOrgBean.OrgBean>> getUserSelfOrgInfo();
        Observable<BaseResponse<String>> agreeJoinOrg(RequestBody body);
        Observable<BaseResponse<UserOrgBean>> getUserOrgDetail();
    }

    /**
     * Success callbacks exist only for agreeing to join and for the detail read. The two info
     * reads have none here.
     */
    interface View extends BaseView {
        void onAgreeJoinOrgSuccess(String message);
        void onUserOrgDetailSuccess(UserOrgBean userOrg);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void getUserOrgInfo();
        void getUserSelfOrgInfo();
        /**
         * Takes no arguments, unlike the matching Model method, which needs a RequestBody.
         */
        void agreeJoinOrg();
        void getUserOrgDetail();
    }
}
