/*
 * Exercises the upload entries of the disk tab's "+" popup against a DriveServer stub. One test
 * makes a local file a little over 6 MiB, picks it in LocalExplorerActivity, confirms the prompt,
 * and compares the bytes the server holds with the local ones, then looks for the list row. The
 * other fills the fake media store MediaStoreRows with two pictures and a PDF and checks the ticks
 * of picked rows in the image and PDF pickers. openPicker is the shared path from the popup to the
 * started picker activity.
 */
package com.alranix.drivepro.pages.fileList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.transferList.Transfers;

import android.os.Environment;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.driveserver.DriveServer;

/** The "+" button of the file list, "upload other files", the local picker, and the upload through the TOS parts. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {
    private static final String PHONE = "13850000001";
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        // server is set only inside each test, so if a test fails before serve returns there is
        // nothing to stop.
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void pickedFileGoesUpInParts() throws Exception {
        server = StartApp.serve();
        // 6 * 1024 * 1024 + 123 is 6,291,579 bytes, not a whole number of MiB; the full array
        // comparison below fails if the tail is lost or repeated.
        byte[] bytes = Transfers.makeFile(Transfers.storage(), "report.pdf", 6 * 1024 * 1024 + 123);
        Activity home = StartApp.click(StartApp.home(server, PHONE), "mine_tab");
        StartApp.waitFor(() -> false);

        // The "upload_other" item must open the local file explorer; the other upload items open
        // FileListActivity instead.
        Activity picker = openPicker(home, "upload_other");
        assertEquals("LocalExplorerActivity", picker.getClass().getSimpleName());

        // The explorer is walked level by level, from the external storage root's entry into
        // Download to the file, each tap going through Transfers.tapInFolder.
        Transfers.tapInFolder(picker, Environment.getExternalStorageDirectory().getName());
        Transfers.tapInFolder(picker, "Download");
        Transfers.tapInFolder(picker, "report.pdf");
        StartApp.click(picker, "tv_upload");
        // tv_upload finishes the picker with its result; returnResult then hands that result to
        // home, as the system would when the picker closes.
        StartApp.waitFor(picker::isFinishing);
        Transfers.returnResult(picker, home);

        StartApp.click(home, "tv_confirm"); // on mobile data: "继续"
        // The test waits on the server rather than the screen; the byte comparison then checks
        // every byte of what the server holds.
        StartApp.waitFor(() -> server.fileBytes(PHONE, "report.pdf") != null);
        assertArrayEquals(bytes, server.fileBytes(PHONE, "report.pdf"));
        // A FileScreens over home reads whichever file list page is on top, so the new row is
        // looked up in the current list.
        FileScreens files = new FileScreens(home);
        StartApp.waitFor(() -> files.row("report.pdf") != null);
        assertNotNull("the list shows the uploaded file", files.row("report.pdf"));
    }

    @Test
    public void picturesPickedInTheAlbumShowTheirTicks() throws Exception {
        server = StartApp.serve();
        File download = Transfers.storage();
        // Registering MediaStoreRows under MediaStore.AUTHORITY routes the app's media store
        // queries to its in-memory table.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        // Two JPEGs get MEDIA_TYPE_IMAGE and the PDF gets media type 0; all share one DATE_ADDED
        // in seconds, so they fall under a single day.
        for (String name : new String[] {"a.jpg", "b.jpg", "c.pdf"}) {
            Transfers.makeFile(download, name, 4096);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Files.FileColumns.DATA, new File(download, name).getPath());
            row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, name);
            boolean pdf = name.endsWith(".pdf");
            row.put(MediaStore.Files.FileColumns.MIME_TYPE, pdf ? "application/pdf" : "image/jpeg");
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, pdf ? 0 : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put(MediaStore.Files.FileColumns.SIZE, 4096);
            row.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        }
        // The read permission is granted before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = StartApp.click(StartApp.home(server, PHONE), "mine_tab");
        StartApp.waitFor(() -> false);

        Activity picker = openPicker(home, "upload_image");
        assertEquals("FileListActivity", picker.getClass().getSimpleName());
        RecyclerView list = (RecyclerView) StartApp.find(picker.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 3); // the day's header and the two pictures
        // Position 0 is the day's header, so positions 1 and 2 are the two pictures.
        Transfers.tap(list, 1);
        Transfers.tap(list, 2);
        for (int i = 1; i <= 2; i++) {
            // A picked row counts as ticked only if its tv_is_checked image is shown and has a
            // drawable set.
            ImageView tick = (ImageView) StartApp.find(list.findViewHolderForAdapterPosition(i).itemView, "tv_is_checked");
            assertTrue(tick.isShown() && tick.getDrawable() != null);
        }

        picker.finish(); // a document's row (上传PDF) shows its tick too
        // The second picker is opened through the same "+" popup path, after the first picker is
        // finished.
        RecyclerView docs = (RecyclerView) StartApp.find(openPicker(home, "upload_pdf").getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> docs.getAdapter().getItemCount() == 2); // the day's header and the document
        Transfers.tap(docs, 1);
        ImageView tick = (ImageView) StartApp.find(docs.findViewHolderForAdapterPosition(1).itemView, "tv_is_checked");
        assertTrue(tick.isShown() && tick.getDrawable() != null);
    }

    /** The picker that an upload item of the "+" popup (on 我的) opens. */
    static Activity openPicker(Activity home, String item) throws Exception {
        // firstIcon_2 is the "+" button; the popup it shows is taken as the latest PopupWindow,
        // and the upload item is clicked by its id.
        StartApp.click(home, "firstIcon_2");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StartApp.find(popup.getContentView(), item).performClick();
        // The started activity is only recorded, so the test waits for the record and then
        // StartApp.follow brings that activity up.
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StartApp.follow(home);
    }

    /** The device's media store (Robolectric has none): its files table, queried as the system's is. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * An in-memory database from SQLiteDatabase.create(null), holding only the rows the test
         * inserts.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names follow the system's files table; _id as INTEGER PRIMARY KEY gives each
            // insert the row id returned in its uri.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, width INTEGER, height INTEGER,"
                    + " _size INTEGER, _display_name TEXT, date_added INTEGER, duration INTEGER, title TEXT, media_type INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so queries on any media store uri (images, files) read the same
            // table with the caller's projection, selection and order.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id (or -1 if the insert fails), appended to the uri
            // the caller used.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * delete and update change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
