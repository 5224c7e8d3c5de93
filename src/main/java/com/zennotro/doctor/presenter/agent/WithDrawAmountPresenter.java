/*
 * Drives the withdrawal screen with four requests: the withdrawable amount, the tax on a proposed
 * amount, the explanation text, and the withdrawal itself. Each method follows one pattern. It
 * returns at once if no view is attached, then runs the model's observable through
 * RxScheduler.Obs_io_main and the view's bindAutoDispose, and shows loading on subscribe. A
 * response with flag 0 sends its data to a matching success callback, and any other flag sends the
 * server message to the view's onError. Thrown errors go to dealErrorResponse, and hideLoading is
 * called only from onComplete.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.contract.agent.WithDrawAmountContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.agent.WithDrawAmountModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class WithDrawAmountPresenter extends BasePresenter<WithDrawAmountContract.View> implements WithDrawAmountContract.Presenter {

    /**
     * One model instance is created with the presenter and serves all four requests.
     */
    private final WithDrawAmountContract.Model model = new WithDrawAmountModel();

    /**
     * 提现额度
     */
    @Override
    public void getWithDrawAmount() {
        // With no view attached nothing is subscribed, so no request is sent and none of the
        // callbacks below touch mView.
        if (!isViewAttached()) return;

        model.getWithDrawAmount()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before any result arrives, so loading shows as soon as
                        // the request starts.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        // Only flag 0 counts as success; any other value, for example 1, sends the
                        // server's message to onError and drops the data.
                        if (response.getFlag() == 0) {
                            mView.onWithDrawAmountSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls either onError or onComplete, never both, so on this path
                        // hideLoading below is not reached and the outcome is left to
                        // dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after a normal finish, once onNext has delivered the response.
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 申请提现金额计算税费信息接口
     */
    @Override
    public void getCalculateTax(Integer amount) {
        if (!isViewAttached()) return;

        // amount is passed to the model unchanged, and the integer it yields goes to
        // onCalculateTaxSuccess.
        model.getCalculateTax(amount)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            mView.onCalculateTaxSuccess(response.getData());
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
     * 提现说明
     */
    @Override
    public void getWithDrawExplain() {
        if (!isViewAttached()) return;

        model.getWithDrawExplain()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<String>> response) {
                        if (response.getFlag() == 0) {
                            // The explanation arrives as a list of strings and is handed to the
                            // view as received.
                            mView.onWithDrawExplainSuccess(response.getData());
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
     * 确认提现
     *
     * @param amount 提现金额
     * @param code   手机验证码
     */
    @Override
    public void withDrawAmount(Integer amount, String code) {
        // Constants.isDebug chooses the test type: a debug build sends testType 1 and any other
        // build sends 0.
        withDrawAmount(amount, code, Constants.isDebug ? 1 : 0);
    }

    /**
     * This overload is public, so a caller can set the test type regardless of the build flag.
     */
    public void withDrawAmount(Integer amount, String code, int isTest) {
        if (!isViewAttached()) return;

        // The map keys become the request fields: code, amount and testType.
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("amount", amount);
        map.put("testType", isTest);

        // HttpUtils turns the map into the okhttp RequestBody that is passed to the model.
        RequestBody body = HttpUtils.createRequestBody(map);
        model.withDrawAmount(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            // The integer returned by the withdrawal request goes to
                            // onWithDrawSuccess.
                            mView.onWithDrawSuccess(response.getData());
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


}
