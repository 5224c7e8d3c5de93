/*
 * Fetches an Integer practice score for an id and type from the question API's getPracticeScore.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.PracticeScoreContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class PracticeScoreModel implements PracticeScoreContract.Model {
    @Override
    public Observable<BaseResponse<Integer>> getPracticeScore(String id, int type) {
        // Both arguments are passed through unchanged, id first.
        return RetrofitClient.getInstance().getQuestionApi().getPracticeScore(id, type);
    }
}
