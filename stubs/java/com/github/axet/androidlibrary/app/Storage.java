// Stand-in for axet android-library, which no registry serves: only the pieces the app calls.
package com.github.axet.androidlibrary.app;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class Storage {
    /** Whether the file or document behind the uri exists. */
    public static boolean exists(Context context, Uri uri) {
        if (uri == null) return false;
        String s = uri.getScheme();
        if (s == null || ContentResolver.SCHEME_FILE.equals(s)) {
            return uri.getPath() != null && new File(uri.getPath()).exists();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(s)) {
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                return c != null && c.moveToFirst();
            } catch (RuntimeException e) {
                return false;
            }
        }
        return false;
    }
}
