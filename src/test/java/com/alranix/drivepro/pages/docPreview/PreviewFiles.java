/*
 * Test helpers that make PNG and PDF bytes, put files or online documents on the server through
 * the app's RequestController, and open a file from the "mine" list. Each server call passes a
 * callback that stores either the response or the failure message in an AtomicReference, which
 * stays null until a callback runs; the helper polls with StartApp.waitFor until it is set, then
 * checks which kind arrived. To open a file, the list is polled, refreshed if the file is absent,
 * laid out at a fixed size so its row exists, clicked, and the started activity followed.
 */
package com.alranix.drivepro.pages.docPreview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.model.fileList.FileData;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInitRes;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.session.AccountManager;

import org.robolectric.RuntimeEnvironment;

/** Puts a test-made file into a team through the app's own RequestController (upload init + simple upload). */
public final class PreviewFiles {

    private PreviewFiles() {
    }

    /** The logged-in user's personal team (the "mine" tab's root). */
    public static long personalTeam() {
        return AccountManager.getInstance().getSharedTeamId();
    }

    /** A new online document (the app's "new document": /api/doc/addDoc). */
    public static void makeOnlineDoc(long team, String name) throws Exception {
        // Holds an ESResponse on success or the message String on failure or exception, so its
        // type tells the outcome; onSameData leaves it null.
        AtomicReference<Object> made = new AtomicReference<>();
        RequestController.INSTANCE.makeDirOrWiki(team, 0, name, true, new SimpleHttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                made.set(response);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                made.set(msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                made.set(msg);
            }

            @Override
            public void onSameData() {
            }
        });
        StartApp.waitFor(() -> made.get() != null);
        // String.valueOf puts the server's message into the failure text when the call did not
        // succeed.
        assertTrue(String.valueOf(made.get()), made.get() instanceof ESResponse);
    }

    /** A test-made PNG picture of that size (a colour gradient). */
    public static byte[] png(int width, int height) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            // Red grows with x, green with y, blue is fixed at 0x80; integer division keeps each
            // channel below 255, e.g. width 64 and x 32 give red 32*255/64 = 127.
            for (int y = 0; y < height; y++) image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x80);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The picture is encoded with the JVM's javax.imageio, not an Android bitmap.
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A test-made PDF of that many A4 pages, each with its number as text. */
    public static byte[] pdf(int pages) {
        List<String> objects = new java.util.ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Object numbers: 1 catalog, 2 page tree, 3 font, then for page i its page object 4+2i and
        // its content stream 5+2i; for three pages the kids are 4, 6 and 8 and there are nine
        // objects.
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            String text = "BT /F1 24 Tf 72 720 Td (Page " + (i + 1) + ") Tj ET";
            // Length counts only the drawing text, not the newlines around it, and equals its byte
            // count because the text is ASCII.
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new java.util.ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // The builder's length is the byte offset of the object, since every character is
            // ASCII and is written as one ISO-8859-1 byte.
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        // Taken before the xref table is appended, so startxref points at the "xref" keyword.
        int xref = out.length();
        // The table covers objects 0 to n; entry 0 is the free-list head, and each entry is
        // exactly 20 bytes (10-digit offset, space, 5-digit generation, space, flag, space,
        // newline).
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * The init call must finish first: its token, task id and url are copied into the UploadInfo
     * that simpleUpload sends.
     */
    public static void upload(long team, String name, byte[] bytes) throws Exception {
        File source = File.createTempFile("preview", "-" + name);
        Files.write(source.toPath(), bytes);
        UploadInfo info = new UploadInfo();
        info.quqiId = "" + team;
        info.parentId = "0";
        info.name = name;
        // Text after the last dot, e.g. "report.pdf" gives "pdf"; a name with no dot gives the
        // whole name.
        info.suffix = name.substring(name.lastIndexOf('.') + 1);
        info.size = bytes.length;
        info.path = source.getAbsolutePath();
        AtomicReference<Object> init = new AtomicReference<>();
        RequestController.INSTANCE.initUpload(info, false, new SimpleHttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                // Stores the response's data, read below as UploadInitRes; after a failure it
                // holds a String and the cast at the next read throws ClassCastException.
                init.set(response.data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                init.set(msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                init.set(msg);
            }

            @Override
            public void onSameData() {
            }
        });
        StartApp.waitFor(() -> init.get() != null);
        UploadInitRes res = (UploadInitRes) init.get();
        info.setCosToken(res.token);
        info.setCosTaskId(res.taskId);
        info.setUrl(res.url);
        AtomicReference<Object> done = new AtomicReference<>();
        RequestController.INSTANCE.simpleUpload(info, new FileTransferCallback() {
            @Override
            public void progress(long currentLength, long totalLen, boolean finished) {
            }

            @Override
            public void getHttpTrack(HttpTracker httpTracker) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                done.set(response);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                done.set(msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                done.set(msg);
            }

            @Override
            public void onSameData() {
            }
        });
        StartApp.waitFor(() -> done.get() != null);
        // Passes once any callback has run, whether it stored a response or a message.
        assertNotNull(done.get());
    }

    /** On HomePage: the "mine" tab, then a tap on the file of that name in its list; returns the page it opens. */
    public static Activity openFromList(Activity home, String name) throws Exception {
        StartApp.click(home, "mine_tab");
        View page = StartApp.shown(home).getView();
        RecyclerView list = (RecyclerView) StartApp.find(page, "recycler_view");
        // One-element array so the lambdas can write the found index.
        int[] at = {-1};
        // Gives the list up to 300 polls to show the file without failing if it does not.
        waitBriefly(() -> (at[0] = indexOf(list, name)) >= 0);
        if (at[0] < 0) {
            // Pull to refresh, as a user does when the list shows what it had before.
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull =
                    (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) StartApp.find(page, "refreshLayout");
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(pull, "mListener")).onRefresh();
            StartApp.waitFor(() -> (at[0] = indexOf(list, name)) >= 0);
        }
        // The message lists each name and quqiId the list holds, to show what was loaded instead.
        assertTrue("no " + name + " in the list " + names(list), at[0] >= 0);
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(at[0]);
        // scrollToPosition only records the target; this second layout moves there so the row's
        // view holder exists.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        // Waits until the application shadow has recorded a started activity before following it.
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StartApp.follow(home);
    }

    private static int indexOf(RecyclerView list, String name) {
        if (list.getAdapter() == null) return -1;
        java.util.List<?> items = ((com.alranix.drivepro.pages.fileList.FileListAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Rows that are not FileData are skipped but still counted, so the returned index is
            // the adapter position.
            if (!(item instanceof FileData)) continue;
            FileData file = (FileData) item;
            // Matches either the bare name or name plus "." plus extension, e.g. "photo.png"
            // matches a file named "photo" with ext "png".
            if (name.equals(file.getName()) || name.equals(file.getName() + "." + file.getExt())) return i;
        }
        return -1;
    }

    private static void waitBriefly(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of idling the main looper and sleeping 10 ms; returns silently when
        // the condition never holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            StartApp.idle();
            Thread.sleep(10);
        }
    }

    private static String names(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (Object item : ((com.alranix.drivepro.pages.fileList.FileListAdapter) list.getAdapter()).getItems()) {
            // Each entry is the name, a space, the quqiId and ", ".
            if (item instanceof FileData) out.append(((FileData) item).getName()).append(' ').append(((FileData) item).quqiId).append(", ");
        }
        return out.toString();
    }
}
