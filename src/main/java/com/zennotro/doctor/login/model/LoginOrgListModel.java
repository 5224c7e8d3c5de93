/*
 * Passes an account and an organisation name unchanged to the login API's getLoginOrgList and
 * returns the Observable of a LoginOrgBean list for LoginOrgListPresenter to subscribe to.
 */
package com.zennotro.doctor.login.model;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginOrgBean;
import com.zennotro.doctor.login.contract.LoginOrgListContract;
import com.zennotro.doctor.login.http.RetrofitLoginClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class LoginOrgListModel implements LoginOrgListContract.Model {
    @Override
    public Observable<BaseResponse<List<LoginOrgBean>>> getLoginOrgList(String account, String orgName) {
        return RetrofitLoginClient.getInstance().getApi().getLoginOrgList(account, orgName);
    }
}
