/*
 * Each onDraw traces the curve into path, fills the area under it, advances phase and asks for the
 * next frame. The wave therefore keeps moving for as long as the view is drawn.
 */
package zenlarex.com.caldevo.system.ui.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The water's surface: a sine wave waveHeight high, amplitude a share of the width, moving by
 * speed each frame; shifted down by waveShift. Full water draws no wave.
 */
public class WaveDrawView extends View {
    public float speed;
    public int waveHeight;
    public float amplitude;
    public float waveShift;
    public Paint paint = new Paint();
    public Path path = new Path();
    public boolean isFull;
    private float phase;

    public WaveDrawView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isFull) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            return;
        }
        float width = getWidth();
        path.reset();
        path.moveTo(0, getHeight());
        for (int x = 0; x <= width; x += 4) {
            // One full period spans the width; Math.max keeps a zero width from dividing by zero.
            double angle = 2 * Math.PI * x / Math.max(width, 1) + phase;
            // Width 400 and amplitude 0.1 swing the curve 10px to either side of waveShift plus
            // half of waveHeight.
            path.lineTo(x, (float) (waveShift + Math.sin(angle) * amplitude * width / 4 + waveHeight / 2f));
        }
        path.lineTo(width, getHeight());
        path.close();
        canvas.drawPath(path, paint);
        // Phase grows by speed/10 radians per drawn frame.
        phase += speed / 10;
        postInvalidateOnAnimation();
    }
}
