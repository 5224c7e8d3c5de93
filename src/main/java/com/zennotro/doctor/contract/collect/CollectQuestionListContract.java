/*
 * Declares the MVP roles for a collected question list. The model fetches one page of GoodsBean
 * for a sid, and the view gets only the items, without the total. The presenter passes sid and
 * page, so its implementation supplies pageSize.
 */
package com.zennotro.doctor.contract.collect;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 收藏试题列表
 */
public interface CollectQuestionListContract {
    interface Model{
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getQuestionCollectList(int sid, int page, int pageSize);

    }
    interface View extends BaseView {
        void onCollectListSuccess(List<GoodsBean> data);
    }
    interface Presenter{
        void getQuestionCollectList(int sid, int page);

    }
}
