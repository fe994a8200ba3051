package media;

import java.util.List;

/**
 * Result is Object, so callers such as TransformingParser cast it back to the type they need.
 */
public interface ListTransformer {
    /**
     * Applies the given list and returns the result.
     *
     * @param entries the list to apply
     * @return the transformed result
     */
    Object transform(List entries);
}
