/*
 * Empty defaults for both DialogTopListener methods; a subclass overrides close or zoom as needed.
 */
package com.zennotro.doctor.commons.impl;

/**
 * dialog顶部事件回调
 *
 */
public abstract class DialogTopCallback implements DialogTopListener {
    @Override
    public void onClose() {

    }

    @Override
    public void onZoom(int type) {

    }
}
