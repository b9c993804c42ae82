/*
 * Shows a fill level as water: a vertical layout stacks a wave strip above a fill view, and both
 * draw with one shared paint and path. The level is a progress from 0 to 100 that becomes a top
 * margin pushing the wave strip down the view. Style attributes pick levels for speed, wave height
 * and amplitude, mapped to drawing values once in the constructor. setProgress moves the level at
 * once, while animateToProgress steps it through setProgress with value animators, optionally
 * dipping first; only progress is kept across a saved instance state.
 */
package zenlarex.com.caldevo.system.ui.water;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.zenlarex.R;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends LinearLayout {
    /**
     * Pixels from the top of this view down to the wave strip, derived from height and progress.
     */
    private int waterTopOffset;
    private final int initialOffset = 0;
    private final int bottomMargin = 8;
    private int progress;
    private int waveCount;
    private int waveSpeed;
    private int waveAmplitude;
    private WaveDrawView waveDrawable;
    private WaveFillView fillWave;
    private AnimatorSet waveAnimator = new AnimatorSet();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        setLayerType(LAYER_TYPE_HARDWARE, null);

        TypedArray att = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.WaveView,
                R.attr.waveViewStyle, 0);

        // The defaults are progress 0, wave count level 2, speed level 1 and amplitude level 2.
        this.progress = att.getInt(R.styleable.WaveView_waveProgress, 0);
        this.waveCount = att.getInt(R.styleable.WaveView_waveCount, 2);
        this.waveSpeed = att.getInt(R.styleable.WaveView_waveSpeed, 1);
        this.waveAmplitude = att.getInt(R.styleable.WaveView_waveAmplitude, 2);
        att.recycle();

        waveDrawable = new WaveDrawView(context);
        // Each level goes through a switch below; a level outside 1 to 3 yields 0.
        waveDrawable.speed = getSpeedFromInt(waveSpeed);
        waveDrawable.waveHeight = getWaveCountFromInt(waveCount);
        waveDrawable.amplitude = getAmplitudeFromInt(waveAmplitude);
        // The shift is 40% of the wave height: level 2 gives 8 × 0.4 = 3.2.
        waveDrawable.waveShift = waveDrawable.waveHeight * 0.4f;
        // The strip is twice the wave height tall, 16 pixels at level 2.
        ViewGroup.LayoutParams lay = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, waveDrawable.waveHeight * 2);
        waveDrawable.setLayoutParams(lay);
        fillWave = new WaveFillView(context);
        // Sharing the same paint and path objects means the gradient set in onLayout applies to
        // both views.
        fillWave.paint = waveDrawable.paint;
        fillWave.path = waveDrawable.path;

        addView(waveDrawable);
        addView(fillWave);

        // This runs before the first layout, when getHeight() is 0, so the initial margin is 0.
        setProgress(progress);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The gradient spans from 0 to the bottom edge b passed to onLayout and is rebuilt on
        // every layout pass.
        waveDrawable.paint.setShader(new LinearGradient(0, 0, 0, b, Color.parseColor("#8cd2f4"),
                Color.parseColor("#0079ff"), Shader.TileMode.CLAMP));
        waveDrawable.paint.setStyle(Paint.Style.FILL);
        waveDrawable.paint.setAntiAlias(true);
    }

    public final void updateWaveMargin() {
        // The margin is the unfilled share of the height: height 400 at progress 25 gives 400 ×
        // 0.75 = 300.
        waterTopOffset = (int) ((getHeight() + initialOffset) * (1 - (float) progress / 100));

        ViewGroup.LayoutParams params = waveDrawable.getLayoutParams();
        // At 100 or more the strip is flagged full and its margin drops to 0.
        this.waveDrawable.isFull = progress >= 100;
        if (params != null) {
            ((LinearLayout.LayoutParams) params).topMargin = progress < 100 ? waterTopOffset : 0;
        }
        // Setting the params again makes the layout pick up the changed margin.
        waveDrawable.setLayoutParams(params);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        WaveViewState ss = new WaveViewState(superState);
        ss.progress = this.progress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state built by onSaveInstanceState.
        WaveViewState ss = (WaveViewState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        setProgress(ss.progress);
    }

    public void setProgress(int progress) {
        // Only values above 100 are clamped.
        if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        updateWaveMargin();
    }

    /**
     * The level in percent, risen to with no sag when animated.
     */
    public final void setLevel(int level, boolean animate) {
        if (animate) {
            animateToProgress(level, false);
        } else {
            setProgress(level);
        }
    }

    public final void animateToProgress(int targetProgress, boolean sag) {
        // A call made while an animation runs is dropped, not queued, so the level ends at the
        // earlier target.
        if (waveAnimator.isRunning()) {
            return;
        }
        waveAnimator.cancel();
        // A fresh set is built on each call, since its child animators are replaced.
        waveAnimator = new AnimatorSet();

        Log.d("WaveView", "currentProgress = " + progress + ", targetProgress = " + targetProgress + ", sag = " + sag);
        // A sag still animates when already at the target, dipping and rising back.
        if (progress == targetProgress && !sag) {
            return;
        }
        List<Animator> animationsToPlay = new ArrayList<>();
        ValueAnimator animator;

        int currentProgress = progress;

        // Each step lasts 550 ms, or 800 ms with a sag, so a sagging animation takes 1600 ms in
        // all.
        long durationVal = !sag ? 550 : 800;

        if (sag) {
            // A sag dips 8 below the target, to 0 at least, and then rises to it: target 60 runs
            // current → 52 → 60.
            currentProgress = Math.max(targetProgress - 8, 0);
            animator = ValueAnimator.ofInt(progress, currentProgress);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                    Log.d("WaveViewSag", "currentProgress = " + valueAnimator.getAnimatedValue().toString());
                    // The boxed animated value is turned back into an int through its string form
                    // and applied as progress, so every frame recomputes the margin.
                    setProgress(Integer.parseInt(valueAnimator.getAnimatedValue().toString()));
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(durationVal);
            animationsToPlay.add(animator);
        }


        // Without a sag, currentProgress is still the starting progress, so this single step runs
        // straight from it to the target.
        animator = ValueAnimator.ofInt(currentProgress, targetProgress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                Log.d("WaveViewNotSag", "currentProgress = " + valueAnimator.getAnimatedValue().toString());
                setProgress(Integer.parseInt(valueAnimator.getAnimatedValue().toString()));
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(durationVal);

        animationsToPlay.add(animator);

        // The dip plays first, then the rise from its end.
        waveAnimator.playSequentially(animationsToPlay);
        waveAnimator.start();
    }

    /**
     * Carries progress alongside the parent state; the parcel constructor reads the int in the
     * same order writeToParcel writes it, after the super state.
     */
    static final class WaveViewState extends BaseSavedState {
        int progress;

        WaveViewState(Parcelable superState) {
            super(superState);
        }

        private WaveViewState(Parcel in) {
            super(in);
            this.progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.progress);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<WaveViewState> CREATOR
                = new Parcelable.Creator<WaveViewState>() {
            public WaveViewState createFromParcel(Parcel in) {
                return new WaveViewState(in);
            }

            public WaveViewState[] newArray(int size) {
                return new WaveViewState[size];
            }
        };
    }

    /**
     * Higher levels give slower values: 1 → 1.5, 2 → 1, 3 → 0.5; any other level returns 0.
     */
    private float getSpeedFromInt(int level) {
        switch (level) {
            case 1:
                return 1.5f;
            case 2:
                return 1f;
            case 3:
                return 0.5f;
        }

        return 0;
    }

    /**
     * The result becomes the wave height, not a count: 1 → 16, 2 → 8, 3 → 5; other levels return
     * 0.
     */
    private int getWaveCountFromInt(int level) {

        switch (level) {
            case 1:
                return 16;
            case 2:
                return 8;
            case 3:
                return 5;
        }

        return 0;
    }

    /**
     * Higher levels give smaller amplitudes, from 0.13 down to 0.05; other levels return 0.
     */
    private float getAmplitudeFromInt(int level) {

        switch (level) {
            case 1:
                return 0.13f;
            case 2:
                return 0.09f;
            case 3:
                return 0.05f;
        }

        return 0;
    }
}
