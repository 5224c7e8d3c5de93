/*
 * Loads slides for a library with search, filter and sort options, and marks a slide library as
 * learned. The getSlideList overloads fill in defaults and all end in the six-argument version.
 * That version sends the request through RxScheduler.Obs_io_main() and mView.bindAutoDispose(),
 * and it passes only the list part of the ListAndTotalResponse to the view. getSlideLibLearn drops
 * empty ids before making any request.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideListContract;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.slide.SlideListModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class SlideListPresenter extends BasePresenter<SlideListContract.View> implements SlideListContract.Presenter {
    private final SlideListContract.Model model;

    public SlideListPresenter() {
        model = new SlideListModel();
    }

    @Override
    public void getSlideList(String libraryId, String search, String filter, int sort) {
        // Defaults groupId to 15 and contentFlag to false.
        getSlideList(libraryId, search, filter, sort, 15, false);
    }

    /**
     * Overload resolution picks this one for an int sixth argument and the next one for a boolean,
     * so each default can be supplied on its own.
     */
    public void getSlideList(String libraryId, String search, String filter, int sort, int groupId) {
        getSlideList(libraryId, search, filter, sort, groupId, false);
    }

    public void getSlideList(String libraryId, String search, String filter, int sort, boolean contentFlag) {
        getSlideList(libraryId, search, filter, sort, 15, contentFlag);
    }

    /**
     * Every overload arrives here; for example, getSlideList(lib, "", f, 1, true) becomes
     * getSlideList(lib, "", f, 1, 15, true).
     */
    public void getSlideList(String libraryId, String search, String filter, int sort, int groupId, boolean contentFlag) {
        if (!isViewAttached()) {
            return;
        }
        model.getSlideList(libraryId, search, filter, sort, groupId, contentFlag)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<ListAndTotalResponse<SlideBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<SlideBean>> response) {
                        if (response.getFlag() == 0) {
                            // Only getList() is forwarded and the total is dropped; if getData()
                            // returned null, this line would throw before the view is called.
                            mView.onSlideListSuccess(response.getData().getList());
                        } else {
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

    @Override
    public void getSlideLibLearn(String slideLibId) {
        if (!isViewAttached()) {
            return;
        }
        // An empty id ends the call without a request or any view callback, so the view sees
        // neither a loading indicator nor an error.
        if (ZMStringUtil.isEmpty(slideLibId)) {
            return;
        }
        model.getSlideLibLearn(slideLibId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The success callback carries no data; only the flag is checked.
                            mView.onSlideLibLearnSuccess();
                        } else {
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
