/*
 * Fetches the recommendation tab list from the course API of the shared Retrofit client. No paging
 * is involved, so the whole list comes back in one response.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.RecommendTabContract;
import com.zennotro.doctor.entity.common.RecommendTabBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class RecommendTabModel implements RecommendTabContract.Model {
    @Override
    public Observable<BaseResponse<List<RecommendTabBean>>> getStudyRecommendTab() {
        return RetrofitClient.getInstance().getCourseApi().getRecommendTab();
    }
}
