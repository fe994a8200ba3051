package util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Shows a file name in a text view of known width so that the extension stays visible: when
 * "name.ext" is too wide, the name part is cut and ends in an ellipsis before ".ext".
 */
public abstract class FileNameTextUtils {

    public static void setEllipsizedName(TextView textView, String name, String ext, int maxWidth) {
        if (textView == null) {
            return;
        }
        if (name == null) {
            name = "";
        }
        String suffix = TextUtils.isEmpty(ext) ? "" : "." + ext;
        float suffixWidth = textView.getPaint().measureText(suffix);
        if (maxWidth <= 0 || textView.getPaint().measureText(name + suffix) <= maxWidth) {
            textView.setText(name + suffix);
            return;
        }
        CharSequence shortName = TextUtils.ellipsize(name, textView.getPaint(), Math.max(0, maxWidth - suffixWidth), TextUtils.TruncateAt.END);
        textView.setText(shortName + suffix);
    }
}
