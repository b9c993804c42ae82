/*
 * A GridViewPager that stops claiming a touch gesture once it has moved vertically past the system
 * touch slop, and leaves the rest of that gesture to its child views. isIntercepting carries that
 * decision across the events of one gesture, and lastTouchY holds where the gesture began.
 * touchSlop is read once, in every constructor.
 */
package com.caldevo.ui.main;

import android.content.Context;
import android.support.wearable.view.GridViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class OneRowGridViewPager extends GridViewPager {

    private boolean isIntercepting;
    private float lastTouchY;
    private float touchSlop;

    public OneRowGridViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initTouchSlop();
    }

    public OneRowGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initTouchSlop();
    }

    public OneRowGridViewPager(Context context) {
        super(context);
        this.initTouchSlop();
    }

    private final void initTouchSlop() {
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With no adapter, every event goes straight to the base class.
        if (this.getAdapter() != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                this.lastTouchY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // once a vertical drag passes the touch slop, the rest of the gesture is left to the children
                if (!this.isIntercepting && Math.abs(this.lastTouchY - event.getY()) <= this.touchSlop) {
                    this.isIntercepting = false;
                } else {
                    // For example, with a slop of 8 px and a down at y 100, a move to 105 still
                    // goes to the base class. A move to 110 returns false here, and so does every
                    // later move until an up or cancel resets the flag.
                    this.isIntercepting = true;
                    return false;
                }
            } else {
                // Up, cancel and every other action end the gesture, so the next gesture starts
                // unflagged.
                this.isIntercepting = false;
            }
        }

        this.isIntercepting = false;
        return super.onInterceptTouchEvent(event);
    }
}
