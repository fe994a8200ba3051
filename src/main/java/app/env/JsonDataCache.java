/*
 * Process-wide disk cache of server JSON responses, keyed by strings that buildCacheKey derives
 * from a request URL and its parameters. The single instance opens its DiskCache once. If that
 * fails, cache stays null and every read, write and remove does nothing, with getData returning ""
 * and removeData returning false.
 */
package app.env;

import android.text.TextUtils;

import app.session.AccountManager;

import com.alranix.drivepro.MyAppAgent;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import storage.DiskCache;

/**
 * 服务器接口请求返回的json数据缓存数据
 */
public class JsonDataCache {

    private static JsonDataCache instance;

    public DiskCache cache;

    private JsonDataCache() {
        init();
    }

    /**
     * Creation is synchronized and lazy, so concurrent first calls still build only one instance.
     */
    public static synchronized JsonDataCache getInstance() {
        if (instance == null) {
            instance = new JsonDataCache();
        }
        return instance;
    }

    public void init() {
        try {
            cache = new DiskCache(MyAppAgent.getInstance().asApplication(), "jsonData", 20971520);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putData(String key, String data) {
        // Empty keys and empty data are ignored, so an empty response is never stored.
        if (cache != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            cache.put(key, data);
        }
    }

    public String getData(String key) {
        String data = "";
        if (cache != null && !TextUtils.isEmpty(key)) {
            String response = cache.get(key);
            if (response != null) {
                data = response;
            }
        }
        return data;
    }

    public boolean removeData(String key) {
        boolean isCleared = false;
        if (cache != null && !TextUtils.isEmpty(key)) {
            isCleared = cache.remove(key);
        }
        return isCleared;
    }

    /**
     * Marks the cached answer of a request as unusable. The interceptor keys such an answer by the
     * request URL (with or without the refresh_passport flag) plus the current VIP type; both
     * entries are dropped, so the next identical request asks the server again.
     */
    public void add(String requestUrl) {
        String vipSuffix = "&this_param_is_only_use_in_local=" + AccountManager.getInstance().getVipType();
        removeData(requestUrl + vipSuffix);
        removeData(requestUrl + "&refresh_passport=1" + vipSuffix);
    }

    /**
     * 获取key的方法
     */
    public static String buildCacheKey(String url, Map<String, Object> param) {
        // Only parameter maps flagged with the team or the common marker get a key. Other maps
        // return "", which putData and getData treat as no key. The marker and local-only keys are
        // removed from the caller's own map before it is copied.
        boolean team = param.containsKey("this_team_request_need_cache");
        boolean common = param.containsKey("this_common_request_need_cache");
        if (team || common) {
            param.remove("this_team_request_need_cache");
            param.remove("this_common_request_need_cache");
            param.remove("request_from_cache_or_server");
            param.remove("this_param_is_only_use_in_local");
            // TreeMap sorts the keys, so the same parameters give the same text regardless of
            // insertion order. On the common-only path quqi_id is also dropped.
            Map<String, Object> map = new TreeMap(param);
            if (!team) {
                map.remove("quqi_id");
            }
            // The token is dropped only when the remove-token marker maps to a non-null value.
            // Example: url "u" with {a=1, token=t, this_common_request_need_cache=1,
            // this_common_request_need_remove_token=1} and user id 7 leaves "u{a=1,
            // passport_id=7}" to be hashed.
            boolean removeToken = map.remove("this_common_request_need_remove_token") != null;
            if (removeToken) {
                map.remove("token");
            }
            // Adding the user id keeps the entries of different accounts apart.
            map.put("passport_id", AccountManager.getInstance().getUserId());
            return CommonUtils.md5(url + map.toString());
        }
        return "";
    }
}
