/*
 * Registry of the SDK's services, kept both by concrete class for lookup and in registration order
 * for lifecycle calls. registerService adds each service to the map and the list, and also to the
 * expand list when it is an ExpandService. init, login, logout and uninit loop over the list in
 * registration order. getService matches the exact runtime class only.
 */
package com.bytedance.im.core.service;

import android.app.Application;
import android.util.Log;

import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.utils.BIMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BIMServiceManager {
    private static final String TAG = "BIMServiceManager";
    /**
     * Keyed by getClass, so a second instance of the same class replaces the map entry while both
     * stay in serviceList and still get lifecycle calls.
     */
    private Map<Class<?>, InnerService> serviceMap = new HashMap<>();
    private List<InnerService> serviceList = new ArrayList<>();
    private List<ExpandService> expandServiceList = new ArrayList<>();

    /**
     * Returns the live list, so additions through registerService show up in it.
     */
    public List<ExpandService> getExpandServiceList() {
        return expandServiceList;
    }

    /**
     * Lookup by a superclass or interface misses and returns null after logging a stack trace.
     */
    public <T> T getService(Class<T> cls) {
        T service = (T) serviceMap.get(cls);
        if (service == null) {
            IMLog.e("please init before use function! cls " + cls + " throwable:" + Log.getStackTraceString(new Throwable()));
            return null;
        }
        return service;
    }

    public void initAllService(Application application, IMAccessor accessor) {
        for (InnerService innerService : serviceList) {
            innerService.init(application, accessor);
        }
        IMLog.i(TAG, "initAllService() success! process: " + BIMUtils.getCurrentProcessName(application));
    }

    public void notifyAllServiceLogin(Application application, long uid) {
        for (InnerService innerService : serviceList) {
            innerService.onLogin(application, uid);
        }
    }

    public void logoutAllService() {
        for (InnerService innerService : serviceList) {
            innerService.onLogout();
        }
    }

    /**
     * Order matters: services are initialised and notified in the order they are registered here.
     */
    public void registerService(InnerService innerService) {
        serviceMap.put(innerService.getClass(), innerService);
        serviceList.add(innerService);
        if (innerService instanceof ExpandService) {
            expandServiceList.add((ExpandService) innerService);
        }
    }

    public void unInitAllService(Application application) {
        for (InnerService innerService : serviceList) {
            innerService.unInit(application);
        }
        IMLog.i(TAG, "unInitAllService() success! process: " + BIMUtils.getCurrentProcessName(application));
    }
}
