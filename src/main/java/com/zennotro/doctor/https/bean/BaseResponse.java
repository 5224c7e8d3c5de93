/*
 * Generic envelope for every response; callers such as MessageDetailPresenter treat flag 0 as
 * success and pass message to the view otherwise. Only message has a setter.
 */
package com.zennotro.doctor.https.bean;

/**
 * 接口返回的统一外层：flag 为 0 表示成功，其余为失败码（如 461/460/401 登录过期），
 * message 为提示信息，data 为具体数据。
 */
public class BaseResponse<T> {

    private int flag;
    private String message;
    private T data;

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
