/*
 * Provides static wrappers over android.util.Log, most of which write only when Constants.isDebug
 * is true. Overloads without a tag log under "LogUtil". i(String) splits messages longer than 2200
 * characters into chunks, each preceded by a separator line. The two-argument e(tag, msg) and the
 * four-argument d, i and e skip the debug check, and the four-argument forms write
 * "tag->method()->msg" under a module tag.
 */
package com.zennotro.doctor.util;

import android.util.Log;

import com.zennotro.doctor.commons.Constants;

/**
 * Logs记录类
 */
public class LogUtil {
    private LogUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Chunk length used by i(String) for long messages.
     */
    private static final int MAX_LENGTH = 2200;

    private static final String TAG = "LogUtil";

    private final static boolean LOG = Constants.isDebug;

    public static void i(String msg) {
        if (LOG) {
            if (ZMStringUtil.isNotEmpty(msg) && msg.length() > MAX_LENGTH) {
                int len = msg.length();
                // Ceiling division: 5000 characters gives 5000 / 2200 = 2 with remainder 600, so 3
                // chunks.
                int size = len % MAX_LENGTH == 0 ? len / MAX_LENGTH : len / MAX_LENGTH + 1;
                int startIndex = 0;
                int endIndex = MAX_LENGTH;
                for (int i = 0; i < size; ++i) {
                    // len holds what is left to print; once it fits in one chunk, the tail from
                    // startIndex is logged and the method returns. For 5000 characters, 0–2200 and
                    // 2200–4400 are logged first, then len is 600 and 4400–5000 is logged here.
                    if (len <= MAX_LENGTH) {
                        Log.i(TAG, "---------");
                        Log.i(TAG, msg.substring(startIndex, msg.length()));
                        return;
                    }

                    // substring(a, b): [a, b)
                    String result = msg.substring(startIndex, endIndex);
                    // The separator carries the remaining length before this chunk, e.g. 5000,
                    // then 2800.
                    Log.i(TAG, "----------" + len);
                    Log.i(TAG, result);

                    String remain = msg.substring(endIndex, msg.length());
                    len = remain.length();
                    startIndex = endIndex;
                    endIndex += MAX_LENGTH;
                }
            } else {
                // Messages of 2200 characters or fewer, and empty or null ones, go out as a single
                // call.
                Log.i(TAG, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (LOG) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (LOG) {
            Log.i(TAG, msg, tr);
        }
    }

    public static void d(String msg) {
        if (LOG) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG) {
            Log.d(tag, msg);
        }
    }

    public static void w(String msg) {
        if (LOG) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG) {
            Log.w(tag, msg);
        }
    }

    public static void v(String msg) {
        if (LOG) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (LOG) {
            Log.v(tag, msg);
        }
    }

    public static void e(String msg) {
        if (LOG) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        // Not gated by LOG, so it writes in every build.
        Log.e(tag, msg);
    }

    /**
     * 打印异常日志
     */
    public static void e(String tag, String method, String msg) {
        if (LOG) {
            // Logs under the class tag, with the caller's tag moved into the message text.
            Log.e(TAG, String.format("%s->%s()->%s", tag, method, msg));
        }
    }

    /**
     * 打印操作日志
     */
    public static void d(String moduleTag, String tag, String method, String msg) {
        // Not gated by LOG, unlike most methods here.
        Log.d(moduleTag, String.format("%s->%s()->%s", tag, method, msg));
    }
    public static void i(String moduleTag, String tag, String method, String msg) {
        Log.i(moduleTag, String.format("%s->%s()->%s", tag, method, msg));
    }
    public static void e(String moduleTag, String tag, String method, String msg) {
        Log.e(moduleTag, String.format("%s->%s()->%s", tag, method, msg));
    }

}
