/*
 * Declares the MVP roles for a list of collected anatomy items. The model fetches a paged list
 * filtered by catalog, type and an Integer sort value, plus the courseware types under a catalog
 * for a user. The view receives each result as a plain list.
 */
package com.zennotro.doctor.contract.anatomy;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyCollectBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface AnatomyCollectListContract {
    interface Model{
        Observable<BaseResponse<ListAndTotalResponse<AnatomyCollectBean>>> getAnatomyCollectList(Integer page, Integer pageSize, String catalogId, String type, Integer sort);

        Observable<BaseResponse<List<AnatomyCoursewareBean>>> getAnatomyCollectCoursewareType(String userId, String catalogId);
    }
    interface View extends BaseView {
        void onAnatomyCollectListSuccess(List<AnatomyCollectBean> data);

        void onAnatomyCollectCoursewareTypeSuccess(List<AnatomyCoursewareBean> data);
    }
    interface Presenter{
        /**
         * Takes only a page number while the model also needs pageSize, so the implementing
         * presenter supplies the page size.
         */
        void getAnatomyCollectList(Integer page, String catalogId, String type, Integer sort);

        void getAnatomyCollectCoursewareType(String userId, String catalogId);
    }
}
