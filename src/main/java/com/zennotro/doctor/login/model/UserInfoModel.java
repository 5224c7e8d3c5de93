/*
 * Requests the full user profile from the login API's getCompleteUserInfo with no arguments and
 * returns the Observable of a UserCompleteInfoBean response for a presenter to subscribe to.
 */
package com.zennotro.doctor.login.model;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.contract.UserInfoContract;
import com.zennotro.doctor.login.http.RetrofitLoginClient;

import io.reactivex.rxjava3.core.Observable;

public class UserInfoModel implements UserInfoContract.Model {
    @Override
    public Observable<BaseResponse<UserCompleteInfoBean>> getCompleteUserInfo() {
        return RetrofitLoginClient.getInstance().getApi().getCompleteUserInfo();
    }
}
