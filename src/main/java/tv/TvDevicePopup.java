/*
 * Builds its layout in code: a white vertical panel with a title and a no-device message, full
 * screen width and as tall as its content. The Builder makes a fresh popup on every showAt and
 * pins it to the bottom of the parent's window.
 */
package tv;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callback.VideoPlayerListener;

/**
 * Bottom popup for casting the video to a TV. This build carries no screen-casting SDK, so no
 * device can be found: the popup says so and closes on a tap.
 */
public class TvDevicePopup extends PopupWindow {

    private TvDevicePopup(Context context) {
        super(context);
        // 24 dp in pixels for this screen; at density 3 that is 72 px, used as the panel padding
        // and the message's vertical padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("选择投屏设备");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView empty = new TextView(context);
        empty.setText("未发现可投屏的设备");
        empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, padding, 0, padding);
        content.addView(empty);

        // A tap anywhere on the panel closes the popup.
        content.setOnClickListener(v -> dismiss());
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches on, so the back key or a tap outside the panel also
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public static class Builder {
        private final Context context;
        private VideoPlayerListener activityHolder;

        public Builder(Context context) {
            this.context = context;
        }

        /** The player page a chosen device would cast for. */
        public Builder setActivityHolder(VideoPlayerListener activityHolder) {
            this.activityHolder = activityHolder;
            return this;
        }

        public TvDevicePopup showAt(View parent) {
            // Each call builds and shows a new popup; the caller keeps the returned one to dismiss
            // it.
            TvDevicePopup popup = new TvDevicePopup(context);
            // BOTTOM with zero offsets places it against the bottom edge of the window that holds
            // parent.
            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            return popup;
        }
    }
}
