/*
 * Close and zoom events from a dialog's top area; zoom carries an int.
 */
package com.zennotro.doctor.commons.impl;

/**
 * dialog顶部事件回调
 *
 */
public interface DialogTopListener {
    void onClose();

    void onZoom(int zoom);
}
