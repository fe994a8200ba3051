/*
 * Stores chat messages as one JSON string in JsonDataCache, under a key made of a fixed prefix
 * plus the current passport id, so each account has its own entry. Loading parses that JSON back
 * into AIChatMessage objects, and saving a null or empty list removes the entry.
 */
package com.alranix.drivepro.pages.aiChat.cache;

import app.env.JsonDataCache;
import app.prefs.AppPrefs;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.model.ai.AIChatMessage;

import java.util.ArrayList;
import java.util.List;

public class CacheDelegateImpl implements CacheDelegate {

    @Override
    public List loadMessages() {
        String json = JsonDataCache.getInstance().getData("AI_CHAT_MESSAGE_CACHE_" + AppPrefs.getInstance().getPassportId());
        List<AIChatMessage> messages = GsonHelper.getInstance().fromJsonType(json, new TypeToken<List<AIChatMessage>>() {
        }.getType());
        // A null parse result becomes a new empty list, so callers never get null.
        if (messages == null) {
            return new ArrayList<>();
        } else {
            return messages;
        }
    }

    @Override
    public void saveMessages(List messages) {
        if (messages == null || messages.isEmpty()) {
            JsonDataCache.getInstance().removeData("AI_CHAT_MESSAGE_CACHE_" + AppPrefs.getInstance().getPassportId());
        } else {
            String json = GsonHelper.getInstance().toJson(messages);
            JsonDataCache.getInstance().putData("AI_CHAT_MESSAGE_CACHE_" + AppPrefs.getInstance().getPassportId(), json);
        }
    }

    /**
     * Has the same effect as saving an empty list, but it is not part of the CacheDelegate
     * interface.
     */
    public void clearMessages() {
        JsonDataCache.getInstance().removeData("AI_CHAT_MESSAGE_CACHE_" + AppPrefs.getInstance().getPassportId());
    }
}
