// Stand-in for the GSYVideoPlayer library (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Playback progress: percent played, percent buffered, position and duration in milliseconds.
 */
public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
