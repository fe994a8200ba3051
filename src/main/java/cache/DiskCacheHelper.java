package cache;

import android.content.Context;

import java.io.IOException;

import storage.DiskCache;

/**
 * The disk cache of string values (see storage.DiskCache) under the name its callers use.
 */
public class DiskCacheHelper extends DiskCache {

    public DiskCacheHelper(Context context, String name, long maxSize) throws IOException {
        super(context, name, maxSize);
    }
}
