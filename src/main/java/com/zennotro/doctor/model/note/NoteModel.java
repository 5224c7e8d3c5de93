/*
 * Reaches the course API for a single note: loading its detail, deleting it by id, and updating
 * its status from a caller-built request body. Each method returns the API's Observable directly,
 * and no state is held between calls.
 */
package com.zennotro.doctor.model.note;

import com.zennotro.doctor.contract.note.NoteContract;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class NoteModel implements NoteContract.Model {

    @Override
    public Observable<BaseResponse<NoteBean>> getNoteDetail(String noteId) {
        return RetrofitClient.getInstance().getCourseApi().getNoteDetail(noteId);
    }

    @Override
    public Observable<BaseResponse<String>> noteDelete(String noteId) {
        // noteDelete maps onto the API's deleteNote.
        return RetrofitClient.getInstance().getCourseApi().deleteNote(noteId);
    }

    @Override
    public Observable<BaseResponse<String>> updateNoteStatus(RequestBody body) {
        return RetrofitClient.getInstance().getCourseApi().updateNoteStatus(body);
    }
}
