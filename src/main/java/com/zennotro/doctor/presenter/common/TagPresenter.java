/*
 * Loads two kinds of tag list from TagModel, course tags and question tags for a resource type,
 * and delivers each to its own view callback. Both methods share one flow: they return when no
 * view is attached, then apply the RxScheduler transformer and the view's bindAutoDispose. They
 * show loading on subscribe and forward the list on flag 0, or the message to onError otherwise.
 * They hide loading on completion. Each call subscribes its own observer, so calling one method
 * does not cancel a request started by the other within this class.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.TagContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.common.TagModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class TagPresenter extends BasePresenter<TagContract.View>
        implements TagContract.Presenter{

    /**
     * model层 ， 逻辑处理
     */
    private final TagContract.Model model = new TagModel();

    @Override
    public void getCourseTag() {
        if (!isViewAttached()) {
            return;
        }

        model
                .getCourseTag()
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
                            mView.onCourseTagSuccess(result.getData());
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

    @Override
    public void getQuestionTag(int resourceType) {
        if (!isViewAttached()) {
            return;
        }

        model
                .getQuestionTag(resourceType)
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
                            mView.onQuestionTagSuccess(result.getData());
                        } else {
                            mView.onError(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In both methods a stream error goes to dealErrorResponse, and
                        // hideLoading is called only from onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
