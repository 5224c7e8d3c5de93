package com.zennotro.doctor.https.api;

import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Zsm 模块的 API 接口。
 */
public interface ZsmApiService {

    /**
     * 获得版本号
     * @param sid
     * 软件包ID：1:市区学院
     * @param platform
     * 系统类型 0:Windows 1:Android 2:IOS 3:Linux 5:Android平板
     * @param instraction
     * 指令集：
     * instruction:1:X86 2:ARM32 3:ARM64 4:MIPS 5:MIPS64 6:Z80
     * @param version
     * 软件包类型：version:
     * 1：正式版；2:测试版
     * @param tag
     * 更新包类型：tag:
     * 0:APP;1:framework;2:install_log;3:DLC
     * @return data
     *      */
    @GET("software/package/v1/active")
    Observable<BaseResponse<VersionBean>> getVersion(@Query("sid")int sid, @Query("platform")int platform,
                                                     @Query("instraction")int instraction, @Query("version")int version, @Query("tag")int tag);


}
