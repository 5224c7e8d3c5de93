/*
 * Loads user data in two forms: getUserInfo asks the general API for extended info, and
 * getCompleteUserInfo for the complete-info bean; the calls are independent.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;

import io.reactivex.rxjava3.core.Observable;

public class UserInfoModel implements UserInfoContract.Model {
    @Override
    public Observable<BaseResponse<UserInfoBean>> getUserInfo() {
        // The contract name is getUserInfo, but the API call is getExtendUserInfo.
        return RetrofitClient.getInstance().getApi().getExtendUserInfo();
    }

    @Override
    public Observable<BaseResponse<UserCompleteInfoBean>> getCompleteUserInfo() {
        return RetrofitClient.getInstance().getApi().getCompleteUserInfo();
    }
}
