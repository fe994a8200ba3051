package netconfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cz.msebera.android.httpclient.util.Args;

/**
 * Builder for {@link CaseInsensitiveLookup} instances.
 */
public final class LookupRegistryBuilder {

    private final Map entries;

    LookupRegistryBuilder() {
        super();
        this.entries = new HashMap<>();
    }

    public static LookupRegistryBuilder create() {
        return new LookupRegistryBuilder();
    }

    /**
     * Builds a {@link CaseInsensitiveLookup} instance for the previously
     * registered items.
     */
    public CaseInsensitiveLookup build() {
        // The lookup copies the entries, so registering after build does not change it.
        return new CaseInsensitiveLookup(this.entries);
    }

    /**
     * Associates specified item with the ID.
     *
     * @param id item ID, case-insensitive.
     * @param item item value associated with the ID.
     */
    public LookupRegistryBuilder register(final String id, final Object item) {
        Args.notEmpty(id, "ID");
        Args.notNull(item, "Item");
        // Lower-casing with Locale.ROOT makes matching independent of case and default locale. An
        // ID that differs only in case replaces the earlier item.
        entries.put(id.toLowerCase(Locale.ROOT), item);
        return this;
    }

    @Override
    public String toString() {
        return entries.toString();
    }

}
