/*
 * Shared MVP contract for a single note: the Model fetches its detail, deletes it or updates its
 * status, and each Model call has a matching View success callback beside the common error and
 * loading calls.
 */
package com.zennotro.doctor.contract.note;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 笔记  通用的
 * 获取笔记详情
 * 删除笔记
 * 修改笔记
 */
public interface NoteContract {

    interface Model {

        Observable<BaseResponse<NoteBean>> getNoteDetail(String noteId);

        Observable<BaseResponse<String>> noteDelete(String noteId);

        Observable<BaseResponse<String>> updateNoteStatus(RequestBody body);
    }


    interface View extends BaseView {

        void onNoteDetailSuccess(NoteBean mNoteBean);

        void onNoteDeleteSuccess();

        void onNoteUpdateStatusSuccess();

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getNoteDetail(String noteId);

        void noteDelete(String id);

        /**
         * The Presenter takes an id and an int sort, while the Model's status update accepts only
         * a RequestBody.
         */
        void updateNoteStatus(String id, int sort);
    }

}
