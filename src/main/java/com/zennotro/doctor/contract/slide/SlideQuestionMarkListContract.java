/*
 * Declares the View, Presenter and Model sides for listing, adding, updating and deleting marks
 * tied to a question, listing either the user's own marks or a teacher's. Unlike
 * SlideMarkListContract, both list calls reply with a plain List<SlideMarkBean> in BaseResponse,
 * and each list call takes the same arguments on the Presenter and the Model. Add and update take
 * many plain fields on the Presenter but a RequestBody on the Model.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 切片问题标注Contract
 * 包含切片问题标注相关的所有接口
 */
public interface SlideQuestionMarkListContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onMineMarkListSuccess(List<SlideMarkBean> markList);
        void onPreSetMarkListSuccess(List<SlideMarkBean> markList);
        /**
         * Takes no argument; the Model's addQuestionMark reply wraps an untyped Object.
         */
        void onAddMarkSuccess();
        /**
         * Takes no argument; the Model's updateQuestionMark reply wraps an untyped Object.
         */
        void onUpdateMarkSuccess();
        /**
         * Takes a SlideMarkBean, the same type as the Presenter's deleteQuestionMark argument,
         * while the Model's deleteQuestionMark takes a String parameter named bean.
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
        // 获取自己问题标注列表
        void getQuestionMarkList(String size, String studyId, int examsId, String questionId);
        // 获取老师问题标注列表
        void getTeacherMarkList(String size, String studyId);
        // 添加标注
        void addQuestionMark(String studyId, String examsId, String questionsId, int questionAnswer, String content, String isCorrect, String markType, String markStr, int guidanceId);
        // 更新标注
        void updateQuestionMark(String markId, String content, String type);
        // 删除标注
        void deleteQuestionMark(SlideMarkBean bean);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取自己问题标注列表
        Observable<BaseResponse<List<SlideMarkBean>>>  getQuestionMarkList(String size, String studyId, int examsId, String questionId);
        // 获取老师问题标注列表
        Observable<BaseResponse<List<SlideMarkBean>>> getTeacherMarkList(String size, String studyId);
        // 添加标注
        Observable<BaseResponse<Object>> addQuestionMark(RequestBody requestBody);
        // 更新标注
        Observable<BaseResponse<Object>> updateQuestionMark(RequestBody requestBody);
        // 删除标注
        Observable<BaseResponse<Object>> deleteQuestionMark(String bean);
    }
}
