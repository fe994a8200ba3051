/*
 * Draws an ImageSpan's drawable vertically centered on the midpoint between the line's ascent and
 * descent.
 */
package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(final Drawable d) {
        super(d);
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int
            end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        final Drawable d = getDrawable();
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: y=50, ascent=-40 and descent=10 give a midpoint of (60+10)/2=35; for a drawable
        // with bottom 20, transY is 25, so the drawable spans 25 to 45.
        final int transY = ((y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2);

        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
