/*
 * EventBus event whose code is fixed at construction; data has no setter, so it stays null unless
 * the two-argument constructor supplies it.
 */
package com.zennotro.doctor.commons;

/**
 * EventBus 事件：code 为事件键（见 EventCode），data 为携带的数据
 */
public class EventCenter<T> {

    private final String code;
    private T data;

    public EventCenter(String code) {
        this.code = code;
    }

    public EventCenter(String code, T data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
