// Stand-in for the umeng push OPPO vendor channel (org.android.agoo, not served here): only the members this app calls.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
