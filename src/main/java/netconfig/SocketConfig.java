/*
 * Holds one set of socket options: timeout, address reuse, linger, keep-alive, no-delay, send and
 * receive buffer sizes and backlog. The nested builder seeds them, and build() passes them by
 * position into the package-private constructor. The argument order in both places must therefore
 * stay aligned. DEFAULT is built from a builder that has not been changed.
 */
package netconfig;

/**
 * Immutable class encapsulating configuration items related to socket
 * connections.
 *
 * Default values:
 * socket buffer sizes - 0,
 * SO timeout - 0,
 * SO reuse address - false,
 * SO linger - -1,
 * SO keep alive - false,
 * TCP no delay - true.
 */
public class SocketConfig implements Cloneable {

    /**
     * Default instance of {@code SocketConfig}.
     */
    public static final SocketConfig DEFAULT = new SocketConfigBuilder().build();

    /**
     * Every option is stored exactly as given, with no range check, so a negative linger such as
     * the builder's -1 passes straight through.
     */
    private final int soTimeout;
    private final boolean soReuseAddress;
    private final int soLinger;
    private final boolean soKeepAlive;
    private final boolean tcpNoDelay;
    private final int sndBufSize;
    private final int rcvBufSize;
    /**
     * Unlike the other fields this one is not final, but nothing in this class assigns it after
     * the constructor.
     */
    private int backlogSize;

    /**
     * Arguments are matched by position in SocketConfigBuilder.build(). Swapping two ints, for
     * example sndBufSize and rcvBufSize, would still compile and silently exchange their values.
     */
    SocketConfig(
            final int soTimeout,
            final boolean soReuseAddress,
            final int soLinger,
            final boolean soKeepAlive,
            final boolean tcpNoDelay,
            final int sndBufSize,
            final int rcvBufSize,
            final int backlogSize) {
        super();
        this.soTimeout = soTimeout;
        this.soReuseAddress = soReuseAddress;
        this.soLinger = soLinger;
        this.soKeepAlive = soKeepAlive;
        this.tcpNoDelay = tcpNoDelay;
        this.sndBufSize = sndBufSize;
        this.rcvBufSize = rcvBufSize;
        this.backlogSize = backlogSize;
    }

    /**
     * Object.clone copies each field, and every field is a primitive, so the copy shares no state
     * with the original.
     */
    @Override
    protected SocketConfig clone() throws CloneNotSupportedException {
        return (SocketConfig) super.clone();
    }

    /**
     * Returns the SO_LINGER value.
     */
    public int getSoLinger() {
        return soLinger;
    }

    /**
     * Returns the SO_TIMEOUT value.
     */
    public int getSoTimeout() {
        return soTimeout;
    }

    /**
     * Returns the value of the SO_KEEPALIVE option.
     */
    public boolean isSoKeepAlive() {
        return soKeepAlive;
    }

    /**
     * Returns the setting for SO_REUSEADDR.
     */
    public boolean isSoReuseAddress() {
        return soReuseAddress;
    }

    /**
     * Returns the TCP no delay setting.
     */
    public boolean isTcpNoDelay() {
        return tcpNoDelay;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[soTimeout=").append(soTimeout)
        .append(", soReuseAddress=").append(soReuseAddress)
        .append(", soLinger=").append(soLinger)
        .append(", soKeepAlive=").append(soKeepAlive)
        .append(", tcpNoDelay=").append(tcpNoDelay)
        .append(", sndBufSize=").append(sndBufSize)
        .append(", rcvBufSize=").append(rcvBufSize)
        .append(", backlogSize=").append(backlogSize)
        .append("]");
        return builder.toString();
    }

    /**
     * Each build() call creates a new SocketConfig from the current field values, so one builder
     * can produce several independent instances.
     */
    public static class SocketConfigBuilder {

        private int soTimeout;
        private boolean soReuseAddress;
        private int soLinger;
        private boolean soKeepAlive;
        private boolean tcpNoDelay;
        private int sndBufSize;
        private int rcvBufSize;
        private int backlogSize;

        /**
         * Only linger and no-delay need explicit values here. The other ints start at 0 and the
         * booleans at false through Java's default field values.
         */
        SocketConfigBuilder() {
            super();
            this.soLinger = -1;
            this.tcpNoDelay = true;
        }

        /**
         * Builds {@link SocketConfig} instance.
         */
        public SocketConfig build() {
            return new SocketConfig(
                    this.soTimeout,
                    this.soReuseAddress,
                    this.soLinger,
                    this.soKeepAlive,
                    this.tcpNoDelay,
                    this.sndBufSize,
                    this.rcvBufSize,
                    this.backlogSize);
        }

    }

}
