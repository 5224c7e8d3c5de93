/*
 * Wraps the Hawk key-value store with typed put and get methods that guard against empty keys. A
 * put with an empty key does nothing, and a get with an empty key returns the caller's default
 * without reaching Hawk. The single-argument getters default to "", false, 0 and 0L.
 */
package com.zennotro.doctor.util;

import com.orhanobut.hawk.Hawk;

/**
 * 持久化存储工具
 */
public class HawkUtil {
    /**
     * Returns false only for an empty key and true for any other key, whatever Hawk.put itself
     * reports.
     */
    public static <T> boolean put(String key, T value) {
        if (ZMStringUtil.isEmpty(key)) {
            return false;
        }
        Hawk.put(key, value);
        return true;
    }

    public static void put(String key, String value) {
        if (ZMStringUtil.isEmpty(key)) {
            return;
        }
        Hawk.put(key, value);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        if (ZMStringUtil.isEmpty(key)) {
            return defValue;
        }
        // Hawk.get hands back defValue when nothing is stored under the key.
        defValue = Hawk.get(key, defValue);
        return defValue;
    }

    public static void putBoolean(String key, boolean value) {
        if (ZMStringUtil.isEmpty(key)) {
            return;
        }
        Hawk.put(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (ZMStringUtil.isEmpty(key)) {
            return defValue;
        }
        // The boxed default fixes Hawk.get's generic type to Boolean. A value of another type
        // stored under this key fails the cast when it is unboxed here.
        return Hawk.get(key, defValue).booleanValue();
    }

    public static void putInt(String key, int value) {
        if (ZMStringUtil.isEmpty(key)) {
            return;
        }
        Hawk.put(key, value);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        if (ZMStringUtil.isEmpty(key)) {
            return defValue;
        }
        return Hawk.get(key, defValue).intValue();
    }

    public static void putLong(String key, long value) {
        if (ZMStringUtil.isEmpty(key)) {
            return;
        }
        Hawk.put(key, value);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        if (ZMStringUtil.isEmpty(key)) {
            return defValue;
        }
        return Hawk.get(key, defValue).longValue();
    }

    /**
     * Unlike the other getters there is no empty-key check, and T is inferred from the caller's
     * assignment.
     */
    public static <T> T get(String key) {
        return Hawk.get(key);
    }

    public static void delete(String key) {
        if (ZMStringUtil.isEmpty(key)) {
            return;
        }
        Hawk.delete(key);
    }
}
