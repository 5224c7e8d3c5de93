/*
 * Handles the withdrawal user's identity details in three requests: loading the saved info, a
 * pre-save that returns an AgentVerifyBean, and the final save. Both write methods build a HashMap
 * of named fields, turn it into a RequestBody through HttpUtils and send it through the model. The
 * final save carries the same five identity fields as the pre-save, plus verifyId and authCode.
 * All three methods skip the request when no view is attached and show loading on subscribe. They
 * send flag 0 to a success callback and other flags to onError with the server message, and hide
 * loading on completion.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.WithDrawUserInfoContract;
import com.zennotro.doctor.entity.agent.AgentVerifyBean;
import com.zennotro.doctor.entity.agent.WithDrawUserInfoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.agent.WithDrawUserInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class WithDrawUserInfoPresenter extends BasePresenter<WithDrawUserInfoContract.View> implements WithDrawUserInfoContract.Presenter {

    /**
     * The model is created with the presenter and shared by all three requests.
     */
    private final WithDrawUserInfoContract.Model model = new WithDrawUserInfoModel();

    /**
     * 提现用户信息
     */
    @Override
    public void getUserInfo() {
        if (!isViewAttached()) return;

        model.getUserInfo()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<WithDrawUserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<WithDrawUserInfoBean> response) {
                        if (response.getFlag() == 0) {
                            // The WithDrawUserInfoBean is handed to the view as received.
                            mView.onUserInfoSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Sends the identity fields without any verification code; the AgentVerifyBean in the reply
     * goes to onPreSaveAgentUserInfoSuccess.
     */
    @Override
    public void preSaveAgentUserInfo(String userName, String userIdNum, String alipayAccount, String facePhoto, String backPhoto) {
        if (!isViewAttached()) return;

        // These key names match those in saveUserInfo, so both requests carry name, identityId,
        // alipayAccount and the two photo fields under the same keys.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", userName);
        map.put("identityId", userIdNum);
        map.put("alipayAccount", alipayAccount);
        // The two photo strings go under URL keys: facePhoto as the positive side and backPhoto as
        // the opposite side.
        map.put("identityPositiveUrl", facePhoto);
        map.put("identityOppositeUrl", backPhoto);

        RequestBody body = HttpUtils.createRequestBody(map);
        model.preSaveAgentUserInfo(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AgentVerifyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AgentVerifyBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onPreSaveAgentUserInfoSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 保存提现用户信息
     *
     * @param userName      姓名
     * @param idNumber      身份证号
     * @param alipayAccount 支付宝账号
     * @param facePhoto     头像面
     * @param backPhoto     国徽面
     */
    @Override
    public void saveUserInfo(String verifyId, String code, String userName, String idNumber, String alipayAccount, String facePhoto, String backPhoto) {
        // Returns before any map is built when no view is attached.
        if (!isViewAttached()) return;

        HashMap<String, Object> map = new HashMap<>();
        // verifyId and authCode are the only fields this save adds over preSaveAgentUserInfo, and
        // the code argument is sent under the key authCode.
        map.put("verifyId", verifyId);
        map.put("authCode", code);
        map.put("name", userName);
        // idNumber goes under identityId, the same key the pre-save uses for userIdNum.
        map.put("identityId", idNumber);
        map.put("alipayAccount", alipayAccount);
        map.put("identityPositiveUrl", facePhoto);
        map.put("identityOppositeUrl", backPhoto);

        RequestBody body = HttpUtils.createRequestBody(map);
        model.saveAgentUserInfo(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The string in the response data goes to onSaveUserInfoSuccess.
                            mView.onSaveUserInfoSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other requests, a thrown error ends the stream without
                        // onComplete, so hideLoading is not called from here.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
