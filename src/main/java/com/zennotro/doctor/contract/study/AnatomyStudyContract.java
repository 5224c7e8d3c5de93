/*
 * Declares the roles of the anatomy study screen, with the same four requests, Presenter methods
 * and View callbacks as the anatomy contract. Model calls return RxJava Observables wrapping a
 * BaseResponse. Presenter calls return nothing, so each outcome reaches the screen through its
 * View success callback.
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
 * 解剖学习
 */
public interface AnatomyStudyContract {

    interface Model {

        Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyParentCatalog();

        /**
         * status is a boxed Integer, so null can be passed. The Presenter's showChildren has the
         * same boxed type.
         */
        Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyChildCatalog(String id, Integer status);

        Observable<BaseResponse<ListAndTotalResponse<AnatomyBean>>> getAnatomyModelList(Integer parentId, Integer categoryId, String groupId, Integer isCourseware, String modelTag);

        Observable<BaseResponse<List<AnatomyCoursewareBean>>> getAnatomyCoursewareType(String groupId, String productModelId);
    }

    interface View extends BaseView {

        void onAnatomyParentCatalogSuccess(List<AnatomyCatalogBean> list);

        void onAnatomyChildCatalogSuccess(List<AnatomyCatalogBean> list, boolean isNeedJump);

        void onAnatomyContentListSuccess(List<AnatomyBean> list);

        void onAnatomyCoursewareTypeSuccess(List<AnatomyCoursewareBean> list);
    }


    interface Presenter {

        void getAnatomyParentCatalog();

        void getAnatomyChildCatalog(String groupId, Integer showChildren);

        /**
         * Takes four arguments with other names than the Model's five-argument
         * getAnatomyModelList, so values do not pass through one to one.
         */
        void getAnatomyContentList(Integer parentId, String tagName, Integer index, String rootId);

        void getAnatomyCoursewareType(String groupId, String productModelId);
    }
}
