/*
 * Looks up organisations from an invite code and lets the user join one without review. The lookup
 * yields a list of UserOrgBean.SimpleOrgBean, so one invite code can return several organisations.
 * Joining takes an organisation id as a String. ScanCodeResultContract has the same two calls but
 * its lookup returns a single UserOrgV2Bean.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserOrgBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MineContract {
    interface Model {

        /**
         * 根据邀请码获取邀请机构
         */
        Observable<BaseResponse<List<UserOrgBean.SimpleOrgBean>>> getInviteOrgInfo(String inviteCode);

        /**
         * 用户自行加入组织机构(不需要审核)
         */
        Observable<BaseResponse<String>> userSelfJoinOrg(String orgId);

    }

    interface Presenter {

        /**
         * 根据邀请码获取邀请机构
         */
        void getInviteOrgInfo(String inviteCode);

        /**
         * 用户自行加入组织机构(不需要审核)
         */
        void userSelfJoinOrg(String orgId);

    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 根据邀请码获取邀请机构【成功】
         */
        void onInviteOrgInfoSuccess(List<UserOrgBean.SimpleOrgBean> resp);

        /**
         * 用户自行加入组织机构(不需要审核)
         */
        void onJoinOrgSuccess(String success);


    }
}
