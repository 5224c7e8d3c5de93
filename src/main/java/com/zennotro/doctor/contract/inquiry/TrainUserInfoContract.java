/*
 * Contract for fetching the head list for an image type. The list is delivered to the view as a
 * plain list of strings.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface TrainUserInfoContract {
    interface Model {
        Observable<BaseResponse<List<String>>> getHeadList(int imgType);
    }

    interface View extends BaseView {
        void onHeadListSuccess(List<String> headList);
    }

    interface Presenter {
        void getHeadList(int imgType);
    }
}
