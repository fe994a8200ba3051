/*
 * Holds connection, timeout, proxy, SSL, DNS cache and retry settings. A config is made either
 * with new TransportConfig(), which uses the field defaults and chained setters that each return
 * this, or with builder(). Only the connect, read and write timeouts can be set on the builder,
 * and build() copies all of its values into a new config through these setters. No setter checks
 * its value, so zero or negative numbers are stored as given.
 */
package transport;

public class TransportConfig {

    /**
     * The builder repeats the same defaults in its own fields, so a change to one default has to
     * be made in both places.
     */
    private int maxConnections = 1024;

    private int idleConnectionTimeMills = 60000;

    private int connectTimeoutMills = 10_000;

    private int readTimeoutMills = 30_000;

    private int writeTimeoutMills = 30_000;

    /**
     * The proxy fields default to null and port 0 in both ways of construction.
     */
    private String proxyHost;

    private int proxyPort;

    private String proxyUserName;

    private String proxyPassword;

    /**
     * The builder also starts with true, which its constructor sets.
     */
    private boolean enableVerifySSL = true;

    /**
     * Defaults to 0 in both the class and the builder.
     */
    private int dnsCacheTimeMinutes;

    private int maxRetryCount = 3;

    /**
     * The builder has no field for this, so a built config keeps false until setUseProxy is
     * called.
     */
    private boolean useProxy;

    public TransportConfig() {

    }

    public static TransportConfigBuilder builder() {
        return new TransportConfigBuilder();
    }

    public TransportConfig setWriteTimeoutMills(int writeTimeoutMills) {
        this.writeTimeoutMills = writeTimeoutMills;
        return this;
    }

    public int getConnectTimeoutMills() {
        return connectTimeoutMills;
    }

    public int getDnsCacheTimeMinutes() {
        return dnsCacheTimeMinutes;
    }

    public int getIdleConnectionTimeMills() {
        return idleConnectionTimeMills;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public String getProxyUserName() {
        return proxyUserName;
    }

    public int getReadTimeoutMills() {
        return readTimeoutMills;
    }

    public int getWriteTimeoutMills() {
        return writeTimeoutMills;
    }

    public boolean isEnableVerifySSL() {
        return enableVerifySSL;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public TransportConfig setConnectTimeoutMills(int connectTimeoutMills) {
        this.connectTimeoutMills = connectTimeoutMills;
        return this;
    }

    public TransportConfig setDnsCacheTimeMinutes(int dnsCacheTimeMinutes) {
        this.dnsCacheTimeMinutes = dnsCacheTimeMinutes;
        return this;
    }

    public TransportConfig setEnableVerifySSL(boolean enableVerifySSL) {
        this.enableVerifySSL = enableVerifySSL;
        return this;
    }

    public TransportConfig setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
        return this;
    }

    public TransportConfig setIdleConnectionTimeMills(int idleConnectionTimeMills) {
        this.idleConnectionTimeMills = idleConnectionTimeMills;
        return this;
    }

    public TransportConfig setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return this;
    }

    /**
     * Lists every field except useProxy.
     */
    @Override
    public String toString() {
        return "TransportConfig{" +
                "maxConnections=" + maxConnections +
                ", idleConnectionTimeMills=" + idleConnectionTimeMills +
                ", connectTimeoutMills=" + connectTimeoutMills +
                ", readTimeoutMills=" + readTimeoutMills +
                ", writeTimeoutMills=" + writeTimeoutMills +
                ", proxyHost='" + proxyHost + '\'' +
                ", proxyPort=" + proxyPort +
                ", proxyUserName='" + proxyUserName + '\'' +
                ", proxyPassword='" + proxyPassword + '\'' +
                ", enableVerifySSL=" + enableVerifySSL +
                ", dnsCacheTimeMinutes=" + dnsCacheTimeMinutes +
                ", maxRetryCount=" + maxRetryCount +
                '}';
    }

    public TransportConfig setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        return this;
    }

    public TransportConfig setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
        return this;
    }

    public TransportConfig setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
        return this;
    }

    public TransportConfig setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
        return this;
    }

    public TransportConfig setProxyUserName(String proxyUserName) {
        this.proxyUserName = proxyUserName;
        return this;
    }

    public TransportConfig setReadTimeoutMills(int readTimeoutMills) {
        this.readTimeoutMills = readTimeoutMills;
        return this;
    }

    /**
     * The private constructor means instances come only from TransportConfig.builder().
     */
    public static final class TransportConfigBuilder {

        private String proxyHost;

        private int proxyPort;

        private String proxyUserName;

        private String proxyPassword;

        private boolean enableVerifySSL;

        private int dnsCacheTimeMinutes;

        private int maxConnections = 1024;

        private int idleConnectionTimeMills = 60000;

        private int connectTimeoutMills = 10_000;

        private int readTimeoutMills = 30_000;

        private int writeTimeoutMills = 30_000;

        private int maxRetryCount = 3;

        private TransportConfigBuilder() {
            this.enableVerifySSL = true;
        }

        /**
         * Copies twelve values. Only the three timeouts can differ from the builder's defaults,
         * because the other nine fields have no setters here.
         */
        public TransportConfig build() {
            TransportConfig transportConfig = new TransportConfig();
            transportConfig.setMaxConnections(maxConnections);
            transportConfig.setIdleConnectionTimeMills(idleConnectionTimeMills);
            transportConfig.setConnectTimeoutMills(connectTimeoutMills);
            transportConfig.setReadTimeoutMills(readTimeoutMills);
            transportConfig.setWriteTimeoutMills(writeTimeoutMills);
            transportConfig.setProxyHost(proxyHost);
            transportConfig.setProxyPort(proxyPort);
            transportConfig.setProxyUserName(proxyUserName);
            transportConfig.setProxyPassword(proxyPassword);
            transportConfig.setEnableVerifySSL(enableVerifySSL);
            transportConfig.setDnsCacheTimeMinutes(dnsCacheTimeMinutes);
            transportConfig.setMaxRetryCount(maxRetryCount);
            return transportConfig;
        }

        /**
         * Each setter returns the builder, so calls can be chained before build().
         */
        public TransportConfigBuilder setConnectTimeoutMills(int connectTimeoutMills) {
            this.connectTimeoutMills = connectTimeoutMills;
            return this;
        }

        public TransportConfigBuilder setReadTimeoutMills(int readTimeoutMills) {
            this.readTimeoutMills = readTimeoutMills;
            return this;
        }

        public TransportConfigBuilder setWriteTimeoutMills(int writeTimeoutMills) {
            this.writeTimeoutMills = writeTimeoutMills;
            return this;
        }
    }
}
