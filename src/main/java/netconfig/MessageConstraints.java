package netconfig;

/**
 * Immutable class encapsulating HTTP message parser and generator constraints.
 */
public class MessageConstraints implements Cloneable {
    /**
     * Default instance of {@code MessageConstraints}.
     */
    public static final MessageConstraints DEFAULT = new MessageConstraintsBuilder().build();

    /**
     * The builder leaves this at -1 when unset and passes it through unchanged.
     */
    private final int maxLineLength;
    private final int maxHeaderCount;

    /**
     * Package-private. Values are stored without validation.
     */
    MessageConstraints(
            final int maxLineLength,
            final int maxHeaderCount) {
        super();
        this.maxLineLength = maxLineLength;
        this.maxHeaderCount = maxHeaderCount;
    }

    /**
     * Both fields are final ints, so the shallow copy is complete.
     */
    @Override
    protected MessageConstraints clone() throws CloneNotSupportedException {
        return (MessageConstraints) super.clone();
    }

    /**
     * Returns max number of HTTP headers allowed.
     */
    public int getMaxHeaderCount() {
        return maxHeaderCount;
    }

    /**
     * Returns max line length allowed.
     */
    public int getMaxLineLength() {
        return maxLineLength;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[maxLineLength=").append(maxLineLength)
        .append(", maxHeaderCount=").append(maxHeaderCount)
        .append("]");
        return builder.toString();
    }

    /**
     * Builder for {@link MessageConstraints} instances.
     */
    public static class MessageConstraintsBuilder {

        private int maxLineLength;
        private int maxHeaderCount;

        MessageConstraintsBuilder() {
            super();
            // Both limits start at -1, and build copies them as they are, so DEFAULT holds -1 for
            // each.
            this.maxLineLength = -1;
            this.maxHeaderCount = -1;
        }

        /**
         * Builds a {@link MessageConstraints} instance.
         */
        public MessageConstraints build() {
            return new MessageConstraints(
                    this.maxLineLength,
                    this.maxHeaderCount);
        }

    }

}
