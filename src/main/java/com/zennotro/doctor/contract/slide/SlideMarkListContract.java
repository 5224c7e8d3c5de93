/*
 * Declares the View, Presenter and Model sides for listing, adding, updating and deleting marks on
 * a slide, with separate lists for the user's own marks and preset marks. Both list calls reply
 * with a ListAndTotalResponse of SlideMarkBean, while the View callbacks take a plain
 * List<SlideMarkBean>. Adding and updating take plain fields on the Presenter but a RequestBody on
 * the Model. The Presenter's getMineMarkList takes only slideId, while the Model form also takes
 * an int page and pageSize.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 切片标注Contract
 * 包含切片标注相关的所有接口
 */
public interface SlideMarkListContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        /**
         * Takes a plain list, unlike the ListAndTotalResponse wrapper that the Model's
         * getMineMarkList reply carries.
         */
        void onMineMarkListSuccess(List<SlideMarkBean> markList);
        void onPreSetMarkListSuccess(List<SlideMarkBean> markList);
        /**
         * Takes no argument; the Model's addMark reply wraps an untyped Object.
         */
        void onAddMarkSuccess();
        void onUpdateMarkSuccess();
        /**
         * Takes a SlideMarkBean, the same type as the Presenter's deleteMark argument, while the
         * Model's deleteMark takes only a String markId and replies with a BaseResponse<Object>.
         */
        void onDeleteMarkSuccess(SlideMarkBean markBean);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取标注列表
        void getMineMarkList(String slideId);
        // 获取预设标注列表
        void getPreSetMarkList(String slideId, int categoryId, int page);
        // 添加标注
        void addMark(String slideId ,String categoryId, String slideLibId, int groupId, String title, String markStr);
        // 更新标注
        void updateMark(String markId, String title, String markStr);
        // 删除标注
        void deleteMark(SlideMarkBean bean);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取标注列表
        Observable<BaseResponse<ListAndTotalResponse<SlideMarkBean>>> getMineMarkList(String slideId, int page, int pageSize);
        // 获取预设标注列表
        Observable<BaseResponse<ListAndTotalResponse<SlideMarkBean>>> getPreSetMarkList(String slideId, int categoryId, int page);
        // 添加标注
        Observable<BaseResponse<Object>> addMark(RequestBody requestBody);
        // 更新标注
        Observable<BaseResponse<Object>> updateMark(RequestBody requestBody);
        // 删除标注
        Observable<BaseResponse<Object>> deleteMark(String markId);
    }
}
