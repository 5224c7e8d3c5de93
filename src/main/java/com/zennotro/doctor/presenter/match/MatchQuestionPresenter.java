/*
 * Fetches a uuid string and loads question lists in three ways, reporting each result to the
 * attached view. getUuid, the two getMatchQuestionIds overloads and getMatchWrongQuestionIds each
 * check that the view is attached and subscribe through RxScheduler.Obs_io_main and
 * bindAutoDispose. Each shows loading on subscribe, hides it on completion and sends request
 * failures to dealErrorResponse. Both getMatchQuestionIds overloads report to the same
 * onMatchQuestionIdsSuccess callback, so the view gets no sign of which request produced a list.
 */
package com.zennotro.doctor.presenter.match;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.match.MatchQuestionContract;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.match.MatchQuestionModel;
import com.zennotro.doctor.util.CollectionUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.RequestBody;

public class MatchQuestionPresenter extends BasePresenter<MatchQuestionContract.View> implements MatchQuestionContract.Presenter {

    /**
     * One model instance serves all four requests in this presenter.
     */
    private final MatchQuestionContract.Model mModel = new MatchQuestionModel();

    @Override
    public void getUuid() {
        if (!isViewAttached()) return;

        // The argument 1 is passed unchanged to the model; the response is read as a list, and
        // only its first item is used.
        mModel.getUuid(1)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<String>> value) {
                        if (value.getFlag() == 0) {
                            // When the flag is 0 but CollectionUtil.isNotEmpty rejects the data, a
                            // random UUID made on the device is passed instead, so onUuidSuccess
                            // is still called on this branch.
                            if (CollectionUtil.isNotEmpty(value.getData())) {
                                mView.onUuidSuccess(value.getData().get(0));
                            } else {
                                String uuid = UUID.randomUUID().toString();
                                mView.onUuidSuccess(uuid);
                            }
                        } else {
                            // A nonzero flag goes to onError with no fallback id, unlike the
                            // empty-list case above.
                            mView.onError(value.getMessage());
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
    public void getMatchQuestionIds(String libraryId) {
        if (!isViewAttached()) return;

        // This overload sends only the library id, as a plain argument rather than a request body.
        mModel.getMatchQuestionIds(libraryId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionBean>> value) {
                        if (value.getFlag() == 0) {
                            mView.onMatchQuestionIdsSuccess(value.getData());
                        } else {
                            mView.onError(value.getMessage());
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
    public void getMatchQuestionIds(ArrayList<String> chapterIds, int order, int extractCount) {
        if (!isViewAttached()) return;

        // chapterIds goes into the map as a list, unlike the scalar fields, and
        // HttpUtils.createRequestBody builds the body from it together with order and
        // extractCount.
        HashMap<String, Object> map = new HashMap<>();

        map.put("chapterIds", chapterIds);

        map.put("order", order);

        map.put("extractCount", extractCount);

        RequestBody requestBody = HttpUtils.createRequestBody(map);

        mModel.getMatchQuestionIds(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionBean>> value) {
                        // Results from both overloads go to onMatchQuestionIdsSuccess, so a view
                        // that issues both cannot tell from the callback which one answered.
                        if (value.getFlag() == 0) {
                            mView.onMatchQuestionIdsSuccess(value.getData());
                        } else {
                            mView.onError(value.getMessage());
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
    public void getMatchWrongQuestionIds(String megagameId, String libraryId) {
        if (!isViewAttached()) return;

        // The wrong-question request sends megagameId and libraryId in a body, while the
        // library-only overload above sends libraryId as a plain argument.
        HashMap<String, Object> map = new HashMap<>();

        map.put("megagameId", megagameId);

        map.put("libraryId", libraryId);

        RequestBody requestBody = HttpUtils.createRequestBody(map);

        mModel.getMatchWrongQuestionIds(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionBean>> value) {
                        if (value.getFlag() == 0) {
                            // Wrong-question results go to their own callback,
                            // onMatchWrongQuestionIdsSuccess, which keeps them apart from the
                            // lists loaded above.
                            mView.onMatchWrongQuestionIdsSuccess(value.getData());
                        } else {
                            mView.onError(value.getMessage());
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
