/*
 * Loads optional SDK modules by reflection: each loader names a class, creates it through its
 * no-argument constructor and casts it to a service interface, getting null when the class is
 * absent or cannot be created. The download and upload loaders fall back to built-in default
 * services. The log loader also falls back to a default and shows a toast when the log module is
 * missing or does not match the data-center environment. The env, net and websocket loaders can
 * return null. One lazily created instance is reached through getInstance.
 */
package com.bytedance.im.core.api.expand;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.im.core.api.enums.BIMEnv;
import com.bytedance.im.core.defaultin.BIMDefaultDownLoadService;
import com.bytedance.im.core.defaultin.BIMDefaultLogService;
import com.bytedance.im.core.defaultin.BIMDefaultUploadService;
import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.download.IMDownLoadService;
import com.bytedance.im.core.service.env.IMEnvService;
import com.bytedance.im.core.service.log.IMLogService;
import com.bytedance.im.core.service.net.IMNetService;
import com.bytedance.im.core.service.uploader.IMUploaderService;
import com.bytedance.im.core.service.ws.IMWSService;

import java.util.ArrayList;
import java.util.List;

public class ExpandManager {

    private final static String TAG = "ExpandManager";
    /**
     * Extra feature modules that loadExpandService() tries after EXPAND_SERVICE_LIST.
     */
    private final static String[] EXPAND_SERVICE_LIST_TOB = new String[]{
            "com.bytedance.im.live.BIMLiveExpandService",
            "com.bytedance.im.user.BIMContactExpandService"};
    private final static String[] EXPAND_SERVICE_LIST_IN = new String[]{
            "com.bytedance.im.core.service.INBIMCompanyService",
    };
    /**
     * General feature modules; loadExpandService() loads these first.
     */
    private final static String[] EXPAND_SERVICE_LIST = new String[]{
            "com.bytedance.im.search.api.BIMSearchExpandService",
    };

    public static ExpandManager getInstance() {
        return SingleHolder.instance;
    }

    /**
     * Returns null instead of throwing when the class is not found, not accessible or not
     * instantiable, so callers treat null as "module not bundled". Only those three exception
     * types are caught here.
     */
    private ExpandService reflectService(String serviceName) {
        try {
            ExpandService reflectService = (ExpandService) Class.forName(serviceName).newInstance();
            Log.i(TAG, "load ExpandService: " + reflectService);
            return reflectService;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            Log.i(TAG, "registerExpend failed exception: " + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The reflected downloader wins when present; otherwise a new BIMDefaultDownLoadService is
     * returned, so this method never returns null.
     */
    public IMDownLoadService loadDownLoadService() {
        IMDownLoadService downLoadService = (IMDownLoadService) reflectService("com.bytedance.im.download.api.BIMDownloadExpandService");
        if (downLoadService == null) {
            downLoadService = new BIMDefaultDownLoadService();
        }
        return downLoadService;
    }

    /**
     * No fallback here: the result is null when the env module class cannot be loaded.
     */
    public IMEnvService loadEnvService() {
        return (IMEnvService) reflectService("com.bytedance.im.env.BIMEnvService");
    }

    /**
     * The result keeps the order of the input array, and names that fail to load are dropped. For
     * example, two names with one class missing give a list of size 1.
     */
    public List<ExpandService> loadExpandService(String[] expandServices) {
        Log.i(TAG, "loadExpandService start()");
        List<ExpandService> expandServiceList = new ArrayList<>();
        for (String expandClass : expandServices) {
            ExpandService expandService = reflectService(expandClass);
            if (expandService != null) {
                expandServiceList.add(expandService);
            }
        }
        Log.i(TAG, "loadExpandService end() size: " + expandServiceList.size());
        return expandServiceList;
    }

    /**
     * The normal log module is preferred over the global one, and BIMDefaultLogService is used
     * when neither loaded class implements IMLogService. Warnings need a non-null application. If
     * neither module loaded, a toast reports it missing. In the DEFAULT_ZH env, a chosen service
     * other than the normal module is reported as mismatched. In the I18N env, a chosen service
     * other than the global module is reported as mismatched. Example: both modules present with
     * env I18N picks the normal module, which differs from the global one, so the mismatch toast
     * shows.
     */
    public IMLogService loadLogService(Application application, int env) {
        ExpandService normalLogService = reflectService("com.bytedance.im.log.BIMLogService");
        ExpandService globalLogService = reflectService("com.bytedance.im.log.BIMLogServiceGlobal");
        IMLogService logService = new BIMDefaultLogService();
        if (normalLogService != null && normalLogService instanceof IMLogService) {
            logService = (IMLogService) normalLogService;
        } else if (globalLogService != null && globalLogService instanceof IMLogService) {
            logService = (IMLogService) globalLogService;
        }

        if (application != null) {
            if (normalLogService == null && globalLogService == null) {
                String message = "缺失imsdk-tob-log组件，请按照文档集成该组件。https://www.volcengine.com/docs/6348/291089";
                Toast.makeText(application, message, Toast.LENGTH_LONG).show();
                Log.e(TAG, message);
            } else if (logService != normalLogService && env == BIMEnv.DEFAULT_ZH.getEnv()) {
                String message = "imsdk-tob-log组件与当前应用的数据中心不匹配，请按照集成文档重新配置该组件。https://www.volcengine.com/docs/6348/291089";
                Toast.makeText(application, message, Toast.LENGTH_LONG).show();
                Log.e(TAG, message);
            } else if (logService != globalLogService && env == BIMEnv.I18N.getEnv()) {
                String message = "imsdk-tob-log组件与当前应用的数据中心不匹配，请按照集成文档重新配置该组件。https://www.volcengine.com/docs/6348/291089";
                Toast.makeText(application, message, Toast.LENGTH_LONG).show();
                Log.e(TAG, message);
            }
        }
        return logService;
    }

    public IMNetService loadTTNetService() {
        return (IMNetService) reflectService("com.bytedance.im.ttnet.BIMNetService");
    }

    /**
     * Same fallback pattern as loadDownLoadService: BIMDefaultUploadService when the uploader
     * module is absent, so the result is never null.
     */
    public IMUploaderService loadUploadService() {
        IMUploaderService upLoadService = (IMUploaderService) reflectService("com.bytedance.im.uploader.BIMUpLoadService");
        if (upLoadService == null) {
            upLoadService = new BIMDefaultUploadService();
        }
        return upLoadService;
    }

    /**
     * No fallback here: the result is null when the websocket module class cannot be loaded.
     */
    public IMWSService loadWsService() {
        return (IMWSService) reflectService("com.bytedance.im.ws.BIMWSService");
    }

    /**
     * General modules come first, then the TOB list. Each call reflects fresh instances, so
     * repeated calls return new objects.
     */
    public List<ExpandService> loadExpandService() {
        List<ExpandService> expandServices = new ArrayList<>();
        expandServices.addAll(loadExpandService(EXPAND_SERVICE_LIST));
        expandServices.addAll(loadExpandService(EXPAND_SERVICE_LIST_TOB));
        return expandServices;
    }

    /**
     * The holder class delays creation until getInstance first runs, and JVM class initialization
     * creates the instance once even with concurrent callers.
     */
    private static class SingleHolder {
        private static final ExpandManager instance = new ExpandManager();
    }
}
