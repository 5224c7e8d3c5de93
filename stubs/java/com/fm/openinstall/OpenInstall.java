// Stand-in for the OpenInstall SDK (not served here): only the members this app calls.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppWakeUpAdapter;

/**
 * Install attribution needs the OpenInstall service, which is not reachable here: init records
 * the settings, and a wake-up carries no data, so the adapter is never called.
 */
public class OpenInstall {

    private static boolean clipBoardEnabled = true;
    private static boolean initialized;

    public static void preInit(Context context) {
    }

    public static void clipBoardEnabled(boolean enabled) {
        clipBoardEnabled = enabled;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
    }
}
