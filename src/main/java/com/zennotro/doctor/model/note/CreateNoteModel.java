/*
 * Sends note create and edit requests to the course API obtained from RetrofitClient, returning
 * each call's Observable of a BaseResponse carrying a String.
 */
package com.zennotro.doctor.model.note;

import com.zennotro.doctor.contract.note.CreateNoteContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CreateNoteModel implements CreateNoteContract.Model {
    @Override
    public Observable<BaseResponse<String>> addNote(RequestBody requestBody) {
        // The caller builds the request body, and it is passed through unchanged; editNote below
        // does the same.
        return RetrofitClient.getInstance().getCourseApi().addNote(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> editNote(RequestBody requestBody) {
        return RetrofitClient.getInstance().getCourseApi().editNote(requestBody);
    }
}
