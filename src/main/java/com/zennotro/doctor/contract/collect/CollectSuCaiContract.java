/*
 * Declares the MVP roles for a collected-resource screen backed by a tree. The model fetches paged
 * resource lists, resource type lists, and product and chapter entries for the tree, each as an
 * Observable of BaseResponse.
 */
package com.zennotro.doctor.contract.collect;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.collect.CollectResBean;
import com.zennotro.doctor.entity.collect.CollectResTypeBean;
import com.zennotro.doctor.entity.common.CollectTreeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.widget.tree.TableTreeNodeModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 收藏素材列表
 */
public interface CollectSuCaiContract {
    interface Model{
        Observable<BaseResponse<ListAndTotalResponse<CollectResBean>>> getCollectResList(int type, String code, String sort, Integer page, Integer pageSize, Integer userId);

        Observable<BaseResponse<List<CollectResTypeBean>>> getCollectResTypeList(int type, String sort, String code);

        Observable<BaseResponse<List<CollectTreeBean>>> getCollectTreeChapterList(String goodsId, String sort, int type);

        /**
         * Product entries come back paged inside a ListAndTotalResponse, while chapter entries
         * come back as a plain list.
         */
        Observable<BaseResponse<ListAndTotalResponse<CollectTreeBean>>> getCollectTreeProductList(int userId, int type, int isTeam);

    }
    interface View extends BaseView {
        void onCollectResListSuccess(List<CollectResBean> data);

        void onCollectResTypeListSuccess(List<CollectResTypeBean> data);

        /**
         * Both tree callbacks carry a TableTreeNodeModel, matching the node argument of the
         * presenter's tree requests, so the view can tell which node the rows belong to.
         */
        void onCollectTreeProductListSuccess(List<CollectTreeBean> data, TableTreeNodeModel node);

        void onCollectTreeChapterListSuccess(List<CollectTreeBean> data, TableTreeNodeModel node);
    }
    interface Presenter{
        void getCollectResTypeList(int type, String code, String sort);

        /**
         * Takes a goodsId, a chapterId and a page, while the model call wants type, code, sort,
         * page, pageSize and userId, so the implementation has to derive code, sort and pageSize.
         */
        void getCollectResList(int type, String goodsId, String chapterId, Integer page, Integer userId);

        void getCollectTreeProductList(int userId, TableTreeNodeModel node);

        void getCollectTreeChapterList(String userId, String sort, int type, TableTreeNodeModel node);
    }
}
