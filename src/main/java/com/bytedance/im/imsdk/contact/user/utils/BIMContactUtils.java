/*
 * Builds SDK models from the server's proto contact messages, and serializes ext maps as JSON for
 * database columns. The converters substitute 0 for unset numeric fields and an empty map for a
 * missing ext. Any ext that is present is copied into a new HashMap, so the model does not share
 * the proto's map. List converters return a new list, which is empty for null input.
 */
package com.bytedance.im.imsdk.contact.user.utils;

import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.proto.ApplyUserInfo;
import com.bytedance.im.core.proto.BlackUserInfo;
import com.bytedance.im.core.proto.FriendUserInfo;
import com.bytedance.im.core.proto.Profile;
import com.bytedance.im.user.api.enums.BIMFriendStatus;
import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;
import com.bytedance.im.user.api.model.BIMFriendApplyInfo;
import com.bytedance.im.user.api.model.BIMFriendInfo;
import com.bytedance.im.user.api.model.BIMUserProfile;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversions between the server's contact messages and the SDK's models, and the JSON form of
 * the ext maps in the contact database.
 */
public class BIMContactUtils {

    /**
     * A null map stays null so the column holds NULL; an empty map becomes {}.
     */
    public static String mapToString(Map<String, String> map) {
        return map == null ? null : GsonUtil.GSON.toJson(map);
    }

    /**
     * An empty map for null or unreadable text.
     */
    public static Map<String, String> stringToMap(String text) {
        if (text == null || text.isEmpty()) return new HashMap<>();
        try {
            // The anonymous TypeToken subclass keeps the Map<String, String> type at runtime so
            // Gson builds that map type.
            Map<String, String> map = GsonUtil.GSON.fromJson(text, new TypeToken<Map<String, String>>() {
            }.getType());
            // Gson returns null for the text null, which is turned into an empty map here.
            return map == null ? new HashMap<String, String>() : map;
        } catch (Exception e) {
            // Malformed JSON throws during parsing and also yields a new empty map.
            return new HashMap<>();
        }
    }

    /**
     * A null profile gives null rather than an empty model. Unset uid, create_time and modify_time
     * become 0, while nick_name and the protrait field pass through as they are.
     */
    public static BIMUserProfile convertUserInfo(Profile profile) {
        if (profile == null) return null;
        return new BIMUserProfile(profile.uid == null ? 0 : profile.uid, profile.nick_name, profile.protrait,
                profile.ext == null ? new HashMap<String, String>() : new HashMap<>(profile.ext),
                profile.create_time == null ? 0 : profile.create_time, profile.modify_time == null ? 0 : profile.modify_time);
    }

    /**
     * Expects a non-null userInfo. create_time becomes the agree time, and type keeps the model's
     * default.
     */
    public static BIMFriendInfo convertFriendInfo(FriendUserInfo userInfo) {
        BIMFriendInfo info = new BIMFriendInfo();
        info.setUid(userInfo.user_id == null ? 0 : userInfo.user_id);
        info.setAlias(userInfo.alias);
        info.setExt(userInfo.ext == null ? new HashMap<String, String>() : new HashMap<>(userInfo.ext));
        info.setAgreeTime(userInfo.create_time == null ? 0 : userInfo.create_time);
        return info;
    }

    /**
     * Each element goes through convertFriendInfo, so a null element inside the list throws.
     */
    public static List<BIMFriendInfo> convertFriendInfoList(List<FriendUserInfo> list) {
        List<BIMFriendInfo> result = new ArrayList<>();
        if (list != null) {
            for (FriendUserInfo userInfo : list) result.add(convertFriendInfo(userInfo));
        }
        return result;
    }

    public static List<BIMFriendApplyInfo> convertFriendApplyInfoList(List<ApplyUserInfo> list) {
        List<BIMFriendApplyInfo> result = new ArrayList<>();
        if (list == null) return result;
        for (ApplyUserInfo applyUserInfo : list) {
            BIMFriendApplyInfo info = new BIMFriendApplyInfo();
            info.setApplyId(applyUserInfo.apply_id);
            info.setIndex(applyUserInfo.index == null ? 0 : applyUserInfo.index);
            info.setFromUid(applyUserInfo.from_user_id == null ? 0 : applyUserInfo.from_user_id);
            info.setToUid(applyUserInfo.to_user_id == null ? 0 : applyUserInfo.to_user_id);
            info.setApplyTime(applyUserInfo.create_time == null ? 0 : applyUserInfo.create_time);
            info.setAnswerTime(applyUserInfo.modify_time == null ? 0 : applyUserInfo.modify_time);
            // An unset status is passed to BIMFriendStatus.getType as -1.
            info.setStatus(BIMFriendStatus.getType(applyUserInfo.status == null ? -1 : applyUserInfo.status));
            info.setExt(applyUserInfo.ext == null ? new HashMap<String, String>() : new HashMap<>(applyUserInfo.ext));
            result.add(info);
        }
        return result;
    }

    public static List<BIMBlackListFriendInfo> convertBlackListInfo(List<BlackUserInfo> list) {
        List<BIMBlackListFriendInfo> result = new ArrayList<>();
        if (list == null) return result;
        for (BlackUserInfo blackUserInfo : list) {
            BIMBlackListFriendInfo info = new BIMBlackListFriendInfo();
            // Without friend_info the uid and ext keep the model's defaults, and only the create
            // time is filled.
            if (blackUserInfo.friend_info != null) {
                info.setUid(blackUserInfo.friend_info.user_id == null ? 0 : blackUserInfo.friend_info.user_id);
                info.setExt(blackUserInfo.friend_info.ext == null ? new HashMap<String, String>() : new HashMap<>(blackUserInfo.friend_info.ext));
            }
            info.setCreateTime(blackUserInfo.create_time == null ? 0 : blackUserInfo.create_time);
            result.add(info);
        }
        return result;
    }
}
