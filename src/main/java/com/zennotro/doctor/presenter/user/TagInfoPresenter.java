/*
 * Loads a list of tags from the server for the view. getTagInfo returns early when no view is
 * attached. Otherwise it runs the model's observable through the shared scheduler transformer and
 * the view's auto-dispose binding. A flag of 0 passes the list to onTagInfoSuccess, and any other
 * flag passes the server message to onError.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.TagInfoContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.user.TagInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class TagInfoPresenter extends BasePresenter<TagInfoContract.View> implements TagInfoContract.Presenter {
    private final TagInfoContract.Model model;

    public TagInfoPresenter() {
        model = new TagInfoModel();
    }

    @Override
    public void getTagInfo() {
        if (!isViewAttached()) {
            return;
        }

        model.getTagInfo()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<TagBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is hidden only in onComplete. That callback follows both success
                        // and a non-zero flag, but never a failure handed to dealErrorResponse.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<TagBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onTagInfoSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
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
