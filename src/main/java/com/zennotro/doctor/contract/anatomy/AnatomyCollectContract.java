/*
 * Declares the MVP roles for collecting and uncollecting an anatomy item. Both model calls post a
 * RequestBody and return an Observable of BaseResponse holding an Integer.
 */
package com.zennotro.doctor.contract.anatomy;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface AnatomyCollectContract {
    interface Model{
        Observable<BaseResponse<Integer>> collect(RequestBody body);
        Observable<BaseResponse<Integer>> cancelCollect(RequestBody body);

    }
    interface View extends BaseView {
        void onCollectSuccess(AnatomyBean data, Integer sid);
        void onCancelCollectSuccess(AnatomyBean data, Integer sid);
    }
    interface Presenter{
        /**
         * collect needs a catalog id, a student id and a sid, whereas cancelCollect takes only the
         * bean.
         */
        void collect(AnatomyBean data, String catalogId, String studentId, Integer sid);
        void cancelCollect(AnatomyBean data);
    }
}
