/*
 * Wraps a DiskLruCache holding one string per entry. put, get and remove each hash the caller's
 * key first, so any text works as a key and the same text always reaches the same entry. I/O
 * failures are printed and become a no-op, null or false.
 */
package storage;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String values on disk under the app's cache directory (a folder per cache name), least recently
 * used entries dropped past maxSize bytes. Keys are stored by their MD5 hash.
 */
public class DiskCache {

    private final DiskLruCache cache;

    public DiskCache(Context context, String name, long maxSize) throws IOException {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Version 1 and one value per entry; each entry's string lives at index 0.
        cache = DiskLruCache.open(dir, 1, 1, maxSize);
    }

    private static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // %032x pads the hex digest to 32 characters, so a digest starting with zero bytes
            // still yields a full-length key.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    public void put(String key, String value) {
        try {
            DiskLruCache.Editor editor = cache.edit(hashKey(key));
            // edit returns null while another edit of the same entry is open; the new value is
            // then dropped.
            if (editor == null) {
                return;
            }
            try {
                editor.set(0, value);
                editor.commit();
            } finally {
                // Aborts the edit if set or commit threw, so the entry is not left locked against
                // later edits.
                editor.abortUnlessCommitted();
            }
            cache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing entry gives null.
     */
    public String get(String key) {
        try {
            DiskLruCache.Value value = cache.get(hashKey(key));
            return value == null ? null : value.getString(0);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        try {
            return cache.remove(hashKey(key));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
