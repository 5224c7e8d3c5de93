/*
 * Draws the scanning frame: a white square outline centered horizontally, with the tip text lines
 * centered below it, strokes and text scaled by screen density. The frame is recomputed on every
 * draw from the current view size, and setTipText triggers a redraw.
 */
package com.zennotro.doctor.commons.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

/**
 * 扫描框：居中的方框，框下方显示提示文案
 */
public class ScanBoxView extends View {

    private String mTipText = "将二维码放入框内，即可自动扫描";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFramingRect = new Rect();

    public ScanBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setColor(Color.WHITE);
        mTipPaint.setColor(Color.WHITE);
        mTipPaint.setTextSize(14 * density);
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Side is two thirds of the shorter edge; e.g. 1080x1920 px gives size 720, left
        // (1080-720)/2 = 180, top (1920-720)/3 = 400, leaving more room below the frame than above
        // for the tip.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 3;
        mFramingRect.set(left, top, left + size, top + size);
        canvas.drawRect(mFramingRect, mPaint);
        if (mTipText != null) {
            // 提示文案可含换行（如"环境过暗"的提示），逐行居中画在框下方
            float y = mFramingRect.bottom + mTipPaint.getTextSize() * 2;
            for (String line : mTipText.split("\n")) {
                float x = (getWidth() - mTipPaint.measureText(line)) / 2;
                canvas.drawText(line, x, y, mTipPaint);
                y += mTipPaint.getTextSize() * 1.5f;
            }
        }
    }
}
