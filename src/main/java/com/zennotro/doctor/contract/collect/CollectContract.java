/*
 * Declares the MVP roles for collecting a target. The model's collect posts a RequestBody, while
 * cancel and the state query are keyed by an id, a userId and an int type. The view receives a
 * message string or a boolean state.
 */
package com.zennotro.doctor.contract.collect;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface CollectContract {
    interface Model{
        Observable<BaseResponse<String>> collect(RequestBody body);
        Observable<BaseResponse<String>> cancelCollect(String id, String userId, int type);
        Observable<BaseResponse<Boolean>> collectState(String id, String userId, int type);

    }
    interface View extends BaseView {
        void onCollectSuccess(String msg);
        void onCollectStateSuccess(boolean collect);
    }
    interface Presenter{
        void collect(String targetId, String targetType, int operType);
        void cancelCollect(String targetId, String targetType, int operType);
        void collectState(String targetId, String targetType, int operType);
    }
}
