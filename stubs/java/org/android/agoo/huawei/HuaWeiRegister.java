// Stand-in for the umeng push Huawei vendor channel (org.android.agoo, not served here): only the members this app calls.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
