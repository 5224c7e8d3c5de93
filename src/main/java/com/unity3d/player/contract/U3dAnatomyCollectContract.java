/*
 * Contract grouping view, presenter and model roles for collecting and uncollecting an anatomy
 * item. The model sends a RequestBody and returns an Observable of an Integer-wrapped response,
 * and the view's success callbacks take an AnatomyBean and a flag.
 */
package com.unity3d.player.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface U3dAnatomyCollectContract {
    interface View extends BaseView {
        void onCollectSuccess(AnatomyBean anatomyBean, Integer flag);

        void onCancelCollectSuccess(AnatomyBean anatomyBean, Integer flag);

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errorMsg);
    }

    interface Presenter {
        /**
         * Collecting takes extra course and courseware ids plus a flag, while cancelCollect takes
         * only the bean.
         */
        void collect(AnatomyBean anatomyBean, String videoCourseId, String videoCoursewareId, Integer flag);

        void cancelCollect(AnatomyBean anatomyBean);
    }

    interface Model {
        Observable<BaseResponse<Integer>> collect(RequestBody requestBody);

        Observable<BaseResponse<Integer>> cancelCollect(RequestBody requestBody);
    }
}
