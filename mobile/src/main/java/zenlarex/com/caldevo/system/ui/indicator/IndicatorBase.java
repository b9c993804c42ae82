/*
 * Subclasses supply the item count and the current position. updateSelectedPosition reads the
 * position and calls updateViews. updateViews adds or removes dots until their number matches the
 * count, then sets each dot's alpha.
 */
package zenlarex.com.caldevo.system.ui.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per item; the selected one is drawn opaque, the others faded.
 */
public abstract class IndicatorBase extends LinearLayout {
    /**
     * At -1 no dot is selected, so all stay faded until the first update; a position outside the
     * dots has the same effect.
     */
    protected int selectedPosition = -1;

    public IndicatorBase(Context context) {
        super(context);
    }

    public IndicatorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected abstract int getItemCount();

    protected abstract int getCurrentPosition();

    protected void updateSelectedPosition() {
        selectedPosition = getCurrentPosition();
        updateViews();
    }

    protected void updateViews() {
        // 8dp in pixels, used for the dot's width, its height and its margins.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // Math.max with 0 makes a negative count remove every dot.
        while (getChildCount() > Math.max(getItemCount(), 0)) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < getItemCount()) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF1E88E5);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot on each side puts the dot centres 16dp apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == selectedPosition ? 1f : 0.3f);
        }
    }
}
