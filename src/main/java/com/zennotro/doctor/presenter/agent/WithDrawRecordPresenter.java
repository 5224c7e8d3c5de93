/*
 * Loads one page of withdrawal records and passes its total and its list to the view. It uses the
 * same attach check, loading calls and flag handling as the other withdrawal presenters.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.WithDrawRecordContract;
import com.zennotro.doctor.entity.agent.WithDrawRecordBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.agent.WithDrawRecordModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class WithDrawRecordPresenter extends BasePresenter<WithDrawRecordContract.View> implements WithDrawRecordContract.Presenter {

    /**
     * Each presenter owns its own record model.
     */
    private final WithDrawRecordContract.Model model = new WithDrawRecordModel();

    /**
     * 提现记录
     *
     * @param page 页码
     */
    @Override
    public void getWithDrawRecord(Integer page) {
        if (!isViewAttached()) return;

        // page is forwarded unchanged, with no range or null check here.
        model.getWithDrawRecord(page)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<WithDrawRecordBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<WithDrawRecordBean>> response) {
                        if (response.getFlag() == 0) {
                            // On success the ListAndTotalResponse is split into its total and its
                            // list, which are passed as two separate arguments; getData() is read
                            // once for each.
                            mView.onWithDrawRecordSuccess(response.getData().getTotal(), response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error skips onComplete, so hideLoading runs only after a normal
                        // finish.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
