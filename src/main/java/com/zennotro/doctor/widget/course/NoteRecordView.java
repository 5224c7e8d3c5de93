/*
 * Provides a hold-to-record control for voice notes. Pressing the record icon asks the callback to
 * start recording, and the length of the hold decides what happens on release. A release at least
 * two seconds after the press shows a recognizing tip and asks the callback to stop. A shorter
 * hold, or a gesture the system cancels, reports onDoNothing. A separate clear action ignores
 * rapid repeat taps. The callback comes from init and may be absent, in which case a long hold
 * still updates the tip text.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.FastClickUtil;

public class NoteRecordView extends RelativeLayout {
    private ImageView ivRecord;
    private TextView tvRecordTip;
    private TextView tvClearNote;

    private ClickCallback mCallback;

    public NoteRecordView(Context context) {
        super(context);
        initView();
    }

    public NoteRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoteRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_note_record, this, true);

        tvRecordTip = root.findViewById(R.id.tv_record_tip);
        ivRecord = root.findViewById(R.id.iv_record);
        tvClearNote = root.findViewById(R.id.tv_clear_note);

        ivRecord.setOnTouchListener(new OnTouchListener() {
            // This belongs to the listener instance and is rewritten on each ACTION_DOWN. It holds
            // 0 until the first press.
            private long startTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if (mCallback != null){
                            mCallback.onStartRecord();
                        }
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: press at 10000 ms. A release at 11500 gives 1500, which is
                        // under 2000, so onDoNothing runs. A release at 12000 gives exactly 2000,
                        // which counts as a long hold, so recording stops.
                        if (System.currentTimeMillis() - startTime >= 2000L){
                            tvRecordTip.setText("识别中...");
                            if (mCallback != null){
                                mCallback.onStopRecord();
                            }
                        }else {
                            //不发送消息
                            if (mCallback != null){
                                mCallback.onDoNothing();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // The gesture was taken away before release; discard the recording.
                        if (mCallback != null){
                            mCallback.onDoNothing();
                        }
                        break;
                }
                // Returning true for every event consumes the whole gesture, so UP and CANCEL are
                // delivered here. Other actions such as MOVE fall through the switch without
                // effect.
                return true;
            }
        });

        tvClearNote.setOnClickListener(v -> {
            // Taps that FastClickUtil.isFastClick treats as too soon after the previous one are
            // dropped before reaching the callback.
            if (FastClickUtil.isFastClick())return;
            if (mCallback != null){
                mCallback.onClearRecord();
            }
        });
    }

    /**
     * This replaces any earlier callback. The listeners read mCallback when each event arrives, so
     * it can be set after inflation.
     */
    public void init(ClickCallback callback){
        mCallback = callback;
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }


    public interface ClickCallback{
        // 开始录音
        void onStartRecord();
        // 停止录音
        void onStopRecord();
        // 什么也不做
        void onDoNothing();
        // 清空笔记
        void onClearRecord();
    }
}
