package util;

/**
 * String helpers of the customer-service SDK and the object-storage client.
 */
public abstract class StringHelper {

    /**
     * A builder that starts with the given text.
     */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
