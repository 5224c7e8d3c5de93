/*
 * A single-method callback that signals playback has started.
 */
package com.zennotro.doctor.widget.player.impl;

public interface PlayCallback {

    void onStartPlay();
}
