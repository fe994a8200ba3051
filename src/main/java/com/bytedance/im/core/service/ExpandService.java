package com.bytedance.im.core.service;

/**
 * A service that can be plugged into the SDK from outside the core (net, log, contact, live,
 * search); it is also told when the cloud config is ready.
 */
public interface ExpandService extends InnerService {
    void onConfigReady(String config);
}
