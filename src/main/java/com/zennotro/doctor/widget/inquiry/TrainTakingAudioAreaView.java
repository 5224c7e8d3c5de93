/*
 * A voice-input panel that shows recording progress and lets the user edit the recognized text
 * before sending it. The caller is expected to drive the status in order: audioTaking while the
 * user speaks, audioUploading during conversion, setText with the result, then audioComplete. Send
 * passes the trimmed text to the registered callback, and cancel simply hides the panel.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennotro.doctor.R;

public class TrainTakingAudioAreaView extends LinearLayout {

    /**
     * Holds the last trimmed text passed to onSend.
     */
    private String inputContent;

    private TextView tvCancel;

    private TextView tvSend;

    private EditText editText;

    private TextView tvStatus;

    private RelativeLayout rlLoadingArea;
    private ImageView ivLoading;

    public TrainTakingAudioAreaView(Context context) {
        super(context);
        initView();
    }

    public TrainTakingAudioAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainTakingAudioAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_train_taking_audio, this, true);
        editText = view.findViewById(R.id.et_input_change);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSend = view.findViewById(R.id.tv_send);
        tvStatus = view.findViewById(R.id.tv_status);
        rlLoadingArea = view.findViewById(R.id.rl_loading_area);
        ivLoading = view.findViewById(R.id.iv_loading);

        // Only hides the panel; the text in the edit box stays until setText replaces it.
        tvCancel.setOnClickListener(v->{
            setVisibility(GONE);
        });

        tvSend.setOnClickListener(v->{
            // With no callback registered the send tap does nothing, and inputContent is not
            // updated.
            if(callback!=null) {
                inputContent = editText.getText().toString().trim();
                callback.onSend(inputContent);
            }
        });
    }
    private TakingCallback callback;
    /**
     * Sets the same callback field as setCallback; whichever runs last wins.
     */
    public void init(TakingCallback callback){
        this.callback=callback;
    }

    /**
     * Makes the panel visible and starts the animated loading image, which keeps showing until
     * audioComplete hides it.
     */
    public void audioTaking(){
        setVisibility(VISIBLE);
        if(tvStatus!=null){
            tvStatus.setText("说话中");

            ivLoading.setVisibility(VISIBLE);
            Glide.with(getContext()).asGif()
                    .load(R.mipmap.icon_train_loading)
                    .into(ivLoading);

        }
    }

    /**
     * Only changes the status text; the loading animation keeps running.
     */
    public void audioUploading(){
        if(tvStatus!=null){
            tvStatus.setText("语音转换中");
        }
    }

    public void audioComplete(){
        ivLoading.setVisibility(GONE);
        if(tvStatus!=null){
            tvStatus.setText("继续说话");
        }
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    public interface TakingCallback {
        void onPressStartTalk();

        void onPressStopTalk();

        void onSend(String inputContent);
    }

    public void setCallback(TakingCallback callback) {
        this.callback = callback;
    }
}
