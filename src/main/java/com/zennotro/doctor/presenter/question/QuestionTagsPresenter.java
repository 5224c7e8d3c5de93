/*
 * Loads the list of question tags and saves a list of tag ids, presenting both through
 * QuestionTagsContract.View with a QuestionTagsModel it builds itself. Both requests check
 * isViewAttached() first, then subscribe an Observer that shows loading, treats a flag of 0 as
 * success and any other flag as an error message, sends thrown errors to dealErrorResponse and
 * hides loading on completion.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.QuestionTagsContract;
import com.zennotro.doctor.entity.question.QuestionTagBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.QuestionTagsModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class QuestionTagsPresenter extends BasePresenter<QuestionTagsContract.View> implements QuestionTagsContract.Presenter {

    private final QuestionTagsContract.Model model;

    public QuestionTagsPresenter() {
        model = new QuestionTagsModel();
    }

    /**
     * Takes no arguments; on a flag of 0 the whole tag list from getData() goes to
     * onQuestionTagsSuccess without filtering or checks.
     */
    @Override
    public void getQuestionTags() {
        if (!isViewAttached())
            return;

        model.getQuestionTags()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionTagBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<QuestionTagBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onQuestionTagsSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Posts the given ids under the single key tagId, so a list such as [3, 7] becomes one tagId
     * entry holding both values. An empty list is still sent.
     */
    @Override
    public void saveQuestionTags(List<Integer> tagIdList) {
        if (!isViewAttached())
            return;

        HashMap<String, Object> map = new HashMap<>();

        map.put("tagId",tagIdList);

        RequestBody body = HttpUtils.createRequestBody(map);

        model.saveQuestionTags(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<String> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            // The response's String data is dropped and the view is only told that
                            // saving succeeded.
                            mView.onSaveQuestionTagsSuccess();
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only on normal completion; a thrown error is handled through
                        // dealErrorResponse in onError instead.
                        mView.hideLoading();
                    }
                });
    }
}
