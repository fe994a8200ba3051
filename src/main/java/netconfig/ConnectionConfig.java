package netconfig;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

import cz.msebera.android.httpclient.Consts;

/**
 * Immutable class encapsulating low-level configuration parameter of connections.
 */
public class ConnectionConfig implements Cloneable {

    /**
     * Default instance of {@code ConnectionConfig}.
     */
    public static final ConnectionConfig DEFAULT = new ConnectionConfigBuilder().build();

    /**
     * Always positive when built through the builder: zero or a negative value becomes 8 * 1024 =
     * 8192.
     */
    private final int bufferSize;
    /**
     * Through the builder, a negative value means unset and becomes the resolved buffer size.
     */
    private final int fragmentSizeHint;
    /**
     * Null unless it is set, or unless a coding error action is set, in which case
     * Charsets.DEFAULT is filled in.
     */
    private final Charset charset;
    private final CodingErrorAction malformedInputAction;
    private final CodingErrorAction unmappableInputAction;
    private final MessageConstraints messageConstraints;

    /**
     * Package-private. Values arrive already resolved from the builder and are stored as given.
     */
    ConnectionConfig(
            final int bufferSize,
            final int fragmentSizeHint,
            final Charset charset,
            final CodingErrorAction malformedInputAction,
            final CodingErrorAction unmappableInputAction,
            final MessageConstraints messageConstraints) {
        super();
        this.bufferSize = bufferSize;
        this.fragmentSizeHint = fragmentSizeHint;
        this.charset = charset;
        this.malformedInputAction = malformedInputAction;
        this.unmappableInputAction = unmappableInputAction;
        this.messageConstraints = messageConstraints;
    }

    /**
     * All fields are final, so the shallow copy from Object.clone can share them.
     */
    @Override
    protected ConnectionConfig clone() throws CloneNotSupportedException {
        return (ConnectionConfig) super.clone();
    }

    /**
     * Returns the intended size of the I/O buffer used by the connection.
     */
    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Returns the default charset used by the connection or {@code null}
     * if the value is not defined.
     */
    public Charset getCharset() {
        return this.charset;
    }

    /**
     * Returns the maximum fragment size hint used by the connection.
     */
    public int getFragmentSizeHint() {
        return fragmentSizeHint;
    }

    /**
     * Returns the action to take if the input sequence contains malformed input
     * or {@code null} if the value is not defined.
     */
    public CodingErrorAction getMalformedInputAction() {
        return malformedInputAction;
    }

    /**
     * Returns HTTP message constraints or {@code null} if the value is not
     * defined.
     */
    public MessageConstraints getMessageConstraints() {
        return messageConstraints;
    }

    /**
     * Returns the action to take if the input sequence contains unmappable input
     * or {@code null} if the value is not defined.
     */
    public CodingErrorAction getUnmappableInputAction() {
        return unmappableInputAction;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[bufferSize=").append(bufferSize)
        .append(", fragmentSizeHint=").append(fragmentSizeHint)
        .append(", charset=").append(charset)
        .append(", malformedInputAction=").append(malformedInputAction)
        .append(", unmappableInputAction=").append(unmappableInputAction)
        .append(", messageConstraints=").append(messageConstraints)
        .append("]");
        return builder.toString();
    }

    /**
     * Builder for {@link ConnectionConfig} instances.
     */
    public static class ConnectionConfigBuilder {

        private int bufferSize;
        private int fragmentSizeHint;
        private Charset charset;
        private CodingErrorAction malformedInputAction;
        private CodingErrorAction unmappableInputAction;
        /**
         * Left null when unset; build does not substitute MessageConstraints.DEFAULT.
         */
        private MessageConstraints messageConstraints;

        ConnectionConfigBuilder() {
            super();
            // Starting at -1 keeps zero a valid explicit hint, distinct from unset.
            this.fragmentSizeHint = -1;
        }

        /**
         * Builds a {@link ConnectionConfig} instance.
         */
        public ConnectionConfig build() {
            Charset resolvedCharset = charset;
            // A charset is needed only to apply coding error actions, so one is supplied just when
            // an action is set.
            if (resolvedCharset == null && (malformedInputAction != null || unmappableInputAction != null)) {
                resolvedCharset = Consts.ASCII;
            }
            final int resolvedBufferSize = bufferSize > 0 ? bufferSize : 8 * 1024;
            // Example: bufferSize 0 and hint -1 give 8192 and 8192; bufferSize 4096 and hint 0
            // give 4096 and 0.
            final int resolvedFragmentSizeHint = fragmentSizeHint >= 0 ? fragmentSizeHint : resolvedBufferSize;
            return new ConnectionConfig(
                    resolvedBufferSize,
                    resolvedFragmentSizeHint,
                    resolvedCharset,
                    malformedInputAction,
                    unmappableInputAction,
                    messageConstraints);
        }

    }

}
