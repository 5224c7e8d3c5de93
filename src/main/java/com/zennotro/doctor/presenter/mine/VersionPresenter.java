/*
 * Checks the installed app version with the server and stores the result in Hawk under
 * app_version_status and is_show_teacher. getVersion turns the version name into one packed int
 * and sends it with a terminal type; a parsed reply marks the status normal. An HTTP error whose
 * body has flag 425 marks it in_review and hides the teacher entry. The isTip field carries the
 * caller's choice into the error handler, which runs later.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.mine.VersionContract;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.mine.VersionModel;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.VersionUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;

public class VersionPresenter extends BasePresenter<VersionContract.View> implements VersionContract.Presenter {

    private final VersionContract.Model model;
    /**
     * Set on each getVersion(boolean) call and read later by dealVersionErrorResponse, so a newer
     * call can overwrite it before an older request's error arrives.
     */
    private boolean isTip;

    public VersionPresenter() {
        model = new VersionModel();
    }

    @Override
    public void getVersion() {
        // Defaults to no toast, so a 425 reply only updates the stored status.
        getVersion(false);
    }

    public void getVersion(boolean isTip) {
        if (!isViewAttached()) {
            return;
        }
        this.isTip = isTip;
        // For these dev values no request or loading view happens, and the stored flags are set
        // just as a successful check would set them.
        String dev = HawkUtil.getString("dev");
        if ("debug".equals(dev) || "ww".equals(dev) || "cq".equals(dev) || "xc".equals(dev)) {
            //测试环境不做版本检测
            HawkUtil.put("app_version_status", "version_normal");
            HawkUtil.putBoolean("is_show_teacher", true);
            return;
        }

        String version = VersionUtil.getVersionName();
        String[] split = version.split("\\.");
        // Packs the parts as 8, 8 and 16 bits: for "2.3.15", 2<<24 = 33554432, 3<<16 = 196608,
        // plus 15 gives 33751055. The name needs at least three numeric dot-separated parts, or
        // split/parseInt throws; parts above 255 (65535 for the third) keep only their low bits.
        int code = (Integer.parseInt(split[0]) & 0xff) << 24
                | (Integer.parseInt(split[1]) & 0xff) << 16
                | (Integer.parseInt(split[2]) & 0xffff);

        int terminalType;

        //调试包固定使用渠道 9
        if (Constants.isDebug) {
            terminalType = 9;
        } else {
            terminalType = VersionUtil.getChannelSid(Constants.channel);
        }
        model.getVersion(terminalType, 4, 4, code, 1)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<VersionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<VersionBean> response) {
                        // Written before the flag check, so any parsed reply, even one with a
                        // non-zero flag, clears an earlier in_review state.
                        HawkUtil.put("app_version_status", "version_normal");
                        HawkUtil.putBoolean("is_show_teacher", true);
                        if (response.getFlag() == 0) {
                            mView.onVersionSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealVersionErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Only an HttpException with an error body is inspected. The refresh event below is posted
     * whenever such a body exists, whatever its flag.
     */
    public void dealVersionErrorResponse(Throwable e) {
        if (e instanceof HttpException) {
            Response response = ((HttpException) e).response();
            if (response != null) {
                try {
                    if (response.errorBody() != null) {
                        // ResponseBody.string() consumes the body and can throw IOException, which
                        // is caught below.
                        BaseResponse errorBaseResponse = GsonUtil.gsonToBean(response.errorBody().string(), BaseResponse.class);
                        if (errorBaseResponse != null) {
                            //425: 当前版本处于审核中
                            if (errorBaseResponse.getFlag() == 425) {
                                if (isTip) {
                                    ToastUtil.showShort("当前已是最新版本");
                                }
                                HawkUtil.put("app_version_status", "in_review");
                                HawkUtil.putBoolean("is_show_teacher", false);
                            }
                        }
                        //AI能力入口数据刷新
                        EventBus.getDefault().post(new EventCenter<>("refresh_ai_entry"));
                    }
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
        }
        // Needed on every path because onComplete never follows onError; the null check lets this
        // public method run with no view.
        if (mView != null) {
            mView.hideLoading();
        }
    }
}
