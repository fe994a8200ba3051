// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package auth;

/** The provider's credentials, for one region. */
public class RegionCredentials implements Credentials {
    private final CredentialsProvider provider;
    private final String region;

    public RegionCredentials(CredentialsProvider provider, String region) {
        this.provider = provider;
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public String getAccessKeyId() {
        return provider.getCredentials().getAccessKeyId();
    }

    @Override
    public String getAccessKeySecret() {
        return provider.getCredentials().getAccessKeySecret();
    }

    @Override
    public String getSecurityToken() {
        return provider.getCredentials().getSecurityToken();
    }
}
