/*
 * Fetches the chapter list of error questions under an id, filtered by a type, from the question
 * API's getErrorQuestionChapter call.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.ErrorQuestionChapterContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ErrorQuestionChapterModel implements ErrorQuestionChapterContract.Model {
    @Override
    public Observable<BaseResponse<List<QuestionChapterBean>>> getErrorQuestionChapterList(String id, Integer type) {
        // type is a boxed Integer and is passed through as given, null included.
        return RetrofitClient.getInstance().getQuestionApi().getErrorQuestionChapter(id, type);
    }
}
