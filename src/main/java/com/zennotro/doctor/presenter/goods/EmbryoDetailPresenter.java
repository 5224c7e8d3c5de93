/*
 * Fetches an embryo digital anatomy id as a string through EmbryoDetailModel and hands it to the
 * attached view. The loading indicator is shown while the request is subscribed and hidden when
 * the stream completes.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.EmbryoDetailContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.goods.EmbryoDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class EmbryoDetailPresenter extends BasePresenter<EmbryoDetailContract.View> implements EmbryoDetailContract.Presenter {
    private final EmbryoDetailContract.Model model = new EmbryoDetailModel();

    /**
     * 获取胚胎数字解剖id
     */
    @Override
    public void getEmbryoId() {
        // Without an attached view, no request is built or subscribed.
        if (!isViewAttached()) return;
        model.getEmbryoDetail().compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<String>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Flag 0 delivers the raw string data to onEmbryoIdSuccess; any other flag
                        // passes the response message to the view's onError instead.
                        if (response.getFlag() == 0) {
                            mView.onEmbryoIdSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here instead of onNext and
                        // onComplete, so hideLoading is not called on this path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
