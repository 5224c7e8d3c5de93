/*
 * Plays a single video, given by title and url, inside a VideoPlayerView. startActivity writes the
 * two extras, and initView reads them back under the same keys, wraps them in a CoursewareBean and
 * starts playback. The lifecycle overrides pause the player when the screen leaves the foreground
 * and stop it before the activity is destroyed.
 */
package com.zennotro.doctor.ui.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseUnityActivity;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.widget.player.view.VideoPlayerView;

/**
 * 视频播放: plays one video (title and url from the caller) in the project's VideoPlayerView.
 */
public class VideoPlayActivity extends BaseUnityActivity {

    private VideoPlayerView videoPlayerView;
    private String title;
    private String url;

    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        // This runs before the bean is built so that name and path hold the extras; missing extras
        // leave both null.
        getIntentValue();

        CoursewareBean videoInfo = new CoursewareBean();
        videoInfo.name = title;
        videoInfo.path = url;

        videoPlayerView = findViewById(R.id.videoPlayerView);
        // The player is initialised with this activity before it gets its video and is told to
        // play. The second argument of setVideoInfo is left null.
        videoPlayerView.init(this);
        videoPlayerView.setVideoInfo(videoInfo, null);
        videoPlayerView.startPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing after super.onPause leaves the player able to resume the same video when the
        // screen returns.
        videoPlayerView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy runs.
        videoPlayerView.stopPlay();
        super.onDestroy();
    }
}
