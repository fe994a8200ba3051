/*
 * A process-wide singleton that maps each custom content type key to the BaseCustomElement
 * subclass that represents it. The map is concurrent, so registration and lookup may run on
 * different threads.
 */
package com.bytedance.im.core.service.manager;

import com.bytedance.im.core.model.inner.msg.BaseCustomElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the app's custom content types, by the key stored in a custom content's "type".
 */
public class BIMMessageManager {
    private static final BIMMessageManager INSTANCE = new BIMMessageManager();
    private final Map<String, Class<? extends BaseCustomElement>> elementMap = new ConcurrentHashMap<>();

    public static BIMMessageManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null key or class is ignored without notice. Registering a key a second time replaces the
     * earlier class.
     */
    public void register(String key, Class<? extends BaseCustomElement> customClass) {
        if (key != null && customClass != null) elementMap.put(key, customClass);
    }

    public Class<? extends BaseCustomElement> getElementClass(String key) {
        return key == null ? null : elementMap.get(key);
    }
}
