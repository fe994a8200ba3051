package com.bytedance.im.core.service;

import android.app.Application;

/**
 * A service BIMServiceManager keeps: initialized with the SDK, told of login and logout, and
 * uninitialized with the SDK.
 */
public interface InnerService {
    void init(Application application, IMAccessor imAccessor);

    void onLogin(Application application, long uid);

    void onLogout();

    /**
     * Nothing to release by default.
     */
    default void unInit(Application application) {
    }
}
