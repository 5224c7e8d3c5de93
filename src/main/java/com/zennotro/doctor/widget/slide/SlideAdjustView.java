/*
 * Bottom panel with six sliders for image adjustment: gamma, contrast, light and the red, green
 * and blue channels. initData loads a SlideAdjustBean into the bars and labels and keeps that
 * bean. When the user releases a bar, the new value is reported to ClickCallback under a key
 * naming the setting and then written into the same bean. Labels follow every progress change, the
 * reset button only forwards to the callback, and show and hide slide the panel in and out.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideAdjustBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;

//说明：图像调节弹窗
public class SlideAdjustView extends LinearLayout {

    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    private SeekBar seekBar1, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6;
    /**
     * Assigned by initData(SlideDetailBean, ...); until then, bar releases and reset taps report
     * nothing.
     */
    private ClickCallback callback;
    /**
     * This is the object passed to initData, not a copy, so the writes on release change the
     * caller's bean, such as the SlideDetailBean's imageAdjustment.
     */
    private SlideAdjustBean slideAdjustBean;

    public SlideAdjustView(Context context) {
        super(context);
        initView();
    }

    public SlideAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_slide_adjust, this, true);
        TextView tvReset = view.findViewById(R.id.tv_reset);
        // Reset only notifies the callback; the bars keep their positions until initData is called
        // again with new values.
        tvReset.setOnClickListener(view1 -> {
            reset();
        });

        seekBar1 = view.findViewById(R.id.seekbar1);
        seekBar2 = view.findViewById(R.id.seekbar2);
        seekBar3 = view.findViewById(R.id.seekbar3);
        seekBar4 = view.findViewById(R.id.seekbar4);
        seekBar5 = view.findViewById(R.id.seekbar5);
        seekBar6 = view.findViewById(R.id.seekbar6);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        tv5 = view.findViewById(R.id.tv5);
        tv6 = view.findViewById(R.id.tv6);

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Gamma is shown as progress divided by 100, so progress 150 shows "1.5"; the
                // other five bars show the raw progress with a percent sign.
                tv1.setText(i / 100.0 + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is reported only when the finger lifts, so a drag sends one value
                // rather than one per step. The listener runs before the bean is written, so it
                // still sees the previous value there. The bean is assigned only by initData with
                // a non-null argument, so the write is skipped until then.
                doCallback("gamma", seekBar.getProgress());
                if (slideAdjustBean != null) slideAdjustBean.gamma = seekBar.getProgress();
            }
        });
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv2.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The key string is the only thing that tells the callback which bar moved.
                doCallback("contrast", seekBar.getProgress());
                if (slideAdjustBean != null) slideAdjustBean.contrast = seekBar.getProgress();
            }
        });
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv3.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                doCallback("light", seekBar.getProgress());
                if (slideAdjustBean != null) slideAdjustBean.light = seekBar.getProgress();
            }
        });
        seekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv4.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                doCallback("rgbR", seekBar.getProgress());
                if (slideAdjustBean != null) slideAdjustBean.rgbR = seekBar.getProgress();
            }
        });
        seekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv5.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                doCallback("rgbG", seekBar.getProgress());
                if (slideAdjustBean != null) slideAdjustBean.rgbG = seekBar.getProgress();
            }
        });
        seekBar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv6.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                doCallback("rgbB", seekBar.getProgress());
                if (slideAdjustBean != null) slideAdjustBean.rgbB = seekBar.getProgress();
            }
        });
    }

    public void show() {
        // This guard stops a repeated show from replaying the slide-in animation; an INVISIBLE
        // panel also passes it and animates in.
        if (getVisibility() == VISIBLE) {
            return;
        }
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Only GONE counts as hidden here, so hiding an INVISIBLE panel still plays the slide-out.
        if (getVisibility() == GONE) {
            return;
        }
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom));
        setVisibility(GONE);
    }

    /**
     * With no callback set, the value is dropped silently.
     */
    private void doCallback(String type, Integer finalProgress) {
        if (callback != null) {
            callback.onCallback(type, finalProgress);
        }
    }

    private void reset() {
        if (callback != null) {
            callback.onReset();
        }
    }

    public interface ClickCallback {
        void onCallback(String type, Integer progress);

        void onReset();

        void onDismiss();
    }

    public void initData(SlideDetailBean bean, ClickCallback backCallback) {
        // The callback is stored before the null check, so a null bean still wires up the callback
        // but leaves the bars, labels and kept bean as they were.
        this.callback = backCallback;
        if (bean == null) {
            return;
        }
        // A null imageAdjustment is ignored by the overload, which again keeps the previous
        // values.
        initData(bean.imageAdjustment);
    }

    public void initData(SlideAdjustBean slideAdjustBean) {
        if (slideAdjustBean == null) {
            return;
        }
        this.slideAdjustBean = slideAdjustBean;

        // setProgress fires onProgressChanged when the value changes but never
        // onStopTrackingTouch, so loading values updates labels without reporting them back to the
        // callback.
        seekBar1.setProgress(slideAdjustBean.getGamma());
        seekBar2.setProgress(slideAdjustBean.getContrast());
        seekBar3.setProgress(slideAdjustBean.getLight());
        seekBar4.setProgress(slideAdjustBean.getRgbR());
        seekBar5.setProgress(slideAdjustBean.getRgbG());
        seekBar6.setProgress(slideAdjustBean.getRgbB());

        // Labels are also set directly, because setProgress with a bar's current value fires no
        // change event and would leave the label unrefreshed.
        tv1.setText(slideAdjustBean.getGamma() / 100.0 + "");
        tv2.setText(slideAdjustBean.getContrast() + "%");
        tv3.setText(slideAdjustBean.getLight() + "%");
        tv4.setText(slideAdjustBean.getRgbR() + "%");
        tv5.setText(slideAdjustBean.getRgbG() + "%");
        tv6.setText(slideAdjustBean.getRgbB() + "%");
    }

}
