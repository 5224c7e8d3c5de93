/*
 * Loads one page of daily sets for the wrong-answer list and gives that page's items to the view.
 * The model call goes through RxScheduler.Obs_io_main and the view's bindAutoDispose. Loading is
 * shown on subscribe and hidden on completion. Responses carry a ListAndTotalResponse, and only
 * its list is forwarded, so the total count never reaches the view.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.DailyWrongListContract;
import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.questoin.DailyWrongListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class DailyWrongListPresenter extends BasePresenter<DailyWrongListContract.View> implements DailyWrongListContract.Presenter {

    private final DailyWrongListContract.Model model = new DailyWrongListModel();

    @Override
    public void getDailyWrongList(int pageNum) {
        if (!isViewAttached()) return;
        // The page size is fixed at 15 and the caller picks only the page number, so the view
        // moves between pages by changing pageNum alone.
        model.getDailyWrongList(pageNum, 15)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<DailyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<DailyBean>> listAndTotalResponseBaseResponse) {
                        if (listAndTotalResponseBaseResponse.getFlag() == 0) {
                            // Only the list inside the data wrapper is handed on, and flag 0 is
                            // the only success value.
                            mView.onDailyWrongListSuccess(listAndTotalResponseBaseResponse.getData().getList());
                        } else {
                            mView.onError(listAndTotalResponseBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure goes to the base class handler; hideLoading is only reached
                        // through onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
