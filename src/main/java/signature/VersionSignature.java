package signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Glide signature made of a file's version: when a file gets a new version its thumbnail is loaded
 * again instead of being taken from the cache under the same URL or path.
 */
public class VersionSignature implements Key {

    private final String version;

    public VersionSignature(long version) {
        this(String.valueOf(version));
    }

    public VersionSignature(String version) {
        this.version = version == null ? "" : version;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("version:" + version).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof VersionSignature) {
            return version.equals(((VersionSignature) o).version);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return version.hashCode();
    }
}
