/*
 * Forwards an organisation id and keywords to the login API's getAllOrgList; the id arrives as a
 * String because OrgListPresenter converts its Integer before calling.
 */
package com.zennotro.doctor.login.model;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.CollegeBean;
import com.zennotro.doctor.login.contract.OrgListContract;
import com.zennotro.doctor.login.http.RetrofitLoginClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class OrgListModel implements OrgListContract.Model {
    @Override
    public Observable<BaseResponse<List<CollegeBean>>> getAllOrgList(String orgId, String keywords) {
        return RetrofitLoginClient.getInstance().getApi().getAllOrgList(orgId, keywords);
    }
}
