// Stand-in for the one-key login SDK (com.mobile.auth.gatewayauth, not served here): only the members this app calls.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
