/*
 * Keeps a per-user map from conversation ids or friend keys to expiry times in milliseconds, and
 * treats each entry as hidden until that time passes. The constructor loads the map from app
 * preferences under a key that ends with the user id. The hide, unhide and query methods then
 * change it only in memory, and update() writes it back only when something changed. Friend ids
 * share the map with conversation ids through a "friend_" prefix. Queries can change state too,
 * because checking an entry drops it once it has expired.
 */
package com.alranix.drivepro.pages.home.chatList.hide;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import app.session.AccountManager;

import app.prefs.AppPrefs;

public class HideConversionImpl implements HideConversion {
    /**
     * The current user id is appended to this prefix, so each account keeps its own map.
     */
    private static final String HID_CONV_RECORD_MAP_KEY = "HIDE_CONVERSION_RECORD_MAP_";
    /**
     * Set by every put or remove, including the expiry cleanup inside hasUnexpired. Cleared when
     * update() persists.
     */
    private boolean modified = false;
    /**
     * Stays null until a stored map is loaded or the first record is put. Readers treat null as an
     * empty map.
     */
    private Map<String, Long> records = null;

    public HideConversionImpl() {
        String json = AppPrefs.getInstance().getStringByKey(HID_CONV_RECORD_MAP_KEY + AccountManager.getInstance().getUserId());
        // A missing or empty stored string loads nothing and leaves records null.
        if (null != json && json.length() > 0) {
            records = GsonHelper.getInstance().fromJsonType(json, new TypeToken<HashMap<String, Long>>() {
            }.getType());
        }
    }

    private void putRecord(String hidKey, long expireTime) {
        if (null == hidKey) return;
        if (hidKey.length() == 0) return;
        if (null == records) {
            records = new HashMap<>();
        }
        modified = true;
        //未设置过期时间时使用当前时间
        if (expireTime <= 0) {
            expireTime = System.currentTimeMillis();
        }
        records.put(hidKey, expireTime);
    }

    private boolean hasUnexpired(String conversionId, long timeMills) {
        if (null == records) return false;
        if (null == conversionId) return false;
        if (conversionId.length() == 0) return false;
        Long expiredDate = records.get(conversionId);
        if (expiredDate == null) {
            return false;
        }
        // Equal times still count as hidden. For example, hiding with t <= 0 at 1000 ms stores
        // 1000. A check at 1000 returns true, while a check at 1001 returns false and removes the
        // entry.
        if (expiredDate < timeMills) {
            records.remove(conversionId);
            modified = true;
            return false;
        }
        return true;
    }

    private void removeRecord(String conversionId) {
        if (null == records) return;
        if (null == conversionId) return;
        if (conversionId.length() == 0) return;
        modified = true;
        records.remove(conversionId);
    }

    /**
     * Returns null for an empty id, which the record helpers ignore. String.valueOf of a long is
     * never empty, so callers here always get a key such as friend_42.
     */
    private String toFriendKey(String friendId) {
        if (friendId == null || friendId.length() == 0) {
            return null;
        }

        return "friend_" + friendId;
    }

    @Override
    public void hideConversion(String id, long t) {
        putRecord(id, t);
    }

    @Override
    public void unhideFriend(long id) {
        removeRecord(toFriendKey(String.valueOf(id)));
    }

    @Override
    public void hideFriend(long id, long t) {
        putRecord(toFriendKey(String.valueOf(id)), t);
    }

    @Override
    public boolean isConversionHidden(String id, long now) {
        return hasUnexpired(id, now);
    }

    @Override
    public boolean isFriendHidden(long id, long now) {
        return hasUnexpired(toFriendKey(String.valueOf(id)), now);
    }

    @Override
    public void update() {
        // Reads the user id again at write time and stores the whole map as JSON.
        if (!modified) return;
        if (null == records) return;
        modified = false;
        AppPrefs.getInstance().setStringByKey(HID_CONV_RECORD_MAP_KEY + AccountManager.getInstance().getUserId(), GsonHelper.getInstance().toJson(records));
    }
}
