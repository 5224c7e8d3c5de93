/*
 * Checks whether the user may open virtual content, either by a virtual id or by a video id, and
 * reports the result to the View as one of two callbacks.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface VirtualVideoAuthContract {

    /**
     * checkVirtualAuth yields only a Boolean, while checkAuthAndGetDetail returns the
     * CoursewareBean itself.
     */
    interface Model {

        //根据虚拟id检查权限
        Observable<BaseResponse<Boolean>> checkVirtualAuth(String virtualId);

        //根据视频id检查权限
        Observable<BaseResponse<CoursewareBean>> checkAuthAndGetDetail(String videoId);
    }

    /**
     * The no-permission callback gets the virtual id, the tickIds string both Presenter methods
     * take, and a message, so the caller's context comes back with the refusal.
     */
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //有权限 成功
        void onHasAuthSuccess(CoursewareBean data);

        //无权限
        void onNoAuthSuccess(String virtualId, String tickIds, String message);
    }

    interface Presenter {

        //根据虚拟id检查权限
        void checkVirtualAuth(String virtualId, String tickIds);

        //根据视频id检查权限
        void checkAuthAndGetDetail(String videoId, String tickIds);
    }
}
