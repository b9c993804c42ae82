/*
 * A plain rectangle in the given paint, sized by its layout weight.
 */
package zenlarex.com.caldevo.system.ui.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The water below the wave, filled with the wave's paint.
 */
public class WaveFillView extends View {
    /**
     * Set by the caller; a fresh Paint draws opaque black.
     */
    public Paint paint = new Paint();
    public Path path = new Path();

    public WaveFillView(Context context) {
        super(context);
        // Height 0 with weight 1 takes all the height left over in a vertical LinearLayout.
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
