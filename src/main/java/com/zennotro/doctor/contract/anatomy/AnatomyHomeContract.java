/*
 * Declares the MVP roles for the anatomy home list: the model fetches a page of GoodsAdapter items
 * inside a ListAndTotalResponse, and the view receives them as a list.
 */
package com.zennotro.doctor.contract.anatomy;

import com.zennotro.doctor.adapter.goods.GoodsAdapter;
import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface AnatomyHomeContract {
    interface Model{
        Observable<BaseResponse<ListAndTotalResponse<GoodsAdapter>>> getHomeAnatomy(Integer page, Integer pageSize);
    }
    interface View extends BaseView {
        void onAnatomyModelListSuccess(List<GoodsAdapter> data);
    }
    interface Presenter{
        /**
         * Takes a single sid, whereas the model call needs a page and a pageSize.
         */
        void getHomeAnatomy(Integer sid);
    }
}
