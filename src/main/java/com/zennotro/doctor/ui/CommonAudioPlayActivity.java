package com.zennotro.doctor.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennotro.doctor.base.BaseUnityActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.util.FixUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.view.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 声音播放
 *
 */
public class CommonAudioPlayActivity extends BaseUnityActivity {

    private TitleBar titleBar;
    private String title;
    private String url;
    private MediaPlayer player;
    private Timer timer;
    private ImageView ivPlayBtn;
    private TextView tvTime;
    private SeekBar seekbar;

    private boolean isPlaying;
    /**
     * Starts true so that the first tap after the automatic start takes the pause branch.
     */
    private boolean isPausing = true;

    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, CommonAudioPlayActivity.class);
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
        return R.layout.activity_common_audio_play;
    }

    @Override
    protected void initView() {
        setLightMode();
        // 获取数据
        getIntentValue();
        // 标题栏
        titleBar = findViewById(R.id.title_bar);
        titleBar.initHead(title);

        ivPlayBtn = findViewById(R.id.iv_play);
        tvTime = findViewById(R.id.tv_time);
        seekbar = findViewById(R.id.sb_progress);
        seekbar.setOnSeekBarChangeListener(listener);

        init(seekbar, tvTime);
        prepareMedia(seekbar, tvTime);
        // isPlaying is still false during the first prepareMedia call, so that call skips stop and
        // reset on a player that does not exist yet. It stays false when no player could be made.
        isPlaying = player != null;
        //播放控制
        ivPlayBtn.setOnClickListener(view -> {
            // After release has cleared isPlaying, or loading failed, a tap rebuilds the player and
            // plays from the start.
            if (!isPlaying) {
                ivPlayBtn.setImageResource(R.mipmap.icon_audio_play);
                prepareMedia(seekbar, tvTime);
                isPlaying = player != null;
            } else {
                if (isPausing) {
                    ivPlayBtn.setImageResource(R.mipmap.icon_audio_stop);
                    player.pause();
                } else {
                    ivPlayBtn.setImageResource(R.mipmap.icon_audio_play);
                    player.start();
                }
            }
            // Flips on every tap, including the rebuild branch. release leaves it false, so this
            // flip returns it to true, the same state as after the first start.
            isPausing = !isPausing;
        });

    }

    /**
     * seekbar 拖动监听
     */
    private final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //进度改变的时候
            if (fromUser) {
                if (player != null) {
                    // Progress is in milliseconds because the max is the player's duration, so it
                    // is passed to seekTo unchanged.
                    player.seekTo(progress);
                }
            }

            // This runs for user and timer updates alike, so the event is posted on every change
            // in the last tenth of the audio (the max is its duration), not just once.
            if (progress >= seekBar.getMax() * 0.9) {
                EventBus.getDefault().post(new EventCenter<>("refresh_task_states_list"));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //拖动前按下调用
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //放开的时候
            if (player != null) {
                player.start();
            }

        }
    };

    /**
     * 播放器定时任务
     *
     * @param seekbar
     * @param tvTime
     */
    private void init(SeekBar seekbar, TextView tvTime) {
        // The task runs on the Timer's own thread. updateTimer moves the view updates onto the UI
        // thread.
        TimerTask task = new TimerTask() {
            public void run() {
                if (isPlaying) {
                    updateTimer(seekbar, tvTime);
                }
            }
        };
        timer = new Timer();
        // Runs first immediately, then every 500 ms, so the time label refreshes twice a second,
        // until onDestroy cancels it.
        timer.scheduleAtFixedRate(task, 0, 500); //每500毫秒
    }

    /**
     * 销毁原有播放器，重新播放
     *
     * @param seekbar
     * @param tvTime
     */
    private void prepareMedia(SeekBar seekbar, TextView tvTime) {
        if (isPlaying) {
            if (player != null) {
                player.stop();  //停止播放
                player.release(); //释放player
            }
        }


        String fixedUrl = FixUtil.fixResUrl(url);
        // MediaPlayer.create returns an already prepared player, so getDuration is usable right
        // away. It returns null when creation fails: the user is told and nothing plays.
        player = MediaPlayer.create(getApplicationContext(), Uri.parse(fixedUrl));
        if (player == null) {
            ToastUtil.showShort("音频加载失败");
            return;
        }
        player.setOnCompletionListener(mediaPlayer -> {
            ivPlayBtn.setImageResource(R.mipmap.icon_audio_stop);
        });

        // The bar's max is the duration in milliseconds, so bar progress and seekTo use the same
        // unit.
        seekbar.setMax(player.getDuration());
        initViewTime(player,seekbar,tvTime);
        player.start();
    }


    private void updateTimer(SeekBar seekbar, TextView tvTime) {
        // A tick queued before release runs after it: it then finds isPlaying cleared.
        runOnUiThread(() -> {
            if (isPlaying) {
                initViewTime(player, seekbar, tvTime);
            }
        });
    }

    private void initViewTime(MediaPlayer player, SeekBar seekbar, TextView tvTime) {
        // Whole seconds, truncated. Example: a duration of 125400 ms gives 125 s, which is shown
        // as 02:05.
        int totalTime = player.getDuration() / 1000;
        int currTime = player.getCurrentPosition() / 1000;
        seekbar.setProgress(player.getCurrentPosition());
        int minuteC = currTime / 60;
        int secondC = currTime - minuteC * 60;
        String minuteCStr = String.format("%02d", minuteC);
        String secondCStr = String.format("%02d", secondC);

        int minuteT = totalTime / 60;
        int secondT = totalTime - minuteT * 60;
        String minuteTStr = String.format("%02d", minuteT);
        String secondTStr = String.format("%02d", secondT);
        tvTime.setText(minuteCStr + ":" + secondCStr + "/" + minuteTStr + ":" + secondTStr);
    }

    /**
     * Acts only while playing. It releases the player and clears both flags so that the next play
     * tap rebuilds the player through prepareMedia.
     */
    public void release() {
        if (isPlaying && player != null) {
            isPlaying = false;
            isPausing = false;

            tvTime.setText("00:00/00:00");
            player.stop(); // 停止播放
            player.release(); // 释放player
            player = null;

            if (ivPlayBtn != null) {
                ivPlayBtn.setImageResource(R.mipmap.icon_audio_stop);
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        timer.cancel();
        this.release();
    }
}
