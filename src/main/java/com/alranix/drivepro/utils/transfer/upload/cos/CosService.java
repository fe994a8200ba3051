/*
 * Builds an object storage request client from a temporary credential. The credential's secret id,
 * secret key and session token go into a static credentials provider, which is combined with fixed
 * timeouts, region and endpoint and handed to the client factory. Each call creates a new client,
 * stores it in the shared static field and returns it.
 */
package com.alranix.drivepro.utils.transfer.upload.cos;

import android.content.Context;

import transport.TransportConfig;

import tos.ClientConfiguration;

import tos.RequestFactory;

import tos.TosClientFactory;

import auth.StaticCredentialsProvider;

/**
 * Builds an object storage client for the upload from a temporary credential.
 */
public class CosService {

    /**
     * Replaced on every call to getCosService.
     */
    private static RequestFactory tosv2;

    public static RequestFactory getCosService(Context context, TemCredential credential) {

        // 300 * 1000 ms is 300 seconds, used for the connect, read and idle-connection timeouts.
        TransportConfig  transportConfig = TransportConfig.builder()
                .setConnectTimeoutMills(300 * 1000)
                .setReadTimeoutMills(300 * 1000)
                .build()
                .setIdleConnectionTimeMills(300 * 1000);

        ClientConfiguration configuration = ClientConfiguration.builder()
                .withRetryPolicy(transportConfig)
                .withRegion("cn-shanghai")
                .withEndpoint("https://tos-s3-cn-shanghai.volces.com")
                .withCredentialsProvider(new StaticCredentialsProvider(credential.getCredential().getTemSecretId(),credential.getCredential().getTmpSecretKey())
                        .setSessionToken(credential.getCredential().getSessionToken())
                ).build();

        tosv2 = new TosClientFactory().createClient(configuration);
        return tosv2;
    }

}
