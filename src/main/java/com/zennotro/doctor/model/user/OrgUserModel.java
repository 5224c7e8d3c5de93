/*
 * Gathers the user's organization calls: self org info, org info, org detail and agreeing to join,
 * each a direct pass-through to one general API method with no shared state or required call
 * order.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.OrgUserInfoContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserOrgBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class OrgUserModel implements OrgUserInfoContract.Model {

    @Override
    public Observable<BaseResponse<UserOrgBean.OrgBean>> getUserSelfOrgInfo() {
        return RetrofitClient.getInstance().getApi().getUserSelfOrgInfo();
    }

    @Override
    public Observable<BaseResponse<String>> getUserOrgInfo() {
        // Delegates to getOrgInfo and yields a plain string, unlike the typed self-info call.
        return RetrofitClient.getInstance().getApi().getOrgInfo();
    }

    @Override
    public Observable<BaseResponse<UserOrgBean>> getUserOrgDetail() {
        return RetrofitClient.getInstance().getApi().getUserOrgDetail();
    }

    @Override
    public Observable<BaseResponse<String>> agreeJoinOrg(RequestBody param) {
        return RetrofitClient.getInstance().getApi().agreeJoinOrg(param);
    }
}
