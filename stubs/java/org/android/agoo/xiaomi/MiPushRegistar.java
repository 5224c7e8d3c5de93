// Stand-in for the umeng push Xiaomi vendor channel (org.android.agoo, not served here): only the members this app calls.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey, boolean checkManifest) {
    }
}
