package com.alranix.drivepro.utils.bookreader.app;

import android.content.Context;
import android.net.Uri;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The reader's book store. A book is known by the MD5 of its content (BookRecord), so the same
 * book opened from another path finds its reading state again. The state (PositionState: text
 * position, font size, scales, bookmarks, title) is kept as JSON in "<md5>.json" under the storage
 * root, and lastSaved tells whether the stored file was written by someone else since it was read.
 * openSession opens a record for reading (BookSession); close() removes the temporary copy made
 * for a book that is not a plain file. IO errors come out as RuntimeException.
 */
public class ReaderController {
    private final Context context;

    public ReaderController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Reports how many bytes of the book were read while it is identified.
     */
    public interface Progress {
        void progress(long bytes);
    }

    /**
     * A book the store knows: where it is, its content hash and its last saved reading state.
     */
    public static class BookRecord {
        public Uri url;
        public String md5;
        public PositionState positionState;
    }

    /**
     * An opened book: the reader's book object, the reading state the reader changes, and the
     * file it reads.
     */
    public static class BookSession {
        public Book book;
        public PositionState state;
        public File file;
        boolean temporary;

        public void close() {
            if (temporary && file != null) {
                file.delete();
            }
            file = null;
        }
    }

    public static class Bookmark {
        public String text;
        public ZLTextPosition start;
        public ZLTextPosition end;

        public Bookmark(String text, ZLTextPosition start, ZLTextPosition end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        boolean isSame(Bookmark other) {
            return other != null
                    && (text == null ? other.text == null : text.equals(other.text))
                    && samePosition(start, other.start)
                    && samePosition(end, other.end);
        }
    }

    public static class Bookmarks extends ArrayList<Bookmark> {
        public Bookmarks() {
        }

        public Bookmarks(Bookmarks bookmarks) {
            super(bookmarks);
        }

