/*
 * Resets the password by sending the new password and a code to UpdatePwdModel. resetPwd checks
 * that a view is attached, wraps the two values in an okhttp RequestBody through
 * HttpUtils.createRequestBody, subscribes through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose, and reports a LoginBean or an error message to the view.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UpdatePwdContract;
import com.zennotro.doctor.entity.user.LoginBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.HttpUtils;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.user.UpdatePwdModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdContract.View> implements UpdatePwdContract.Presenter {

    /**
     * Created once in the constructor and reused for each reset.
     */
    private final UpdatePwdContract.Model model;

    public UpdatePwdPresenter() {
        model = new UpdatePwdModel();
    }

    @Override
    public void resetPwd(String newPwd, String code) {
        // No view attached means no request and no view callbacks.
        if (!isViewAttached()) return;

        HashMap<String, Object> params = new HashMap<>();
        // Only two keys are sent: newPassword and code.
        params.put("newPassword", newPwd);
        params.put("code", code);
        RequestBody body = HttpUtils.createRequestBody(params);

        model.resetPwd(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<LoginBean> response) {
                        // A flag of 0 passes the LoginBean to onResetPwdSuccess; any other flag
                        // sends the server's message to onError.
                        if (response.getFlag() == 0) {
                            mView.onResetPwdSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Stream exceptions go to the BasePresenter handler rather than the
                        // flag-based error path above.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // RxJava does not call onComplete after onError, so this runs only after a
                        // normal end of the stream.
                        mView.hideLoading();
                    }
                });
    }
}
