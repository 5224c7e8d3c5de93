package com.zennotro.doctor.https.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 出错时的返回体。服务端的错误体与正常返回同一外层（见 BaseResponse），
 * 错误码在 flag 字段中，这里读作 code。
 */
public class ErrorResponse {

    @SerializedName("flag")
    private int code;

    public int getCode() {
        return code;
    }
}