        public boolean isSame(Bookmarks other) {
            if (other == null || other.size() != size()) {
                return false;
            }
            for (int i = 0; i < size(); i++) {
                if (!get(i).isSame(other.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Reading state of one book. The copy constructor copies the maps and lists, so changing the
     * copy leaves the original as it was.
     */
    public static class PositionState {
        public long lastSaved;
        public String title;
        public ZLTextPosition textPosition;
        public Integer fontSize;
        public Map<String, Float> scales = new HashMap<>();
        public Bookmarks bookmarks;

        public PositionState() {
        }

        public PositionState(PositionState state) {
            lastSaved = state.lastSaved;
            title = state.title;
            textPosition = state.textPosition;
            fontSize = state.fontSize;
            scales = new HashMap<>(state.scales);
            bookmarks = state.bookmarks == null ? null : new Bookmarks(state.bookmarks);
        }

        /**
         * Reads the state stored at uri.
         */
        public PositionState(Context context, Uri uri) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out, null, null);
                load(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * A null map counts as no scales.
         */
        public boolean sameScales(Map<String, Float> scales) {
            return this.scales.equals(scales == null ? new HashMap<>() : scales);
        }

        /**
         * Takes over the stored scales this state lacks and the stored save stamp.
         */
        public void merge(Map<String, Float> scales, long lastSaved) {
            if (scales != null) {
                for (Map.Entry<String, Float> entry : scales.entrySet()) {
                    if (!this.scales.containsKey(entry.getKey())) {
                        this.scales.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            this.lastSaved = lastSaved;
        }

        void load(JSONObject o) throws JSONException {
            lastSaved = o.optLong("last_saved");
            title = o.optString("title", null);
            textPosition = readPosition(o.optJSONArray("position"));
            fontSize = o.has("font_size") ? o.getInt("font_size") : null;
            scales = new HashMap<>();
            JSONObject s = o.optJSONObject("scales");
            if (s != null) {
                for (Iterator<String> keys = s.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    scales.put(key, (float) s.getDouble(key));
                }
            }
            JSONArray b = o.optJSONArray("bookmarks");
            bookmarks = null;
            if (b != null) {
                bookmarks = new Bookmarks();
                for (int i = 0; i < b.length(); i++) {
                    JSONObject m = b.getJSONObject(i);
                    bookmarks.add(new Bookmark(m.optString("text", null),
                            readPosition(m.optJSONArray("start")), readPosition(m.optJSONArray("end"))));
                }
            }
        }

        JSONObject save() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("last_saved", lastSaved);
            if (title != null) {
                o.put("title", title);
            }
            if (textPosition != null) {
                o.put("position", writePosition(textPosition));
            }
            if (fontSize != null) {
                o.put("font_size", fontSize.intValue());
            }
            JSONObject s = new JSONObject();
            for (Map.Entry<String, Float> entry : scales.entrySet()) {
                s.put(entry.getKey(), entry.getValue().doubleValue());
            }
            o.put("scales", s);
            if (bookmarks != null) {
                JSONArray b = new JSONArray();
                for (Bookmark bookmark : bookmarks) {
                    JSONObject m = new JSONObject();
                    if (bookmark.text != null) {
                        m.put("text", bookmark.text);
                    }
                    if (bookmark.start != null) {
                        m.put("start", writePosition(bookmark.start));
                    }
                    if (bookmark.end != null) {
                        m.put("end", writePosition(bookmark.end));
                    }
                    b.put(m);
                }
                o.put("bookmarks", b);
            }
            return o;
        }
    }

    static boolean samePosition(ZLTextPosition a, ZLTextPosition b) {
        return a == null ? b == null : a.samePositionAs(b);
    }

    static ZLTextPosition readPosition(JSONArray a) throws JSONException {
        if (a == null || a.length() < 3) {
            return null;
        }
        return new ZLTextFixedPosition(a.getInt(0), a.getInt(1), a.getInt(2));
    }

    static JSONArray writePosition(ZLTextPosition position) {
        JSONArray a = new JSONArray();
        a.put(position.getParagraphIndex());
        a.put(position.getElementIndex());
        a.put(position.getCharIndex());
        return a;
    }

    /**
     * Copies in to out; with a digest, the bytes also go through it.
     */
    static void copy(InputStream in, OutputStream out, MessageDigest digest, Progress progress) throws IOException {
        if (in == null) {
            throw new IOException("cannot open");
        }
        byte[] buffer = new byte[64 * 1024];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (out != null) {
                out.write(buffer, 0, n);
            }
            if (digest != null) {
                digest.update(buffer, 0, n);
            }
            total += n;
            if (progress != null) {
                progress.progress(total);
            }
        }
    }

    /**
     * Folder of the stored reading states.
     */
    public File getStorageRoot() {
        File root = new File(context.getFilesDir(), "books");
        root.mkdirs();
        return root;
    }

    public Uri recordUri(BookRecord record) {
        return Uri.fromFile(new File(getStorageRoot(), record.md5 + ".json"));
    }

    /**
     * Identifies the book at uri by the MD5 of its content and reads its stored state, if any.
     */
    public BookRecord loadRecord(Uri uri, Progress progress) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, null, digest, progress);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : digest.digest()) {
            md5.append(String.format("%02x", b));
        }
        BookRecord record = new BookRecord();
        record.url = uri;
        record.md5 = md5.toString();
        File stored = new File(getStorageRoot(), record.md5 + ".json");
        record.positionState = stored.exists() ? new PositionState(context, Uri.fromFile(stored)) : new PositionState();
        return record;
    }

    /**
     * A book that is a plain file is read in place; any other is first copied to the cache folder,
     * and the copy goes away on close().
     */
    public BookSession openSession(BookRecord record) {
        BookSession session = new BookSession();
        if ("file".equals(record.url.getScheme())) {
            session.file = new File(record.url.getPath());
        } else {
            session.file = new File(context.getCacheDir(), record.md5);
            session.temporary = true;
            try (InputStream in = context.getContentResolver().openInputStream(record.url);
                 OutputStream out = new FileOutputStream(session.file)) {
                copy(in, out, null, null);
            } catch (IOException e) {
                session.file.delete();
                throw new RuntimeException(e);
            }
        }
        session.state = new PositionState(record.positionState);
        session.book = new Book(session.file.getPath(), session.state.title);
        return session;
    }

    /**
     * Stamps the state with the save time and writes it.
     */
    public void saveRecord(BookRecord record) {
        record.positionState.lastSaved = System.currentTimeMillis();
        File file = new File(recordUri(record).getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(record.positionState.save().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Moves the stored state at uri into folder dir. When it is there already, it is kept beside
     * under its save time, so the save that follows does not overwrite what someone else wrote.
     */
    public void moveRecord(Uri uri, File dir) {
        File file = new File(uri.getPath());
        if (!file.exists()) {
            return;
        }
        File target = new File(dir, file.getName());
        if (target.equals(file) || target.exists()) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            target = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "." + file.lastModified()
                    + (dot > 0 ? name.substring(dot) : ""));
        }
        if (!file.renameTo(target)) {
            throw new RuntimeException("cannot move " + file + " to " + target);
        }
    }
}
