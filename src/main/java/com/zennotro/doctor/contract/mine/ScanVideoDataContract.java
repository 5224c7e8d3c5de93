/*
 * Fetches playback data for a scanned video by Integer id. The id is boxed on both the Presenter
 * and the Model. The single ScanVideoPlayBean result has one View success callback, and failures
 * go to onError.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.mine.ScanVideoPlayBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 扫码视频的播放数据 相关接口
 */
public interface ScanVideoDataContract {
    interface Model {
        /**
         * 扫码视频的播放数据
         */
        Observable<BaseResponse<ScanVideoPlayBean>> getScanVideoData(Integer id);
    }

    interface Presenter {
        /**
         * 扫码视频的播放数据
         */
        void getScanVideoData(Integer id);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 扫码视频的播放数据【成功】
         */
        void onScanVideoDataSuccess(ScanVideoPlayBean success);

    }
}
