/*
 * Loads the tag list for one resource type from TagIdentityModel and hands it to the attached
 * view. The request runs only when a view is attached. It passes through the RxScheduler
 * transformer and the view's bindAutoDispose, and it shows loading on subscribe and hides it on
 * completion. Stream errors go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.TagIdentityContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.common.TagIdentityModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class TagIdentityPresenter extends BasePresenter<TagIdentityContract.View>
        implements TagIdentityContract.Presenter{

    private final TagIdentityContract.Model model = new TagIdentityModel();

    @Override
    public void getTag(int resourceType) {
        if (!isViewAttached()) {
            return;
        }

        model
                .getTag(resourceType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<TagBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<TagBean>> result) {
                        if (result.getFlag() == 0) {
                            mView.onTagSuccess(result.getData());
                        } else {
                            mView.onError(result.getMessage());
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
