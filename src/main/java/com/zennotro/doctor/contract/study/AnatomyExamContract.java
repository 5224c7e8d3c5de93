/*
 * Declares the roles of the anatomy exam screen, with the same requests and callbacks as the
 * anatomy contract except the parent catalog. Each of the three Model calls returns an Observable
 * wrapping a BaseResponse, and each has one matching success callback in the View.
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
 * 解剖试题
 */
public interface AnatomyExamContract {

    interface Model {

        Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyChildCatalog(String id, Integer status);

        Observable<BaseResponse<ListAndTotalResponse<AnatomyBean>>> getAnatomyModelList(Integer parentId, Integer categoryId, String groupId, Integer isCourseware, String modelTag);

        Observable<BaseResponse<List<AnatomyCoursewareBean>>> getAnatomyCoursewareType(String groupId, String productModelId);

    }

    interface View extends BaseView {

        void onAnatomyChildCatalogSuccess(List<AnatomyCatalogBean> list, boolean isNeedJump);

        /**
         * Gets a plain List, while getAnatomyModelList returns a ListAndTotalResponse, so the
         * total is not passed to this callback.
         */
        void onAnatomyContentListSuccess(List<AnatomyBean> list);

        void onAnatomyCoursewareTypeSuccess(List<AnatomyCoursewareBean> list);
    }


    interface Presenter {

        /**
         * The parameters are named groupId and showChildren where the Model's are id and status.
         * The callback's isNeedJump flag is not among them.
         */
        void getAnatomyChildCatalog(String groupId, Integer showChildren);

        void getAnatomyContentList(Integer parentId, String tagName, Integer index, String rootId);

        void getAnatomyCoursewareType(String groupId, String productModelId);
    }
}
