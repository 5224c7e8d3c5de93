/*
 * Fetches a user's anatomy favourites through RetrofitClient's anatomy API service. One call gets
 * the courseware types for a product, and the other gets a paged, keyword-filtered list of
 * favourites with a total count. Both return the Observable unchanged.
 */
package com.zennotro.doctor.model.anatomy;

import com.zennotro.doctor.contract.anatomy.AnatomyCollectListContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCollectBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class AnatomyCollectListModel implements AnatomyCollectListContract.Model{

    @Override
    public Observable<BaseResponse<List<AnatomyCoursewareBean>>> getAnatomyCollectCoursewareType(String userId, String productId) {
        return RetrofitClient.getInstance().getAnatomyApiService().getAnatomyCollectCoursewareType(userId,productId);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<AnatomyCollectBean>>> getAnatomyCollectList(Integer pageNum, Integer pageSize, String userId, String keyWord, Integer productId) {
        return RetrofitClient.getInstance().getAnatomyApiService().getAnatomyCollectList(pageNum,pageSize,userId,keyWord,productId);
    }
}
