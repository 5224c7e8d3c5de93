/*
 * Resolves a scanned invite code to an organisation and lets the user join it without review.
 * Unlike MineContract, the lookup returns a single UserOrgV2Bean rather than a list. The join call
 * takes the same String organisation id, and onJoinOrgSuccess takes a String.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserOrgV2Bean;

import io.reactivex.rxjava3.core.Observable;

/**
 * 扫码结果页面相关接口
 */
public interface ScanCodeResultContract {
    interface Model {
        /**
         * 根据邀请码获取邀请机构
         */
        Observable<BaseResponse<UserOrgV2Bean>> getInviteOrgInfo(String inviteCode);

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
        void onInviteOrgInfoSuccess(UserOrgV2Bean resp);

        /**
         * 用户自行加入组织机构(不需要审核)
         */
        void onJoinOrgSuccess(String success);


    }
}
