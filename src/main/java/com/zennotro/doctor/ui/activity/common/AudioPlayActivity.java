package com.zennotro.doctor.ui.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.ui.CommonAudioPlayActivity;

/**
 * 声音播放: the common audio screen, opened with a title and the audio url.
 */
public class AudioPlayActivity extends CommonAudioPlayActivity {

    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, AudioPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
