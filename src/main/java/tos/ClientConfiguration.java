/*
 * Carries the settings TosClient reads at construction: credentials provider, endpoint, region,
 * transport config and the CRC, retry and custom-domain flags. The constructor is private, so
 * instances come only from the nested builder, whose build() copies each field into a new object.
 * Only the endpoint stays writable afterwards, and TosClient uses this to fill in a region
 * default.
 */
package tos;

import auth.CredentialsProvider;

import transport.TransportConfig;

public class ClientConfiguration {

    /**
     * Stays null unless the builder was given a provider; TosClient then builds no credentials.
     */
    private CredentialsProvider credentialsProvider;
    private String endpoint;
    private String region;
    private TransportConfig retryPolicy;
    private boolean enableCrc = true;
    private boolean enableRetry = true;
    private boolean useCustomDomain = false;

    public static ClientConfigurationBuilder builder() {
        return new ClientConfigurationBuilder();
    }

    public CredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getRegion() {
        return region;
    }

    public TransportConfig getRetryPolicy() {
        return retryPolicy;
    }

    public boolean isEnableCrc() {
        return enableCrc;
    }

    public boolean isUseCustomDomain() {
        return useCustomDomain;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    /**
     * Changes a built configuration in place. TosClient calls it when the endpoint is empty, so
     * any other holder of this object sees the filled-in endpoint.
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    private ClientConfiguration() {
    }

    public static final class ClientConfigurationBuilder {
        private CredentialsProvider credentialsProvider;
        private String endpoint;
        private String region;
        private TransportConfig retryPolicy;
        private boolean enableCrc;
        private boolean enableRetry;
        private boolean useCustomDomain;

        private ClientConfigurationBuilder() {
            // Each builder gets its own default TransportConfig. Configurations built more than
            // once from the same builder share that one object.
            retryPolicy = TransportConfig.builder().build();
            enableCrc = true;
            enableRetry = true;
            useCustomDomain = false;
        }

        /**
         * Copies references only, so the credentials provider and transport config are shared
         * between the builder and each configuration it builds.
         */
        public ClientConfiguration build() {
            ClientConfiguration config = new ClientConfiguration();
            config.credentialsProvider = this.credentialsProvider;
            config.endpoint = this.endpoint;
            config.region = this.region;
            config.retryPolicy = this.retryPolicy;
            config.enableCrc = this.enableCrc;
            config.enableRetry = this.enableRetry;
            config.useCustomDomain = this.useCustomDomain;
            return config;
        }

        public ClientConfigurationBuilder withCredentialsProvider(CredentialsProvider credentialsProvider) {
            this.credentialsProvider = credentialsProvider;
            return this;
        }

        public ClientConfigurationBuilder withEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public ClientConfigurationBuilder withRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Replacing this with null makes TosClient skip its SSL-flag step and hand null to
         * DefaultHttpExecutor.
         */
        public ClientConfigurationBuilder withRetryPolicy(TransportConfig retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }
    }
}
