/*
 * Searches organizations by keyword, forwarding it to the general API's getAllOrgList and
 * returning a response with a list of college beans as the organization entries.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.OrgListContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.CollegeBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class OrgListModel implements OrgListContract.Model {

    @Override
    public Observable<BaseResponse<List<CollegeBean>>> getAllOrgList(String keyWord) {
        return RetrofitClient.getInstance().getApi().getAllOrgList(keyWord);
    }
}
