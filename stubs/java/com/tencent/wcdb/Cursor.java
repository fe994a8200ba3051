// Stand-in for WCDB (Tencent): the served 1.0.8 lacks the extension API the app calls (addExtension,
// extension.SQLiteExtension) and loads a native library, and the versions that have it are not served.
// This one keeps WCDB's API over Android's own SQLite (android.database.sqlite).
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
