/*
 * Declares the MVP roles for loading one anatomy item's details by id: the model returns an
 * Observable of BaseResponse wrapping an AnatomyDetailBean, which reaches the view through
 * onAnatomyDetailSuccess.
 */
package com.zennotro.doctor.contract.anatomy;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface AnatomyDetailContract {
    interface Model{
        Observable<BaseResponse<AnatomyDetailBean>> getAnatomyDetail(String id);
    }
    interface View extends BaseView {
        void onAnatomyDetailSuccess(AnatomyDetailBean data);
    }
    interface Presenter{
        void getAnatomyDetail(String id);
    }
}
