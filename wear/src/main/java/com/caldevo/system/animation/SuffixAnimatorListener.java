/*
 * On each animation frame, writes the animator's current value as text, with a fixed suffix
 * appended, into one TextView, so the shown number and its suffix change together.
 */
package com.caldevo.system.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class SuffixAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TextView textView;
    final String suffix;

    public SuffixAnimatorListener(TextView textView, String suffix) {
        this.textView = textView;
        this.suffix = suffix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        this.textView.setText(it.getAnimatedValue().toString() + this.suffix);
    }
}
