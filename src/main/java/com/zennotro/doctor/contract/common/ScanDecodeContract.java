/*
 * Declares the roles for decoding a scanned token for a medical institution into a ScanDecodeBean.
 * Presenter.resourceDecode takes the same two parameters as the model call and returns nothing.
 * Besides success and error callbacks, the View has a separate callback for showing a denial
 * message.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.ScanDecodeBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface ScanDecodeContract {
    interface Model {
        /**
         * 资源扫码解码获取json
         */
        Observable<BaseResponse<ScanDecodeBean>> resourceDecode(String toKen, int medicalInstitutionId);

    }

    interface View extends BaseView {
        void onDecodeSuccess(ScanDecodeBean scanDecodeBean);

        void showLoading();

        void hideLoading();

        void onError(String error);

        /**
         * Separate from onError; takes the tip text for a denial dialog.
         */
        void onShowDeniedDialog(String tips);
    }

    interface Presenter {
        void resourceDecode(String toKen, int medicalInstitutionId);

    }
}
