/*
 * Plays one audio resource at a time through a MediaPlayer held by the singleton. Repeated init
 * calls with the same path toggle between pause and resume, while a new path releases the old
 * player and starts a fresh one. The isPlaying and isPausing flags choose the branch and are kept
 * in step with the player. The caller's PlayListener hears each change, and pause lets UI code
 * stop playback and reset its icon.
 */
package com.zennotro.doctor.manage;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.FixUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 语音播放管理，使用 MediaPlayer 播放音频资源
 */

public class VoicePlay {

    private static VoicePlay instance;
    private MediaPlayer player;
    public String voicePath;
    /**
     * Starts true but cannot match on the first call, since voicePath is still null and a real
     * path never equals it.
     */
    private boolean isPausing = true;
    private boolean isPlaying;

    public static VoicePlay getInstance() {
        if (instance == null) {
            instance = new VoicePlay();
        }
        return instance;
    }

    /**
     * 初始化 音乐播放器
     *
     * @param context   上下文协议
     * @param voicePath 音乐的路径地址
     * @param callback  音频播放监听
     */
    public void init(Context context, String voicePath, PlayListener callback) {
        //路径为空时直接回调播放完成
        if (ZMStringUtil.isEmpty(voicePath)) {
            if(callback != null){
                callback.onPlayComplete();
            }
            return;
        }

        // 正在播放中，重复点击同一个播放资源
        if(voicePath.equals(this.voicePath) && isPlaying){
            isPausing = true;
            isPlaying = false;
            player.pause();
            if(callback != null){
                callback.onPausing();
            }
            return;
        }

        //暂停播放后继续点击同一个播放资源
        if(voicePath.equals(this.voicePath) && isPausing){
            isPausing = false;
            isPlaying = true;
            player.start();
            if(callback != null){
                callback.onPlaying();
            }
            return;
        }

        this.voicePath = voicePath;
        //切换播放资源时先停掉上一个正在播放的资源
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }

        // 创建播放器对象
        String url = FixUtil.fixResUrl(voicePath);
        Uri uri = Uri.parse(url);
        // create prepares the player synchronously and returns null on failure. Using the
        // application Context keeps the player from holding on to a shorter-lived Context.
        player = MediaPlayer.create(context.getApplicationContext(), uri);
        // voicePath already names the failed path here, so a retry with that path also builds a
        // new player.
        if (player == null) {
            isPausing = false;
            isPlaying = false;
            if (callback != null) {
                callback.onPlayComplete();
            }
            return;
        }
        // 监听音频播放完成事件
        player.setOnCompletionListener(mp -> {
            isPlaying = false;
            if (callback != null) {
                callback.onPlayComplete();
            }
        });
        isPausing = false;
        isPlaying = true;
        player.start();
        if(callback != null){
            callback.onPlaying();
        }
    }

    /**
     * 暂停播放
     */
    public void pause(ImageView voiceImage) {
        if (player == null) {
            return;
        }

        isPausing = true;
        isPlaying = false;
        player.pause();
        if (voiceImage != null) {
            voiceImage.setImageResource(R.mipmap.icon_train_voice);
        }
    }

    /**
     * 音频播放回调
     */
    public interface PlayListener {

        /**
         * 播放
         */
        void onPlaying();

        /**
         * 暂停
         */
        void onPausing();

        /**
         * 播放完成
         */
        void onPlayComplete();
    }
}
