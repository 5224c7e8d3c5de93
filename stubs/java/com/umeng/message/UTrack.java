// Stand-in for the umeng push SDK's UTrack (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message;

import com.umeng.message.entity.UMessage;

/**
 * Message statistics: there is no statistics server here, so a tracked click goes nowhere.
 */
public class UTrack {

    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance() {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
    }
}
