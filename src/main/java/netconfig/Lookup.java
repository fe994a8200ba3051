package netconfig;

/**
 * Interface for looking up an item by ID.
 */
public interface Lookup {
    /**
     * Looks up an item for the given item ID.
     *
     * @return the item or {@code null} if not found.
     */
    Object lookup(String id);
}
