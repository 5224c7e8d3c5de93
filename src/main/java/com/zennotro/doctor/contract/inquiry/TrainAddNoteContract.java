/*
 * Contract for a training note screen: fetch the note stored for a training id and add a note.
 * addNote takes the id and text, which the implementation packs into the RequestBody the model
 * sends. onAddSuccess carries no data.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.TrainNoteDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface TrainAddNoteContract {
    interface Model {
        Observable<BaseResponse<TrainNoteDetailBean>> getNote(String trainId);
        Observable<BaseResponse<String>> addNote(RequestBody body);
    }

    interface View extends BaseView {
        void onNoteSuccess(TrainNoteDetailBean detailBean);
        void onAddSuccess();
    }

    interface Presenter {
        void getNote(String trainId);
        void addNote(String trainId, String content);
    }
}
