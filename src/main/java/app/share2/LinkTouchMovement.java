/*
 * Routes taps on ClickableSpan text so that a link fires only when the finger lifts over a link
 * less than 500 ms after it went down on one. A press on a link selects that span's text and
 * stamps the time, and the matching release compares against that stamp. Touches that miss every
 * link clear the selection and go to LinkMovementMethod.
 */
package app.share2;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovement extends LinkMovementMethod {
    /**
     * Created lazily by getInstance and shared by every caller, so mPreviousClickTime is shared
     * too.
     */
    private static LinkTouchMovement sInstance;
    /**
     * Wall-clock time of the last ACTION_DOWN that landed on a link; ACTION_UP reads it to reject
     * presses held 500 ms or longer.
     */
    private long mPreviousClickTime;

    public static LinkTouchMovement getInstance() {
        if (sInstance == null) {
            sInstance = new LinkTouchMovement();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll, e.g. x=120 with left padding 20 and scrollX 40 gives x=140.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans covering the touched character offset; only the first one found is acted on.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: down at 1000 ms and up at 1300 ms gives 300 < 500, so the link
                    // fires; up at 1600 ms gives 600 and nothing happens.
                    if (System.currentTimeMillis() - mPreviousClickTime < 500) {
                        link[0].onClick(widget);
                    }
                } else {
                    if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    mPreviousClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                // A touch away from any link clears the selection, then falls through to the
                // default handling below.
                Selection.removeSelection(buffer);
            }
        }
        // Other actions such as MOVE and CANCEL, and misses, get LinkMovementMethod's default
        // behavior.
        return super.onTouchEvent(widget, buffer, event);
    }
}
