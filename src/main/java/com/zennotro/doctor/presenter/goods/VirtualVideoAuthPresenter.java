/*
 * Checks access to a courseware item and, when access is allowed, fetches its detail for a
 * VirtualVideoAuthContract.View. checkAuthAndGetDetail maps the response flag onto three outcomes.
 * Success gives the detail, the two access-denied flags give a not-authorized callback carrying
 * systemId and coursewareId, and anything else goes to onError. The single-argument overload
 * enters the same path with a null systemId. checkVirtualAuth sends a separate check for the
 * courseware through its own model call.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.VirtualVideoAuthContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.goods.VirtualVideoAuthModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 虚拟视频鉴权
 */
public class VirtualVideoAuthPresenter extends BasePresenter<VirtualVideoAuthContract.View>
        implements VirtualVideoAuthContract.Presenter {

    private final VirtualVideoAuthContract.Model model = new VirtualVideoAuthModel();

    /**
     * This overload is for callers without a system id; systemId is then null in any
     * onNoAuthSuccess callback.
     */
    public void checkAuthAndGetDetail(String coursewareId) {
        checkAuthAndGetDetail(null, coursewareId);
    }

    @Override
    public void checkAuthAndGetDetail(String systemId, String coursewareId) {
        if (!isViewAttached()) {
            return;
        }

        // An empty coursewareId returns silently, with no request, no loading indicator and no
        // callback to the view.
        if (ZMStringUtil.isEmpty(coursewareId)) {
            return;
        }

        // Only coursewareId is sent. systemId never reaches the model and is kept only to pass
        // back to the view.
        model.checkAuthAndGetDetail(coursewareId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CoursewareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CoursewareBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onHasAuthSuccess(response.getData());
                        } else if (response.getFlag() == 100114) {//未授权
                            mView.onNoAuthSuccess(systemId, coursewareId, response.getMessage());
                        } else if (response.getFlag() == 100116) {//过期
                            mView.onNoAuthSuccess(systemId, coursewareId, "商品已过有效期，请重新购买");
                        } else {
                            // Any other non-zero flag counts as an error and shows the server
                            // message.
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
     * 虚拟视频鉴权
     *
     * @param systemId     系统id
     * @param coursewareId 课件id
     */
    @Override
    public void checkVirtualAuth(String systemId, String coursewareId) {
        if (!isViewAttached()) {
            return;
        }

        // The request carries only coursewareId, and loading is shown on subscribe and hidden on
        // completion, as in the other calls.
        model.checkVirtualAuth(coursewareId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Boolean> response) {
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
