/*
 * A bottom panel that adjusts a slide image's magnification and rotation, with a zoom tab of
 * preset and halve/double buttons and a rotation tab with a seekbar. The isShowZoom flag chooses
 * which tab show() and the tab buttons display. The zoom, rotation and rate fields hold the
 * panel's state. Changes go out through doCallback as "zoomTo" or "rotationTo" messages carrying a
 * key and a value. initData(SlideDetailBean, ClickCallback) installs the listener and the zoom
 * cap, and loads the starting rotation; with no listener set, every event is dropped.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideAdjustBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;

public class SlideZoomView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout rlRotation;
    private LinearLayout llZoom;
    private TextView tvZoom, tvRotation, tvReset;
    private TextView tvProgress;
    /**
     * The tv_zoom and tv_rotation clicks flip this flag. show() reads it, so reopening the panel
     * restores the last tab.
     */
    private boolean isShowZoom = true;// 是否展示放大率的View
    private ImageView ivZoomConfirm;//旋转确认按钮

    private TextView tv_1,tv_2,tv_4,tv_10,tv_20,tv_minus,tv_add;//放大率
    private SeekBar seekBar;//旋转

    /**
     * Current magnification. The minus button halves it down to a floor of 0.1. The plus button
     * doubles it up to rate*2 when rate is positive.
     */
    private double zoom = 1.0;
    /**
     * The committed rotation. The confirm button sends this value, not the live seekbar position.
     */
    private int rotation = 0;
    /**
     * Null, zero or negative means the plus button has no upper limit.
     */
    private Integer rate;

    public SlideZoomView(Context context) {
        super(context);
        initView();
    }

    public SlideZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view, so each lookup below searches the
        // inflated layout.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_slide_zoom, this, true);

        tvReset = v.findViewById(R.id.tv_reset);
        // The reset button only forwards to the listener's onReset. The zoom tab disables it and
        // uses it as a label for the current zoom.
        tvReset.setOnClickListener(v1 -> reset());

        llZoom = v.findViewById(R.id.ll_zoom);
        rlRotation =  v.findViewById(R.id.rl_rotation);
        tvZoom =  v.findViewById(R.id.tv_zoom);
        tvRotation = v.findViewById(R.id.tv_rotation);
        tvZoom.setOnClickListener(this);
        tvRotation.setOnClickListener(this);

        v.findViewById(R.id.iv_zoom_close).setOnClickListener(this);
        ivZoomConfirm = v.findViewById(R.id.iv_zoom_confirm);
        ivZoomConfirm.setOnClickListener(this);

        tv_minus = v.findViewById(R.id.tv_minus);
        tv_add = v.findViewById(R.id.tv_add);
        tv_minus.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        tv_1 = v.findViewById(R.id.tv_1);
        tv_1.setOnClickListener(this);
        tv_2 = v.findViewById(R.id.tv_2);
        tv_2.setOnClickListener(this);
        tv_4 = v.findViewById(R.id.tv_4);
        tv_4.setOnClickListener(this);
        tv_10 = v.findViewById(R.id.tv_10);
        tv_10.setOnClickListener(this);
        tv_20 = v.findViewById(R.id.tv_20);
        tv_20.setOnClickListener(this);

        tvProgress = v.findViewById(R.id.tv_progress);
        seekBar = v.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic setProgress calls also update the label and
                // emit a non-final "rotationTo".
                tvProgress.setText(progress+"");
                if(callback!=null){
                    doCallback("rotationTo", "rotation",progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The rotation field is committed when a touch drag ends or initData loads a value. Live drag values go
                // out with isResultCallback false, and the confirm button resends this stored
                // value.
                rotation = seekBar.getProgress();
            }
        });
    }

    /**
     * The tab UI is reapplied on every call, even when already visible. Only the slide-in
     * animation is skipped in that case. In zoom mode the label shows the double as text, e.g.
     * 2.0.
     */
    public void show(){
        if(isShowZoom){
            tvReset.setText(zoom+"");
            tvReset.setEnabled(false);

            llZoom.setVisibility(VISIBLE);
            rlRotation.setVisibility(GONE);
            ivZoomConfirm.setVisibility(GONE);
            tvZoom.setTextColor(getContext().getColor(R.color.color_theme));
            tvRotation.setTextColor(getContext().getColor(R.color.color_333333));
        }else{
            tvReset.setText("重置");
            tvReset.setEnabled(true);

            llZoom.setVisibility(GONE);
            rlRotation.setVisibility(VISIBLE);
            ivZoomConfirm.setVisibility(VISIBLE);
            tvZoom.setTextColor(getContext().getColor(R.color.color_333333));
            tvRotation.setTextColor(getContext().getColor(R.color.color_theme));
        }

        if(getVisibility() == VISIBLE){
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        startAnimation(animation);
        setVisibility(VISIBLE);
    }

    /**
     * Only GONE counts as hidden, so a VISIBLE or INVISIBLE view plays the slide-out animation
     * before becoming GONE.
     */
    public void hide(){
        if(getVisibility() == GONE){
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        startAnimation(animation);
        setVisibility(GONE);
    }
    /**
     * Resets all five preset buttons to the unselected style, then highlights tvCheck. Null leaves
     * none highlighted, as for non-preset zooms like 0.5.
     */
    private void initZoomView(TextView tvCheck){
        tv_1.setBackgroundResource(R.drawable.bg_e5e5e8_corners30);
        tv_2.setBackgroundResource(R.drawable.bg_e5e5e8_corners30);
        tv_4.setBackgroundResource(R.drawable.bg_e5e5e8_corners30);
        tv_10.setBackgroundResource(R.drawable.bg_e5e5e8_corners30);
        tv_20.setBackgroundResource(R.drawable.bg_e5e5e8_corners30);
        tv_1.setTextColor(getContext().getColor(R.color.color_333333));
        tv_2.setTextColor(getContext().getColor(R.color.color_333333));
        tv_4.setTextColor(getContext().getColor(R.color.color_333333));
        tv_10.setTextColor(getContext().getColor(R.color.color_333333));
        tv_20.setTextColor(getContext().getColor(R.color.color_333333));
        if(tvCheck != null){
            tvCheck.setBackgroundResource(R.drawable.bg_theme_corners100);
            tvCheck.setTextColor(getContext().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The panel is hidden before onDismiss runs, so the listener sees it already GONE.
            case R.id.iv_zoom_close:
                hide();
                if(callback!=null){
                    callback.onDismiss();
                }
                break;
            // Sends the stored rotation with isResultCallback true. Live drags are only sent as
            // non-final values.
            case R.id.iv_zoom_confirm:
                if(callback!=null){
                    doCallback("rotationTo", "rotation",rotation, true);
                }
                break;
            case R.id.tv_1:
                // Each preset stores the value and refreshes the label through initZoom before
                // notifying the listener.
                zoom = 1;
                initZoom(zoom);
                doCallback("zoomTo", "zoom",zoom);
                initZoomView(tv_1);
                break;
            case R.id.tv_2:
                zoom = 2;
                initZoom(zoom);
                doCallback("zoomTo", "zoom",zoom);
                initZoomView(tv_2);
                break;
            case R.id.tv_4:
                zoom = 4;
                initZoom(zoom);
                doCallback("zoomTo", "zoom",zoom);
                initZoomView(tv_4);
                break;
            case R.id.tv_10:
                zoom = 10;
                initZoom(zoom);
                doCallback("zoomTo", "zoom",zoom);
                initZoomView(tv_10);
                break;
            case R.id.tv_20:
                zoom = 20;
                initZoom(zoom);
                doCallback("zoomTo", "zoom",zoom);
                initZoomView(tv_20);
                break;
            case R.id.tv_minus:
                // Halving from 1 gives 0.5, 0.25, 0.125, then 0.0625, which is raised to 0.1.
                zoom = zoom / 2;
                if (zoom < 0.1) {
                    zoom = 0.1;//防止缩放值太小
                }
                initZoom(zoom);
                doCallback("zoomTo", "zoom",zoom);
                break;
            case R.id.tv_add:
                zoom = zoom * 2;
                // With rate 10 the cap is 20: doubling 16 gives 32, which is cut to 20. The int
                // product widens to double.
                if(rate!=null && rate>0 && zoom>rate*2){
                    zoom = rate*2;
                }
                initZoom(zoom);
                doCallback("zoomTo", "zoom",zoom);
                break;
            case R.id.tv_zoom:
                if(isShowZoom){
                    // Clicking the already active tab does nothing.
                    return;
                }
                tvReset.setText(zoom+"");
                tvReset.setEnabled(false);
                isShowZoom = true;
                tvZoom.setTextColor(getContext().getColor(R.color.color_theme));
                tvRotation.setTextColor(getContext().getColor(R.color.color_333333));
                llZoom.setVisibility(VISIBLE);
                rlRotation.setVisibility(GONE);
                ivZoomConfirm.setVisibility(GONE);
                break;
            case R.id.tv_rotation:
                if(!isShowZoom){
                    return;
                }
                tvReset.setText("重置");
                tvReset.setEnabled(true);
                isShowZoom = false;
                tvZoom.setTextColor(getContext().getColor(R.color.color_333333));
                tvRotation.setTextColor(getContext().getColor(R.color.color_theme));
                llZoom.setVisibility(GONE);
                rlRotation.setVisibility(VISIBLE);
                ivZoomConfirm.setVisibility(VISIBLE);
                break;
        }
    }

    private ClickCallback callback;

    public interface ClickCallback {
        void onCallback(String protocol, String k, Object v, boolean isResultCallback);
        void onReset();
        void onDismiss();
    }
    private void doCallback(String protocol, String k, Object v) {
        doCallback(protocol, k, v, false);
    }
    private void doCallback(String protocol, String k, Object v, boolean isResultCallback) {
        if (callback != null) {
            callback.onCallback(protocol, k, v, isResultCallback);
        }
    }
    private void reset(){
        if(callback!=null){
            callback.onReset();
        }
    }
    /**
     * Preset matching uses exact double equality. 0.5 doubled is exactly 1.0, so tv_1 lights up
     * again, but a clamped value such as 0.1 or a capped 12 matches no preset.
     */
    public void initZoom(double zoom){
        this.zoom = zoom;
        tvReset.setText(zoom+"");
        if (zoom == 1) {
            initZoomView(tv_1);
        } else if (zoom == 2) {
            initZoomView(tv_2);
        } else if (zoom == 4) {
            initZoomView(tv_4);
        } else if (zoom == 10) {
            initZoomView(tv_10);
        } else if (zoom == 20) {
            initZoomView(tv_20);
        }else{
            initZoomView(null);
        }
    }

    /**
     * A null bean leaves the seekbar as it is. setProgress triggers onProgressChanged, which sends
     * "rotationTo" with isResultCallback false. It also updates the rotation field.
     */
    public void initData(SlideAdjustBean bean) {
        if (bean == null) {
            return;
        }
        rotation = bean.getRotation();
        seekBar.setProgress(bean.getRotation());
        // SeekBar skips onProgressChanged when the progress is unchanged, so the label is set here
        // directly.
        tvProgress.setText(""+bean.getRotation());
    }

    /**
     * The callback is stored before the null check, so a null bean still installs the listener but
     * keeps the earlier rate and rotation.
     */
    public void initData(SlideDetailBean bean, ClickCallback callback) {
        this.callback = callback;
        if (bean == null) {
            return;
        }
        rate = bean.rate;
        // imageAdjustment may be null, in which case the seekbar keeps its position.
        initData(bean.imageAdjustment);
    }
}
