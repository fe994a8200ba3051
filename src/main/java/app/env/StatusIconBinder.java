/*
 * Sets a status ImageView from an integer code: 1 and 2 show ic_lock, 3 shows ic_trash and 4 shows
 * ic_transferring, each made visible. Any other code hides the view with GONE so it takes no
 * layout space, and a null view is ignored.
 */
package app.env;

import android.view.View;
import android.widget.ImageView;

import com.alranix.drivepro.R;

/**
 * Shared helper for binding status icons.
 */
public abstract class StatusIconBinder {

    public static void update(ImageView imageStatus, int status) {
        if (imageStatus == null) {
            return;
        }

        switch (status) {
            case 1:
            case 2:
                imageStatus.setVisibility(View.VISIBLE);
                imageStatus.setImageResource(R.drawable.ic_lock);
                break;
            case 3:
                imageStatus.setVisibility(View.VISIBLE);
                imageStatus.setImageResource(R.drawable.ic_trash);
                break;
            case 4:
                imageStatus.setVisibility(View.VISIBLE);
                imageStatus.setImageResource(R.drawable.ic_transferring);
                break;
            default:
                imageStatus.setVisibility(View.GONE);
                break;
        }
    }
}
