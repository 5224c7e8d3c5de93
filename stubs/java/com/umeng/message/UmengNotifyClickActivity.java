// Stand-in for the umeng push SDK's UmengNotifyClickActivity (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.message.entity.UMessage;

/**
 * An activity a notification tap can launch: when the launching intent carries a message (the
 * "body" extra, as UmengNotifyClick reads it), onMessage gets it once on create.
 */
public class UmengNotifyClickActivity extends Activity {

    private final UmengNotifyClick notifyClick = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage message) {
            UmengNotifyClickActivity.this.onMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyClick.onNewIntent(getIntent());
    }

    protected void onMessage(UMessage msg) {
    }
}
