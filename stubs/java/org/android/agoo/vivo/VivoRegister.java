// Stand-in for the umeng push vivo vendor channel (org.android.agoo, not served here): only the members this app calls.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
