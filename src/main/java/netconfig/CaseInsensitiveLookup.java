package netconfig;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Case-insensitive {@link Lookup} implementation.
 */
public final class CaseInsensitiveLookup implements Lookup {
    private final Map map;

    CaseInsensitiveLookup(final Map src) {
        super();
        // Copying means later changes to the source are not seen. ConcurrentHashMap rejects null
        // keys and values.
        this.map = new ConcurrentHashMap<>(src);
    }

    /**
     * Looks up an item for the given item ID.
     *
     * @return the item or {@code null} if not found.
     */
    @Override
    public Object lookup(final String key) {
        // A null key would throw in the map, so it is answered with null here.
        if (key == null) {
            return null;
        }
        // Keys must already be lower-cased with Locale.ROOT, as LookupRegistryBuilder stores them.
        return map.get(key.toLowerCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return map.toString();
    }

}
