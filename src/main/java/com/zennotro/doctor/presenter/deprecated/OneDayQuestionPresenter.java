/*
 * Submits an answer for a daily question and shows the returned question data, on a page marked
 * deprecated. The method validates its two int arguments and converts them to strings for the
 * model. It then follows the shared flow: show loading, route the response by flag, send failures
 * to dealErrorResponse and hide loading on completion.
 */
package com.zennotro.doctor.presenter.deprecated;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.deprecated.OneDayQuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.deprecated.OneDayQuestionModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 废弃页面
 */
@Deprecated
public class OneDayQuestionPresenter extends BasePresenter<OneDayQuestionContract.View> implements OneDayQuestionContract.Presenter{

    private final OneDayQuestionContract.Model model;
    public OneDayQuestionPresenter() {
        this.model = new OneDayQuestionModel();
    }
    @Override
    public void getOneDayQuestion(int id, int selectedAnswer) {
        if(!isViewAttached())return;
        // Zero in either argument ends the call silently with no loading and no view callback;
        // negative values are not rejected.
        if(id==0||selectedAnswer==0)return;
        // String concatenation turns the ints into decimal text, so id 15 and answer 2 become "15"
        // and "2".
        model.getOneDayQuestion(""+id,""+selectedAnswer)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<DailyQuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<DailyQuestionBean> response) {
                        if(response.getFlag()==0){
                            // Only flag 0 delivers the DailyQuestionBean to the view; any other
                            // flag shows the server message.
                            mView.onOneDayQuestionSuccess(response.getData());
                        }else{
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
}
