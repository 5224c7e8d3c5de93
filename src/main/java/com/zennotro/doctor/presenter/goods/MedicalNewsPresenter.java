/*
 * Loads one page of medical news items through MedicalNewsModel for an attached view. It passes
 * only the page's list to onNewsDataSuccess, or the server message to onError. Loading is shown on
 * subscription and hidden on completion.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.MedicalNewsContract;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.MedicalNewsModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MedicalNewsPresenter extends BasePresenter<MedicalNewsContract.View> implements MedicalNewsContract.Presenter {
    private final MedicalNewsContract.Model model = new MedicalNewsModel();


    /**
     * Callers choose only the page number; the page size is fixed, and the model's third argument
     * is passed as null.
     */
    @Override
    public void getNewsData(Integer pageNum) {
        if (!isViewAttached()) return;
        Integer pageSize = 15;//每页显示15条数据
        model.getNewsData(pageNum, pageSize, null).compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<ListAndTotalResponse<HomeMedicalNewsBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<HomeMedicalNewsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<HomeMedicalNewsBean>> response) {
                        // Flag 0 means success; the callback receives only the list, without the
                        // paged total.
                        if (response.getFlag() == 0) {
                            mView.onNewsDataSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors skip the hideLoading below, since onError and onComplete
                        // are exclusive.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
