/*
 * Checks the server for a newer app version and records whether the installed version is under
 * review. getVersion skips the request in some developer modes stored in Hawk, packs the version
 * name into one integer and queries the model; every response reaching onNext marks the status as
 * normal before its flag is checked. Failures go to the overridden dealErrorResponse, which reads
 * the HTTP error body, stores the in-review status when the server sends that flag, and then hides
 * loading.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.contract.common.VersionContract;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.common.VersionModel;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.VersionUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 功能描述：版本更新
 */
public class VersionPresenter extends BasePresenter<VersionContract.View> implements VersionContract.Presenter {
    private final VersionContract.Model model = new VersionModel();

    @Override
    public void getVersion() {
        if (!isViewAttached()) {
            return;
        }

        String devFlag = HawkUtil.getString("dev");
        // When the value stored under the "dev" key is "debug", "ww" or "cq", no update check is
        // made; any other value continues.
        if ("debug".equals(devFlag) || "ww".equals(devFlag) || "cq".equals(devFlag)) {
            return;
        }

        // Pack major.minor.patch into a single int: 8 bits, 8 bits, 16 bits
        String strVersion[] = VersionUtil.getVersionName().split("\\.");
        // Each part is masked before shifting, so only the low 8 bits of major and minor and the
        // low 16 bits of patch count; for "1.2.3" this gives (1<<24)|(2<<16)|3 = 16908291. The
        // version name needs at least three numeric parts, otherwise the indexing or the parse
        // throws.
        int intVersion = (Integer.parseInt(strVersion[0]) & 0xff) << 24 |
                (Integer.parseInt(strVersion[1]) & 0xff) << 16 |
                (Integer.parseInt(strVersion[2]) & 0xffff);
        // Debug builds use a fixed sid, while other builds look it up from the configured channel.
        int sid = Constants.isDebug ? 9 : VersionUtil.getChannelSid(Constants.channel);
        model.getVersion(sid, 4, 4, intVersion, 1)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<VersionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<VersionBean> response) {
                        // Written before the flag check, so any response reaching onNext clears an
                        // earlier in-review status.
                        HawkUtil.put("app_version_status", "version_normal");
                        if (response.getFlag() == 0) {
                            mView.onVersionSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dealErrorResponse(throwable);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void dealErrorResponse(Throwable throwable) {
        // Only HTTP errors that carry a body are inspected; other failures just hide the loading
        // state, and this path shows no error message to the view.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response response = httpException.response();
            if (response != null) {
                try {
                    if (response.errorBody() != null) {
                        String errorStr = response.errorBody().string();
                        BaseResponse errorResponse = GsonUtil.gsonToBean(errorStr, BaseResponse.class);
                        // Flag 425 marks the app version as under review
                        if (errorResponse != null && errorResponse.getFlag() == 425) {
                            HawkUtil.put("app_version_status", "in_review");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mView != null) {
            mView.hideLoading();
        }
    }
}
