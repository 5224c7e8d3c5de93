/*
 * Fetches the recommendation tabs for the study screen and gives them to the view.
 * getStudyRecommendTab calls RecommendTabModel and subscribes through the scheduler transformer
 * and the view's auto-dispose binding. The response flag then routes the tab list to the success
 * callback or the server message to the error callback. Loading brackets the request, from
 * subscribe to completion.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.RecommendTabContract;
import com.zennotro.doctor.entity.common.RecommendTabBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.course.RecommendTabModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class RecommendTabPresenter extends BasePresenter<RecommendTabContract.View> implements RecommendTabContract.Presenter {

    private final RecommendTabContract.Model model=new RecommendTabModel();

    @Override
    public void getStudyRecommendTab() {
        // Returns without a request when no view is attached, since each callback calls mView.
        if (!isViewAttached()) {
            return;
        }
        model.getStudyRecommendTab()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<RecommendTabBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<RecommendTabBean>> response) {
                        // Flag 0 hands over the list from getData() unchecked, so the view must
                        // tolerate a null or empty list. Any other flag shows the message instead.
                        if (response.getFlag()==0){
                            mView.onRecommendTabSuccess(response.getData());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Completion follows onNext in both flag branches, so loading is hidden
                        // even after a non-zero flag.
                        mView.hideLoading();
                    }
                });
    }
}
