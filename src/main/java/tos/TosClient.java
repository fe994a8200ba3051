/*
 * Builds a request factory from a ClientConfiguration. The constructor first validates the config
 * and fills in a missing endpoint. It then wires an HTTP executor, region-bound credentials and a
 * request builder into bucket, object, file and token operation objects, and finally bundles those
 * into a TosApi. The order matters: setup reads the endpoint resolved earlier, and initApi reads
 * the operations just created. newCall is served by the file operations.
 */
package tos;

import com.volcengine.tos.TosClientException;

import java.util.List;

import app.net.BucketOperations;
import app.net.DefaultHttpExecutor;
import app.net.FileOperations;
import app.net.HttpExecutor;
import app.net.ObjectOperations;
import app.net.RequestBuilder;
import app.net.TokenOperations;
import app.net.TosApi;

import auth.Credentials;
import auth.RegionCredentials;

import request.TosCall;
import request.TosRequest;

import util.ParamChecks;
import util.RegionEndpoints;
import util.StringHelper;

public class TosClient implements RequestFactory {

    private ObjectOperations objectOperations;
    private FileOperations fileOperations;
    private BucketOperations bucketOperations;
    private TokenOperations tokenOperations;
    private TosApi api;

    private RequestBuilder requestBuilder;
    private HttpExecutor httpClient;
    private Credentials credentials;

    private ClientConfiguration config;

    protected TosClient(ClientConfiguration config) {
        applyConfig(config);
        initComponents();
        initApi();

    }

    private void initComponents() {
        // On construction every field is still null, so this branch runs and creates the executor,
        // credentials and request builder shared by all four operation objects.
        if (null == this.requestBuilder) {
            if (null == this.httpClient) {
                // Must run before the executor is created, because it changes the TransportConfig
                // held by the config, the same object then passed to DefaultHttpExecutor.
                this.applySslFlag(config.getEndpoint());
                this.httpClient = new DefaultHttpExecutor(config.getRetryPolicy());
            }

            // Without a provider, credentials stays null and is passed as null to RequestBuilder
            // and TokenOperations.
            if (null == this.credentials && config.getCredentialsProvider() != null) {
                this.credentials = new RegionCredentials(config.getCredentialsProvider(), config.getRegion());
            }

            this.requestBuilder = new RequestBuilder(credentials, config.getEndpoint()).withCustomDomain(config.isUseCustomDomain());
        }

        this.bucketOperations = new BucketOperations(httpClient, requestBuilder);
        this.objectOperations = new ObjectOperations(httpClient, requestBuilder).withCrc(config.isEnableCrc()).withRetry(config.isEnableRetry());
        this.fileOperations = new FileOperations(objectOperations, httpClient, requestBuilder).withRetry(config.isEnableRetry());
        this.tokenOperations = new TokenOperations(requestBuilder, credentials);
    }

    @Override
    public TosCall newCall(TosRequest request) {
        return fileOperations.newCall(request);
    }

    private void initApi() {
        api = new TosApi(bucketOperations, objectOperations, fileOperations, tokenOperations);
    }

    // The transport flag follows whether the endpoint starts with "https".
    private void applySslFlag(String endPoint) {
        // Leaves the transport config unchanged when the config, its transport config or the
        // endpoint is missing or empty.
        if (null == this.config ||  null == this.config.getRetryPolicy() || StringHelper.isEmpty(endPoint)) {
            return;
        }

        boolean useSsl = endPoint.startsWith("https");
        this.config.getRetryPolicy().setUseProxy(useSsl);

    }

    /**
     * Rejects a null config or region before anything reads them. The region check matters because
     * adjustEndPoint uses the region as a map key.
     */
    private void applyConfig(ClientConfiguration config) {
        ParamChecks.checkNotNull(config, "TOSClientConfiguration");
        ParamChecks.checkNotNull(config.getRegion(), "region");
        this.config = config;
        adjustEndPoint();
    }

    // Without an endpoint, the first endpoint known for the region is used.
    private void adjustEndPoint() {
        // Example: with an empty endpoint and a region mapped to a list of two endpoints, the
        // first entry is written back through setEndpoint, changing the caller's configuration. A
        // region absent from the map raises TosClientException.
        if (StringHelper.isEmpty(config.getEndpoint())) {
            if (!RegionEndpoints.endpointsByRegion().containsKey(config.getRegion())) {
                throw new TosClientException("endpoint is null and region is invalid", null);
            }
            config.setEndpoint((String) ((List) RegionEndpoints.endpointsByRegion().get(config.getRegion())).get(0));
        }

    }

}
