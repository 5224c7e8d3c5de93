// Stand-in for the XUpdate SDK (not served here): only the members this app calls.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

public class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();
    private Application application;
    private boolean debug;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
