/*
 * Fetches one page of tags for a tag type and name, and gives the view only the items on that
 * page. getInputKeyword fixes the page size and passes the caller's page number, tag type and name
 * to InputKeywordModel. On a flag of 0 it unwraps the ListAndTotalResponse and sends its list to
 * onInputKeywordSuccess. Other flags send the message to onError, and thrown errors go to
 * dealErrorResponse.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.InputKeywordContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.user.InputKeywordModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class InputKeywordPresenter extends BasePresenter<InputKeywordContract.View> implements InputKeywordContract.Presenter{

    private final InputKeywordContract.Model model = new InputKeywordModel();

    @Override
    public void getInputKeyword(int pageNo, Integer tagType, String name) {
        if (!isViewAttached()) return;
        // The page size comes from here, not from the caller, so every request asks for 20 items.
        Integer pageSize = 20;
        model.getInputKeyword(pageNo, pageSize, tagType,name)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TagBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TagBean>> baseResponse) {
                        // Only getList() is passed to the view. The total held in the same
                        // response is not forwarded.
                        if (baseResponse.getFlag() == 0)
                            mView.onInputKeywordSuccess(baseResponse.getData().getList());
                        else mView.onError(baseResponse.getMessage());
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
