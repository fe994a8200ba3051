/*
 * Builds a MuteWLInfo from two comma-separated values in a conversation's local ext, parsing the
 * first as integer message types and the second as long user ids. An entry that fails to parse is
 * skipped and the rest are kept. A null conversation or ext returns an info with neither list set.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.MuteWLInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the mute white list a conversation keeps in its local ext ("s:mute_wl_types" and
 * "s:mute_wl_uids", comma separated).
 */
public class PushStatusUtils {
    public static final String KEY_WL_TYPES = "s:mute_wl_types";
    public static final String KEY_WL_UIDS = "s:mute_wl_uids";

    public static MuteWLInfo getMuteWLInfo(Conversation conversation) {
        MuteWLInfo info = new MuteWLInfo();
        if (conversation == null || conversation.getLocalExt() == null) return info;
        List<Integer> types = new ArrayList<>();
        for (String s : split(conversation.getLocalExt().get(KEY_WL_TYPES))) {
            try {
                types.add(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
            }
        }
        List<Long> uids = new ArrayList<>();
        for (String s : split(conversation.getLocalExt().get(KEY_WL_UIDS))) {
            try {
                uids.add(Long.parseLong(s));
            } catch (NumberFormatException ignored) {
            }
        }
        info.setWhiteMsgTypeList(types);
        info.setWhiteUidList(uids);
        return info;
    }

    private static List<String> split(String value) {
        if (value == null || value.trim().isEmpty()) return new ArrayList<>();
        // Example: " 1, 2 ,x " is trimmed and split on commas with their surrounding spaces into
        // "1", "2", "x"; the caller then keeps 1 and 2 and drops x.
        return Arrays.asList(value.trim().split("\\s*,\\s*"));
    }
}
