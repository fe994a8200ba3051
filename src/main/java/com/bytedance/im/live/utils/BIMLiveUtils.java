/*
 * Converts received live-room message bodies into BIMMessage objects, taking the client message id
 * and the priority from the body's ext map. It also wraps core Member lists as BIMMember lists.
 * JSON is decoded through one shared Gson instance, and a failed decode is logged and returned as
 * null.
 */
package com.bytedance.im.live.utils;

import android.text.TextUtils;

import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.live.api.enmus.BIMMessagePriority;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播消息转换
 */
public class BIMLiveUtils {
    private static final String TAG = "BIMLiveUtils";
    private static final Gson gson = new Gson();

    public static BIMMessage convert(MessageBody messageBody) {
        String cid = null;
        // Without the client id entry, cid stays null and is passed that way to
        // ConvertUtils.convert.
        if (messageBody.ext != null && messageBody.ext.containsKey("s:client_message_id")) {
            cid = messageBody.ext.get("s:client_message_id");
        }
        Message msg = ConvertUtils.convert(cid, null, messageBody, false, true);

        BIMMessage bimMessage = new BIMMessage(msg);
        if (messageBody.ext != null) {
            // Priority is applied only when the entry exists and is non-empty, otherwise the
            // message keeps the priority its constructor gave it. A non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of convert.
            if (messageBody.ext.containsKey("s:message_priority")) {
                String priority = messageBody.ext.get("s:message_priority");
                if (!TextUtils.isEmpty(priority)) {
                    bimMessage.setPriority(BIMMessagePriority.getType(Integer.parseInt(priority)));
                }
            }
        }
        return bimMessage;
    }

    /**
     * A null input gives an empty list; otherwise there is one BIMMessage per body, in the same
     * order.
     */
    public static List<BIMMessage> convertList(List<MessageBody> messageBodies) {
        List<BIMMessage> messageList = new ArrayList<>();
        if (messageBodies != null) {
            for (MessageBody messageBody : messageBodies) {
                messageList.add(convert(messageBody));
            }
        }
        return messageList;
    }

    /**
     * Any decode exception, including malformed JSON, is logged at info level and turned into
     * null, so callers cannot tell a failure from a JSON null literal.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            IMLog.i(TAG, "json decode error! type:" + type + "json:" + json);
            return null;
        }
    }

    /**
     * Type overload for generic targets such as a List of some element type; a failure also
     * returns null.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            IMLog.i(TAG, "json decode error! type:" + type + "json:" + json);
            return null;
        }
    }

    /**
     * A null input gives an empty list; each Member is wrapped in its own BIMMember, in order.
     */
    public static List<BIMMember> wrapperMember(List<Member> members) {
        List<BIMMember> memberList = new ArrayList<>();
        if (members != null) {
            for (Member member : members) {
                memberList.add(new BIMMember(member));
            }
        }
        return memberList;
    }

}
