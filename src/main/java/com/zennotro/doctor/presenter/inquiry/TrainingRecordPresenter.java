/*
 * Loads and deletes training records for a list screen. getTrainRecordList asks
 * TrainingRecordContract.Model for one page of ten records and passes only the list part of the
 * reply to the view. delete removes a record and hands the same bean back on success. Both methods
 * skip the work when no view is attached, schedule with RxScheduler.Obs_io_main(), bind with
 * bindAutoDispose(), and show loading from subscription until completion.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainingRecordContract;
import com.zennotro.doctor.entity.inquiry.TrainRecordBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.inquiry.TrainingRecordModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TrainingRecordPresenter extends BasePresenter<TrainingRecordContract.View> implements TrainingRecordContract.Presenter {

    private final TrainingRecordContract.Model model;

    public TrainingRecordPresenter() {
        this.model = new TrainingRecordModel();
    }

    /**
     * Overload without an end date; it passes null in the endDate slot and forwards every other
     * argument unchanged.
     */
    public void getTrainRecordList(Integer page, String keyword, String startDate, String sourceType, String sortOrder, Integer status) {
        getTrainRecordList(page, keyword, startDate, null, sourceType, sortOrder, status);
    }

    @Override
    public void getTrainRecordList(Integer page, String keyword, String startDate, String endDate, String sourceType,String sortOrder, Integer status) {
        if (!isViewAttached()) {
            return;
        }

        // Page size is fixed here, so every caller requests pages of 10, whatever page number it
        // passes.
        Integer pageSize = 10;
        model.getTrainRecordList(page, pageSize, keyword, startDate, endDate, sourceType, sortOrder, status)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TrainRecordBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TrainRecordBean>> response) {
                        if (response.getFlag() == 0) {
                            // Only getList() is forwarded. The total carried by
                            // ListAndTotalResponse is not passed to the view.
                            mView.onTrainingRecordListSuccess(response.getData().getList());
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
    public void delete(TrainRecordBean recordBean, int type) {
        if (!isViewAttached()) {
            return;
        }

        // A null record returns silently after the view check, before any request or loading
        // indicator.
        if (recordBean == null) {
            return;
        }

        // The delete request uses the record's patientId together with the caller's type. The
        // whole bean goes back to onDeleteSuccess, so the view gets the entry it asked to remove.
        model.delete(recordBean.patientId, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            mView.onDeleteSuccess(recordBean);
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
