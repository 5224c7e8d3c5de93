/*
 * Reads the full list of question tags and saves a tag selection through the question API,
 * returning each as an unsubscribed Observable. Saving takes a request body built by the caller,
 * so what gets saved is decided by the caller, not here.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.QuestionTagsContract;
import com.zennotro.doctor.entity.question.QuestionTagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class QuestionTagsModel implements QuestionTagsContract.Model {

    @Override
    public Observable<BaseResponse<List<QuestionTagBean>>> getQuestionTags() {
        return RetrofitClient.getInstance().getQuestionApi().getQuestionTags();
    }

    @Override
    public Observable<BaseResponse<String>> saveQuestionTags(RequestBody requestBody) {
        return RetrofitClient.getInstance().getQuestionApi().saveQuestionTags(requestBody);
    }

}
