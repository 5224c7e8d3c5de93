/*
 * Requests the video information for a scanned video id and hands it to the attached view. Loading
 * is shown while the request runs, and the response is split by its flag into a success callback
 * or an error message.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.ScanVideoDataContract;
import com.zennotro.doctor.entity.mine.ScanVideoPlayBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.mine.ScanVideoDataModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * @Package com.zennotro.doctor.presenter.mine
 * @Description: 我的 - 扫码获取观看视频信息
 */
public class ScanVideoDataPresenter extends BasePresenter<ScanVideoDataContract.View> implements ScanVideoDataContract.Presenter {

    private final ScanVideoDataContract.Model model = new ScanVideoDataModel();

    @Override
    public void getScanVideoData(Integer videoId) {
        // Returns with no request when no view is attached; otherwise videoId goes straight to the
        // model as given.
        if (!isViewAttached()) return;
        model.getScanVideoData(videoId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ScanVideoPlayBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ScanVideoPlayBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // Only flag 0 reaches onScanVideoDataSuccess with the
                            // ScanVideoPlayBean; other flags surface the response message through
                            // the view's onError.
                            mView.onScanVideoDataSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that produce no response go to the inherited dealErrorResponse;
                        // hideLoading is reached only through onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
