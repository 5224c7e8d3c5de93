/*
 * Holds the attached view from attachView until detachView. dealErrorResponse turns Retrofit
 * failures into messages for the view's onError. Login-related codes also post EventBus events,
 * and one code opens an exam dialog. Loading is hidden at the end when a view is attached.
 */
package com.zennotro.doctor.base;

import com.zennotro.doctor.BaseApp;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;

public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * Example: an HTTP error whose body parses to flag 403 with message "X" gives "X(403)". A
     * non-HTTP throwable with message "timeout" gives "timeout(0004)". The 0001 to 0003 suffixes
     * mark an unparsable body, a missing body and a read failure.
     */
    public void dealErrorResponse(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response response = ((HttpException) throwable).response();
            BaseResponse<Object> baseResponse = null;
            try {
                if (response != null && response.errorBody() != null) {
                    // string() reads the error body once. An IOException here lands in the 0003
                    // branch.
                    baseResponse = GsonUtil.gsonToBean(response.errorBody().string(), BaseResponse.class);
                    if (baseResponse != null) {
                        // Flags 461, 460 and 401 show the expired-login text and then post
                        // "token_expired" followed by "login".
                        if (baseResponse.getFlag() == 461 || baseResponse.getFlag() == 460 || baseResponse.getFlag() == 401) {//需要重新登陆
                            dealError("登录已过期，请重新登陆");
                            EventBus.getDefault().post(new EventCenter<>("token_expired"));
                            EventBus.getDefault().post(new EventCenter<>("login"));
                        } else if (baseResponse.getFlag() == 425) {//用户未登录,不处理
                        } else if (baseResponse.getFlag() == 100122) {
                            // Flag 100122 shows a dialog instead of calling onError.
                            onMustSubmitExamSuccess(baseResponse.getMessage());
                        } else if (baseResponse.getFlag() == 404) {
                            dealError("资源位找到(404)");
                        } else if (baseResponse.getFlag() == 500) {
                            dealError("服务器异常(500)");
                        } else {
                            dealError(baseResponse.getMessage()+"("+baseResponse.getFlag()+")");
                        }
                    } else {
                        dealError("网络异常(0001)");
                    }
                } else {
                    dealError("网络异常(0002)");
                }
            } catch (IOException e) {
                e.printStackTrace();
                dealError("网络异常(0003)");
            }
        } else {
            dealError(throwable.getMessage()+"(0004)");
        }
        // Runs after every branch, including the 425 case that reports nothing.
        if (mView != null) {
            mView.hideLoading();
        }

    }

    /**
     * Messages are dropped when empty or when no view is attached. Host-resolution failures are
     * replaced with a network-settings hint, which still matches after the "(0004)" suffix is
     * added.
     */
    private void dealError(String errorStr) {
        if (ZMStringUtil.isNotEmpty(errorStr) && isViewAttached()) {
            if (errorStr.contains("Unable to resolve host")) {
                mView.onError("网络异常，请检查网络设置");
            } else {
                mView.onError(errorStr);
            }
        }
    }

    public void onMustSubmitExamSuccess(String message) {
        // The dialog uses the application context and cannot be dismissed except by confirming,
        // which posts "must_submit".
        new CommonDialog(BaseApp.getInstance())
                .setTitle("考试提醒")
                .setMessage(message)
                .setConfirmText("知道了")
                .setConfirmListener(v -> {
                    EventBus.getDefault().post(new EventCenter<>("must_submit"));
                })
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }
}
