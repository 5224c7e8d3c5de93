/*
 * MVP contract for creating or editing a note: the Presenter takes note fields, the Model posts a
 * RequestBody, and the View gets success, error or loading calls.
 */
package com.zennotro.doctor.contract.note;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface CreateNoteContract {

    interface Model {
        Observable<BaseResponse<String>> addNote(RequestBody body);

        Observable<BaseResponse<String>> editNote(RequestBody body);
    }


    interface View extends BaseView {

        void onAddNoteSuccess();

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void addNote(String mChapterTitle, List<String> mUploadFileIds, String content, String id, int id1);

        /**
         * Argument order differs from addNote: here content comes before the file id list.
         */
        void editNote(String mChapterTitle, String content, List<String> mUploadFileIds, int sort);
    }

}
