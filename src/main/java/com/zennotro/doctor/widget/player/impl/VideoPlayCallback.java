/*
 * These are the events SPlayer forwards: progress ticks in milliseconds, error, prepared and
 * completion.
 */
package com.zennotro.doctor.widget.player.impl;

public interface VideoPlayCallback {

    void onUpdate(int current, int total);

    void playError();

    void playPrepared();

    void playCompletion();
}
