/*
 * Records microphone audio to a new AAC file in the app cache directory. startRecording first
 * stops any recording in progress. Both the stop path and the failure path end in release, which
 * clears the recorder so later calls see no active recording.
 */
package com.zennotro.doctor.util;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音：录到应用缓存目录下的 aac 文件
 */
public class AudioRecorder {

    private MediaRecorder recorder;
    private File file;

    public void startRecording() {
        // Calling start twice therefore ends the first recording before the second begins, instead
        // of keeping two recorders.
        stopRecording();
        try {
            // The millisecond timestamp gives each recording its own file name.
            file = new File(Utils.getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".aac");
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then encoder and
            // output file, then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            // stop can throw, for example when it comes too soon after start; the recorder is
            // released either way.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            // Setting the field to null makes repeated stopRecording calls return early.
            recorder = null;
        }
    }
}
