/*
 * Implements the learn-report model contract, which takes a boolean status and yields an
 * Integer-wrapped response Observable.
 */
package com.unity3d.player.model;

import com.unity3d.player.contract.U3dLearnContract;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public class U3dLearnModel implements U3dLearnContract.Model {
    @Override
    public Observable<BaseResponse<Integer>> learnReport(boolean status) {
        return null;
    }
}
