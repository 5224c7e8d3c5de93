/*
 * Loads one page of the ranking list from the model and passes that page's rows to the attached
 * view. It uses the same attach check, scheduling, lifecycle binding and flag-based success or
 * error split as the other presenters here, showing loading on subscribe and hiding it on
 * completion.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.RankingListContract;
import com.zennotro.doctor.entity.mine.RankingBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.mine.RankingListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * @Package com.zennotro.doctor.presenter.mine
 * @Description: 我的 - 排行榜
 */
public class RankingListPresenter extends BasePresenter<RankingListContract.View> implements RankingListContract.Presenter {

    private final RankingListContract.Model model = new RankingListModel();

    @Override
    public void getRankingList(int pageIndex, int pageType, int scene, String userName, int orderDimension) {
        if (!isViewAttached()) return;
        // Page size is fixed at 20. pageIndex goes before it, and pageType, scene, userName and
        // orderDimension pass through unchanged after it.
        model.getRankingList(pageIndex, 20, pageType, scene, userName, orderDimension)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<RankingBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<RankingBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // Only the list is forwarded; the total that ListAndTotalResponse also
                            // carries does not reach the view.
                            mView.onRankingListSuccess(baseResponse.getData().getList());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
