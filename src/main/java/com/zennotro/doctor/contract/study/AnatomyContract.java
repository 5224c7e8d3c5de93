/*
 * Declares the model, view and presenter roles of the anatomy screen. Each of the four Model
 * requests returns an RxJava Observable wrapping a BaseResponse. Each Presenter method returns
 * nothing, so results reach the screen only through the View's success callback for that request.
 */
package com.zennotro.doctor.contract.study;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 解剖
 */
public interface AnatomyContract {

    interface Model {

        Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyParentCatalog();

        Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyChildCatalog(String id, Integer status);

        /**
         * Takes five nullable filters, while the Presenter's getAnatomyContentList takes four with
         * other names, so the arguments do not pass through one to one.
         */
        Observable<BaseResponse<ListAndTotalResponse<AnatomyBean>>> getAnatomyModelList(Integer parentId, Integer categoryId, String groupId, Integer isCourseware, String modelTag);

        Observable<BaseResponse<List<AnatomyCoursewareBean>>> getAnatomyCoursewareType(String groupId, String productModelId);

    }

    interface View extends BaseView {

        void onAnatomyParentCatalogSuccess(List<AnatomyCatalogBean> list);

        /**
         * isNeedJump is not among the arguments of the Presenter's getAnatomyChildCatalog, so the
         * implementation decides it.
         */
        void onAnatomyChildCatalogSuccess(List<AnatomyCatalogBean> list, boolean isNeedJump);

        void onAnatomyContentListSuccess(List<AnatomyBean> list);

        void onAnatomyCoursewareTypeSuccess(List<AnatomyCoursewareBean> list);
    }

    interface Presenter {

        void getAnatomyParentCatalog();

        void getAnatomyChildCatalog(String groupId, Integer showChildren);

        void getAnatomyContentList(Integer parentId, String tagName, Integer index, String rootId);

        void getAnatomyCoursewareType(String groupId, String productModelId);
    }
}
