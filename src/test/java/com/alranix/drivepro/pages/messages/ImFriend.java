package com.alranix.drivepro.pages.messages;

import static org.junit.Assert.assertEquals;

import com.alranix.drivepro.model.FriendMsgBody;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.CreateConversationV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessagesPerUserRequestBody;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.proto.SendMessageRequestBody;
import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.driveserver.DriveServer;
import stubs.imserver.ImServer;

/**
 * A friend of the user on another phone, for the IM tests: friends with the user on the drive server, which
 * IM's friend list follows; his phone's IM SDK requests go straight to the IM stand-in.
 */
public class ImFriend {

    private final ImServer im;
    private final String token;
    /** The user's passport id, which is also their IM uid. */
    public final long user;

    /** The user (phone) and the friend (friendPhone) ask and accept on the drive server. */
    public ImFriend(DriveServer server, ImServer im, String phone, String friendPhone) throws Exception {
        this.im = im;
        Peer me = new Peer(server, phone);
        Peer friend = new Peer(server, friendPhone);
        Peer.data(friend.call("POST", "/v1/group/passport/friendApply", "passport_id", me.id, "msg", "hi"));
        String applyId = String.valueOf(((Map<?, ?>) ((List<?>) Peer.data(me.call("GET", "/passport/v1/friendApply")).get("list")).get(0)).get("id"));
        Peer.data(me.call("POST", "/passport/v1/friendApply/" + applyId + "/agree"));
        token = (String) Peer.data(friend.call("GET", "/passport/v2/im/loginInfo")).get("token");   // his phone's IM login
        user = me.id;
    }

    /** The friend's phone: its SDK opens the one-to-one conversation with the user and sends a text. */
    public void says(String text) throws Exception {
        send(BIMMessageType.BIM_MESSAGE_TYPE_TEXT, "{\"text\":\"" + text + "\"}");
    }

    /** The friend's phone shares a user's card with the user, as BusinessCardDialog sends one. */
    public void sharesCard(long cardUserId, String name) throws Exception {
        FriendMsgBody body = new FriendMsgBody();
        body.setType("business_card");
        FriendMsgBody.MsgContent content = new FriendMsgBody.MsgContent();
        content.setBusinessCard(new BusinessCard(1, cardUserId, name, ""));
        content.setMsg("向您分享了[用户名片]" + name);
        body.setContent(content);
        send(BIMMessageType.BIM_MESSAGE_TYPE_CUSTOM, new Gson().toJson(body));
    }

    /** The contents of the messages that reached his phone, as its SDK pulls them. */
    public String hears() throws Exception {
        StringBuilder contents = new StringBuilder();
        for (MessageBody message : call(IMCMD.GET_MESSAGES_BY_USER, new RequestBody.Builder().messages_per_user_body(
                new MessagesPerUserRequestBody.Builder().cursor(0L).limit(50).build()).build()).body.messages_per_user_body.messages) {
            contents.append(message.content).append('\n');
        }
        return contents.toString();
    }

    private void send(BIMMessageType type, String content) throws Exception {
        ConversationInfoV2 conversation = call(IMCMD.CREATE_CONVERSATION_V2, new RequestBody.Builder().create_conversation_v2_body(
                new CreateConversationV2RequestBody.Builder().conversation_type(1).participants(Collections.singletonList(user)).build()).build())
                .body.create_conversation_v2_body.conversation;
        call(IMCMD.SEND_MESSAGE, new RequestBody.Builder().send_message_body(new SendMessageRequestBody.Builder()
                .conversation_id(conversation.conversation_id).conversation_short_id(conversation.conversation_short_id).conversation_type(1)
                .message_type(type.getValue()).content(content).client_message_id(UUID.randomUUID().toString()).build()).build());
    }

    private Response call(IMCMD cmd, RequestBody body) throws Exception {
        Request request = new Request.Builder().cmd(cmd.getValue()).sequence_id(1L).sdk_version("test").token(token).body(body).build();
        HttpURLConnection http = (HttpURLConnection) new URL(im.appProperties().get("im.host") + "/v1/message/send").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(Request.ADAPTER.encode(request));
        }
        Response response = Response.ADAPTER.decode(http.getInputStream());
        assertEquals(response.error_desc, Integer.valueOf(0), response.status_code);
        return response;
    }
}
