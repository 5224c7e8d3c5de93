/*
 * Handles a scanned invite code: one call looks up the organisation it points to, and the other
 * joins the user to it. Both use the general API.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.ScanCodeResultContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserOrgV2Bean;

import io.reactivex.rxjava3.core.Observable;

public class ScanCodeResultModel implements ScanCodeResultContract.Model {
    @Override
    public Observable<BaseResponse<UserOrgV2Bean>> getInviteOrgInfo(String code) {
        // This call goes to the V2 invite-info endpoint, which returns a UserOrgV2Bean.
        return RetrofitClient.getInstance().getApi().getInviteOrgInfoV2(code);
    }

    @Override
    public Observable<BaseResponse<String>> userSelfJoinOrg(String code) {
        // The same code string used for the lookup is sent here.
        return RetrofitClient.getInstance().getApi().userSelfJoinOrg(code);
    }
}
