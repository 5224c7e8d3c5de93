/*
 * Draws an on/off switch as a rounded track with a white knob. A click toggles isChecked, redraws,
 * and reports the new state to the listener. setChecked changes the state and redraws without
 * reporting, so code can set a state without firing the listener. onDraw reads isChecked for both
 * the track colour and the knob side.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: a tap flips it and tells the listener; setChecked only sets the state.
 */
public class SwitchButton extends View {

    private boolean isChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor = Color.parseColor("#2B7CFF");
    private final int offColor = Color.parseColor("#DDDDDD");

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the view clickable so taps reach the click listener below.
        setClickable(true);
        setOnClickListener(v -> {
            isChecked = !isChecked;
            invalidate();
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(isChecked);
            }
        });
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
        invalidate();
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public void setmOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 46 x 26 dp unless the spec imposes one; at density 3 that is 138 x
        // 78 px.
        int width = resolveSize((int) (46 * density), widthMeasureSpec);
        int height = resolveSize((int) (26 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height gives fully round ends.
        float radius = h / 2;
        paint.setColor(isChecked ? onColor : offColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The knob is inset by h/13. At 138 x 78 px: radius 39, gap 6, knob radius 33, centred at
        // x 39 when off and 138 - 39 = 99 when on.
        float gap = h / 13;
        float cx = isChecked ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - gap, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
