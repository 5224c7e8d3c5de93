/*
 * Registers and unregisters with the default EventBus. Each call checks isRegistered first, so
 * registering twice or unregistering an object that was never registered does nothing.
 */
package com.zennotro.doctor.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册与注销（重复调用无影响）
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
