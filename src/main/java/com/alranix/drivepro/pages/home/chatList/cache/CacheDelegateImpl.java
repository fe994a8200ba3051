/*
 * Three get/save pairs share two helpers, each pair under its own key prefix. load turns the
 * stored JSON back into a typed list through Gson; save writes the list as JSON or deletes the
 * entry.
 */
package com.alranix.drivepro.pages.home.chatList.cache;

import app.env.JsonDataCache;
import app.prefs.AppPrefs;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.model.chatList.Conversation;
import com.alranix.drivepro.model.chatList.RecentlyMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores each list as JSON under a key built from the current passport id, so switching accounts
 * switches the cache. A null or empty list removes the entry; a missing entry reads as an empty
 * list.
 */
public class CacheDelegateImpl implements ConversationCache {

    private static final String SYSTEMS_KEY = "CHAT_LIST_SYSTEMS_CACHE_";
    private static final String TEAMS_KEY = "CHAT_LIST_TEAMS_CACHE_";
    private static final String RECENT_KEY = "CHAT_LIST_RECENT_MESSAGE_CACHE_";

    /**
     * The key is rebuilt on every call, so reads and writes follow whatever passport id AppPrefs
     * holds at that moment. For example, the prefix "CHAT_LIST_TEAMS_CACHE_" and the id "42" give
     * "CHAT_LIST_TEAMS_CACHE_42".
     */
    private static String key(String prefix) {
        return prefix + AppPrefs.getInstance().getPassportId();
    }

    private static List load(String prefix, Type type) {
        String json = JsonDataCache.getInstance().getData(key(prefix));
        List list = GsonHelper.getInstance().fromJsonType(json, type);
        return list == null ? new ArrayList<>() : list;
    }

    private static void save(String prefix, List list) {
        // Removing the entry instead of storing an empty JSON array makes an empty list and a
        // missing entry look the same on disk.
        if (list == null || list.isEmpty()) {
            JsonDataCache.getInstance().removeData(key(prefix));
        } else {
            JsonDataCache.getInstance().putData(key(prefix), GsonHelper.getInstance().toJson(list));
        }
    }

    @Override
    public List getSystemsConversations() {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds Conversation
        // objects rather than generic maps.
        return load(SYSTEMS_KEY, new TypeToken<ArrayList<Conversation>>() {
        }.getType());
    }

    @Override
    public void saveSystemsConversations(List conversations) {
        save(SYSTEMS_KEY, conversations);
    }

    @Override
    public List getTeamsConversations() {
        return load(TEAMS_KEY, new TypeToken<ArrayList<Conversation>>() {
        }.getType());
    }

    @Override
    public void saveTeamsConversations(List conversations) {
        save(TEAMS_KEY, conversations);
    }

    @Override
    public List getRecentlyMessageList() {
        // Recent messages use their own element type, RecentlyMessage, unlike the two conversation
        // lists.
        return load(RECENT_KEY, new TypeToken<ArrayList<RecentlyMessage>>() {
        }.getType());
    }

    @Override
    public void saveRecentlyMessageList(List messages) {
        save(RECENT_KEY, messages);
    }
}
