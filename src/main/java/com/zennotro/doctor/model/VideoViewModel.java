/*
 * Holds a shared playback speed that observers watch through LiveData; setValue means the setter
 * must run on the main thread.
 */
package com.zennotro.doctor.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class VideoViewModel extends ViewModel {

    /**
     * Starts at 1.0f so observers get a value before any setter call.
     */
    private MutableLiveData<Float> playbackSpeed = new MutableLiveData<>(1.0f);

    public void setPlaybackSpeed(float speed) {
        playbackSpeed.setValue(speed);
    }

    public LiveData<Float> getPlaybackSpeed() {
        return playbackSpeed;
    }
}
