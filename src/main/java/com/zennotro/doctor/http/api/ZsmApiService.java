/*
 * Declares one Retrofit GET call that returns the active software package record as a VersionBean
 * inside BaseResponse, sending five integer query parameters.
 */
package com.zennotro.doctor.http.api;

import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.http.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ZsmApiService {


    @GET("software/package/v1/active")
    Observable<BaseResponse<VersionBean>> getVersion(@Query("sid") int sid, @Query("platform") int platform, @Query("instraction") int instraction, @Query("version") int version, @Query("tag") int tag);

}
