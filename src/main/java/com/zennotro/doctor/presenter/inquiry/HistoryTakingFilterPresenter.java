/*
 * Fetches five kinds of filter option lists (system, department, disease, symptom, and the list
 * from getDiseaseProList), each as the first page of up to 20 InquiryFilterBean entries matching a
 * keyword. Every public method follows the same path: it returns early if no view is attached,
 * asks the shared model for an Observable, passes it through RxScheduler and the view's
 * auto-dispose binding, then reports to the view. The view gets showLoading on subscribe, then
 * either a type-specific success callback with the list and the original keywords or onError with
 * the server message, and finally hideLoading on completion.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.HistoryTakingFilterContract;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.inquiry.HistoryTakingFilterModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class HistoryTakingFilterPresenter extends BasePresenter<HistoryTakingFilterContract.View>
        implements HistoryTakingFilterContract.Presenter {

    /**
     * One model is built with the presenter and shared by all five requests; each call only asks
     * it for a new Observable.
     */
    private final HistoryTakingFilterContract.Model model = new HistoryTakingFilterModel();

    @Override
    public void getSystemList(String keywords) {
        // Every callback below uses mView, so with no attached view the request is not sent at all
        // and nothing is reported.
        if (!isViewAttached()) {
            return;
        }
        // Paging is fixed at page 1 with 20 entries, so a keyword that matches more than 20
        // options only ever yields the first 20 the server returns.
        Integer pageNum = 1;
        Integer pageSize = 20;
        // The RxScheduler transformer is applied before to(...), and the converter returned by the
        // view's bindAutoDispose ties the subscription to the scope the view supplies, so
        // callbacks stop once that scope ends.
        model.getSystemList(pageNum, pageSize, keywords).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).
                subscribe(new Observer<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>>() {
                    // RxJava calls onSubscribe before any item, so the loading indicator appears
                    // before the result arrives.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<InquiryFilterBean>> response) {
                        // Flag 0 is the only value treated as success. For example, a response
                        // with flag 1 and a filled list still shows only its message through
                        // onError.
                        if (response.getFlag() == 0) {
                            ListAndTotalResponse<InquiryFilterBean> data = response.getData();
                            // keywords is captured from the method argument, so the view receives
                            // the exact query that produced this list, even if a newer search has
                            // started since.
                            mView.onSystemListSuccess(data.getList(), keywords);
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here instead of onNext and are
                        // handed to the inherited dealErrorResponse; by the RxJava contract,
                        // onComplete is not called after onError.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // This runs after onNext on a normal finish, whatever flag the response
                        // carried, so the indicator is hidden after both server success and server
                        // rejection.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getDepartmentList(String keywords) {
        if (!isViewAttached()) {
            return;
        }
        Integer pageNum = 1;
        Integer pageSize = 20;
        // Unlike getSystemList, this request sends a labelType. The value is 3 here, 1 in
        // getDiseaseList, 2 in getSymptomList and null in getDiseaseProList; the rest of the flow
        // is identical.
        Integer labelType = 3;//科室
        model.getDepartmentList(pageNum, pageSize, labelType, keywords)
                .compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<InquiryFilterBean>> response) {
                        if (response.getFlag() == 0) {
                            ListAndTotalResponse<InquiryFilterBean> data = response.getData();
                            mView.onDepartmentListSuccess(data.getList(), keywords);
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
    public void getDiseaseList(String keywords) {
        if (!isViewAttached()) {
            return;
        }
        Integer pageNum = 1;
        Integer pageSize = 20;
        Integer labelType = 1;//疾病
        model.getDiseaseList(pageNum, pageSize, labelType, keywords)
                .compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<InquiryFilterBean>> response) {
                        if (response.getFlag() == 0) {
                            ListAndTotalResponse<InquiryFilterBean> data = response.getData();
                            mView.onDiseaseListSuccess(data.getList(), keywords);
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
    public void getSymptomList(String keywords) {
        if (!isViewAttached()) {
            return;
        }
        Integer pageNum = 1;
        Integer pageSize = 20;
        Integer labelType = 2;//症状
        model.getSymptomList(pageNum, pageSize, labelType, keywords)
                .compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<InquiryFilterBean>> response) {
                        if (response.getFlag() == 0) {
                            ListAndTotalResponse<InquiryFilterBean> data = response.getData();
                            mView.onSymptomListSuccess(data.getList(), keywords);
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
    public void getDiseaseProList(String keywords) {
        if (!isViewAttached()) {
            return;
        }
        Integer pageNum = 1;
        Integer pageSize = 20;
        // Null is passed where the other label requests send a labelType, so no type value is
        // supplied for this list; how a null is encoded is left to the model.
        model.getDiseaseProList(pageNum, pageSize, null, keywords)
                .compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<InquiryFilterBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<InquiryFilterBean>> response) {
                        if (response.getFlag() == 0) {
                            ListAndTotalResponse<InquiryFilterBean> data = response.getData();
                            mView.onDiseaseProListSuccess(data.getList(), keywords);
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
