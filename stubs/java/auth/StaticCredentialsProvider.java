// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package auth;

/** Fixed (temporary) keys and their session token. */
public class StaticCredentialsProvider implements CredentialsProvider {
    private final String accessKeyId;
    private final String accessKeySecret;
    private String securityToken;

    public StaticCredentialsProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public StaticCredentialsProvider setSessionToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    @Override
    public Credentials getCredentials() {
        return new Credentials() {
            @Override
            public String getAccessKeyId() {
                return accessKeyId;
            }

            @Override
            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            @Override
            public String getSecurityToken() {
                return securityToken;
            }
        };
    }
}
