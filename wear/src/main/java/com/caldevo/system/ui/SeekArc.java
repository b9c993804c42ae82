/*
 * Draws a 270-degree slider and turns touches into a progress of 0 to 100. setProgress is the one
 * path that stores, clamps and announces progress: touch handling and refresh both go through it,
 * and onDraw derives the progress arc and the thumb position from the stored value alone. The
 * listener gets start, change and stop calls in touch order, and onTouchEvent calls its start and
 * stop methods without a null check, so a listener is set before the view receives touches.
 */
package com.caldevo.system.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenlarex.R;

/**
 * Round slider: a track arc open at the bottom, the progress arc over it and a thumb at its end.
 * Progress runs 0..100 and follows the angle of a touch on the arc.
 */
public final class SeekArc extends View {
    /**
     * Angles follow Canvas: 0 degrees points right and angles grow clockwise because y grows
     * downward. So 135 is the lower left and 135 + 270 = 405, that is 45, the lower right, which
     * leaves a 90-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private Drawable thumb;
    private int progress;
    private OnSeekArcChangeListener listener;

    public interface OnSeekArcChangeListener {
        void onProgressChanged(int progress);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels converted to pixels, for example 12 px at density 2.
        float width = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.DKGRAY);
        // Copies the style and stroke width from the track paint; only the colour set next
        // differs.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.rgb(0x29, 0xB6, 0xF6));
        thumb = context.getDrawable(R.drawable.btn_slider);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the arc to the given progress, held to 0..100, and tells the listener.
     */
    public void setProgress(int progress) {
        // For example, 130 stores 100 and -5 stores 0. The listener is called even when the value
        // did not change, which refresh relies on.
        this.progress = Math.max(0, Math.min(100, progress));
        if (listener != null) {
            listener.onProgressChanged(this.progress);
        }
        invalidate();
    }

    /**
     * Tells the listener the current progress again, e.g. after the units changed.
     */
    public void refresh() {
        setProgress(progress);
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int half = thumb.getIntrinsicWidth() / 2;
        // The arc is inset by half the thumb width on every side, so the thumb, centred on the arc
        // line, stays inside the view.
        arcBounds.set(half, half, getWidth() - half, getHeight() - half);
        float sweep = SWEEP_ANGLE * progress / 100f;
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(arcBounds, START_ANGLE, sweep, false, progressPaint);
        // At progress 50 the sweep is 135, so the end angle is 270 degrees. cos 270 = 0 and sin
        // 270 = -1 then put the thumb at the top centre of the arc.
        double angle = Math.toRadians(START_ANGLE + sweep);
        int x = (int) (arcBounds.centerX() + arcBounds.width() / 2 * Math.cos(angle));
        int y = (int) (arcBounds.centerY() + arcBounds.height() / 2 * Math.sin(angle));
        thumb.setBounds(x - half, y - half, x + half, y + half);
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onStartTrackingTouch();
                // fall through: the touch point already sets the progress
            case MotionEvent.ACTION_MOVE:
                // atan2 measures from the view centre, which is also the arc's centre, in the same
                // clockwise convention as drawArc, and gives -180 to 180 degrees.
                double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
                // Adding 720 keeps the dividend positive before the modulo, so fromStart is 0 to
                // 360 measured from the arc's start. Example: a touch straight above the centre
                // gives -90, then (-90 - 135 + 720) % 360 = 135, and 135 * 100 / 270 = 50.
                double fromStart = (angle - START_ANGLE + 720) % 360;
                // Touches in the bottom gap give more than 270 and leave the progress unchanged,
                // yet the event is still consumed.
                if (fromStart <= SWEEP_ANGLE) {
                    setProgress((int) Math.round(fromStart * 100 / SWEEP_ANGLE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onStopTrackingTouch();
                return true;
            default:
                return true;
        }
    }
}
