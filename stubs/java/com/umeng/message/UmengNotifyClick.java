// Stand-in for the umeng push SDK's UmengNotifyClick (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message;

import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Turns a notification-click intent into a message: the intent's "body" extra holds the message
 * JSON. An intent without it is not a notification click and is ignored.
 */
public abstract class UmengNotifyClick {

    public void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String body = intent.getStringExtra("body");
        if (body == null || body.isEmpty()) {
            return;
        }
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onMessage(UMessage message);
}
