/*
 * Fetches one page of collected courses, passing type, page number and sort order straight to
 * RetrofitClient's API and returning the paged list-with-total Observable unchanged.
 */
package com.zennotro.doctor.model.collect;

import com.zennotro.doctor.contract.collect.CollectCourseListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class CollectCourseListModel implements CollectCourseListContract.Model{
    /**
     * The parameters are primitive ints, so every request carries all three values and none can be
     * null.
     */
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getCourseCollectList(int type, int page, int orderType) {
        return RetrofitClient.getInstance().getApi().getCollectCourseList(
                type,page,orderType
        );
    }
}
