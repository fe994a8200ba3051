package stubs.imserver;

import com.bytedance.im.core.proto.CheckTokenResponseBody;
import com.bytedance.im.core.proto.ConversationCoreInfo;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationsListResponseBody;
import com.bytedance.im.core.proto.CreateConversationV2ResponseBody;
import com.bytedance.im.core.proto.DeleteFriendResponseBody;
import com.bytedance.im.core.proto.FriendUserInfo;
import com.bytedance.im.core.proto.GetConversationInfoV2ResponseBody;
import com.bytedance.im.core.proto.GetFriendListResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessagesInConversationRequestBody;
import com.bytedance.im.core.proto.MessagesInConversationResponseBody;
import com.bytedance.im.core.proto.MessagesPerUserRequestBody;
import com.bytedance.im.core.proto.MessagesPerUserResponseBody;
import com.bytedance.im.core.proto.NewMessageNotify;
import com.bytedance.im.core.proto.Participant;
import com.bytedance.im.core.proto.ParticipantsPage;
import com.bytedance.im.core.proto.Profile;
import com.bytedance.im.core.proto.ProfileBatchGetInfoResponseBody;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.proto.ResponseBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;
import com.bytedance.im.core.proto.SendMessageResponseBody;
import com.bytedance.im.core.proto.SendMessageStatus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM server, which can't be had: a small HTTP server on a loopback port that
 * answers the IM SDK's requests from data it keeps in memory.
 *
 * The SDK posts a Wire Request to {@code /v1/message/send} and reads a Wire Response. Users log in
 * with a token this server issued ({@link #issueToken}, meant for the drive stand-in's
 * /passport/v2/im/loginInfo). It keeps one-to-one conversations (id "0:1:smallerUid:largerUid"),
 * their messages with a server id and an index per conversation, each member's read index (the
 * unread count is the number of the other member's messages after it), mute and pin per member,
 * profiles (setProfile: the drive stand-in gives each user's name and avatar as it logs them in to
 * IM) and friends (setFriendSource: the drive stand-in's; DELETE_FRIEND answers once the app has
 * dropped the friend there). A one-to-one conversation's core info names it, for each member, by the
 * other member's profile. A sent message is pushed as NEW_MSG_NOTIFY to the other member through
 * the long connection, which here is a long poll: {@code GET /v1/im/poll?uid=&token=} waits up to
 * 20 s and answers the pending pushes as frames (4-byte length, then a Wire Response); its headers go
 * out at once, so the client counts as connected while it waits. Without that connection the SDK
 * pulls (GET_MESSAGES_BY_USER): the messages of the user's conversations after its cursor, a
 * server message id.
 *
 * Run by itself: {@code java stubs.imserver.ImServer [port]}; in-process: {@code ImServer.start(0)}
 * and {@link #appProperties()} (the system property im.host the SDK's env component reads).
 */
public class ImServer {
    private static final int STATUS_OK = 0;
    private static final int STATUS_NOT_LOGIN = 1;
    private static final int STATUS_PARAMETER = 3;
    private static final int ERROR_NOT_MEMBER = 1002;
    private static final long POLL_WAIT_MS = 20000;

    private final HttpServer server;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<Long, Profile> profiles = new ConcurrentHashMap<>();
    private final Map<Long, List<Long>> friends = new ConcurrentHashMap<>();
    private final Map<String, Conv> conversations = new ConcurrentHashMap<>();
    private final Map<Long, BlockingQueue<Response>> pushes = new ConcurrentHashMap<>();
    private volatile java.util.function.LongFunction<java.util.Collection<Long>> friendSource;
    private final AtomicLong shortIds = new AtomicLong(1000);
    private final AtomicLong messageIds = new AtomicLong(100000);

    /** One conversation: its members, messages in index order, and each member's own state. */
    private static final class Conv {
        final String id;
        final long shortId;
        final List<Long> members;
        final List<MessageBody> messages = new ArrayList<>();
        final Map<Long, Long> readIndex = new ConcurrentHashMap<>();
        final Map<Long, Boolean> mute = new ConcurrentHashMap<>();
        final Map<Long, Boolean> stickTop = new ConcurrentHashMap<>();
        final Map<Long, Boolean> deleted = new ConcurrentHashMap<>();

        Conv(String id, long shortId, List<Long> members) {
            this.id = id;
            this.shortId = shortId;
            this.members = members;
        }
    }

    private ImServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "im-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/v1/message/send", this::onSend);
        server.createContext("/v1/im/poll", this::onPoll);
    }

    public static ImServer start(int port) throws IOException {
        ImServer imServer = new ImServer(port);
        imServer.server.start();
        return imServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * System properties that point the SDK at this server.
     */
    public Map<String, String> appProperties() {
        Map<String, String> props = new LinkedHashMap<>();
        props.put("im.host", "http://localhost:" + getPort());
        return props;
    }

    /**
     * A new token that logs uid in.
     */
    public String issueToken(long uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        profiles.computeIfAbsent(uid, u -> profile(u, "user" + u, null));
        return token;
    }

    public void setProfile(long uid, String nickName, String portrait) {
        profiles.put(uid, profile(uid, nickName, portrait));
    }

    /**
     * A profile with every field set: the SDK unboxes its times and reads its ext.
     */
    private static Profile profile(long uid, String nickName, String portrait) {
        long now = System.currentTimeMillis();
        return new Profile.Builder().uid(uid).nick_name(nickName == null ? "" : nickName).protrait(portrait == null ? "" : portrait)
                .ext(new HashMap<String, String>()).create_time(now).modify_time(now).build();
    }

    /**
     * Lets the drive stand-in be the source of friendships (its friend list of a uid); friends
     * added with addFriends count as well.
     */
    public void setFriendSource(java.util.function.LongFunction<java.util.Collection<Long>> source) {
        this.friendSource = source;
    }

    /** In-process use (tests): whether uid has muted, or pinned, its one-to-one conversation with peer. */
    public boolean muted(long uid, long peer) {
        Conv conv = conversationOf(uid, peer);
        return conv != null && conv.mute.getOrDefault(uid, false);
    }

    public boolean stuckOnTop(long uid, long peer) {
        Conv conv = conversationOf(uid, peer);
        return conv != null && conv.stickTop.getOrDefault(uid, false);
    }

    private Conv conversationOf(long uid, long peer) {
        for (Conv conv : conversations.values()) {
            if (conv.members.contains(uid) && conv.members.contains(peer)) return conv;
        }
        return null;
    }

    public void addFriends(long uidA, long uidB) {
        friends.computeIfAbsent(uidA, u -> Collections.synchronizedList(new ArrayList<>())).add(uidB);
        friends.computeIfAbsent(uidB, u -> Collections.synchronizedList(new ArrayList<>())).add(uidA);
    }

    public static void main(String[] args) throws IOException {
        ImServer imServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("IM stand-in server on " + imServer.appProperties());
    }

    // ---- HTTP ----

    private void onSend(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = Request.ADAPTER.decode(readAll(exchange.getRequestBody()));
            response = handle(request);
        } catch (Exception e) {
            response = new Response.Builder().cmd(0).sequence_id(0L).status_code(STATUS_PARAMETER).inbox_type(0)
                    .error_desc(String.valueOf(e)).build();
        }
        byte[] bytes = Response.ADAPTER.encode(response);
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void onPoll(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Long uid = tokens.get(query.get("token"));
        if (uid == null || !String.valueOf(uid).equals(query.get("uid"))) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        BlockingQueue<Response> queue = pushes.computeIfAbsent(uid, u -> new LinkedBlockingQueue<>());
        // Headers at once (the body follows in chunks): the client is connected while it waits.
        exchange.sendResponseHeaders(200, 0);
        List<Response> frames = new ArrayList<>();
        try {
            Response first = queue.poll(POLL_WAIT_MS, TimeUnit.MILLISECONDS);
            if (first != null) {
                frames.add(first);
                queue.drainTo(frames);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(buffer);
        for (Response frame : frames) {
            byte[] bytes = Response.ADAPTER.encode(frame);
            data.writeInt(bytes.length);
            data.write(bytes);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(buffer.toByteArray());
        }
        exchange.close();
    }

    // ---- commands ----

    private Response handle(Request request) {
        Long uid = request.token == null ? null : tokens.get(request.token);
        IMCMD cmd = IMCMD.fromValue(request.cmd);
        if (uid == null) return answer(request, STATUS_NOT_LOGIN, "not logged in", null, null);
        RequestBody body = request.body == null ? new RequestBody.Builder().build() : request.body;
        if (cmd == null) return answer(request, STATUS_PARAMETER, "unknown cmd " + request.cmd, null, null);
        switch (cmd) {
            case CHECK_TOKEN: {
                boolean matched = body.check_token_body != null && body.check_token_body.uid != null && body.check_token_body.uid.equals(uid);
                return ok(request, new ResponseBody.Builder().check_token_body(new CheckTokenResponseBody.Builder().is_matched(matched).build()).build());
            }
            case GET_WS_CONFIG: {
                Map<String, String> headers = new HashMap<>();
                headers.put("ws_urls", "http://localhost:" + getPort() + "/v1/im/poll");
                headers.put("method_id", "1");
                headers.put("service_id", "1");
                return answer(request, STATUS_OK, null, null, headers);
            }
            case CREATE_CONVERSATION_V2: {
                if (body.create_conversation_v2_body == null || body.create_conversation_v2_body.participants.isEmpty()) {
                    return answer(request, STATUS_PARAMETER, "no participant", null, null);
                }
                Conv conv = single(uid, body.create_conversation_v2_body.participants.get(0));
                conv.deleted.remove(uid);
                return ok(request, new ResponseBody.Builder().create_conversation_v2_body(new CreateConversationV2ResponseBody.Builder()
                        .conversation(info(conv, uid)).status(ConversationOperationStatus.OP_SUCCEED.getValue()).build()).build());
            }
            case GET_CONVERSATION_INFO_V2: {
                Conv conv = body.get_conversation_info_v2_body == null ? null
                        : find(body.get_conversation_info_v2_body.conversation_id, body.get_conversation_info_v2_body.conversation_short_id);
                if (conv == null || !conv.members.contains(uid)) return answer(request, ERROR_NOT_MEMBER, "no such conversation", null, null);
                return ok(request, new ResponseBody.Builder().get_conversation_info_v2_body(
                        new GetConversationInfoV2ResponseBody.Builder().conversation_info(info(conv, uid)).build()).build());
            }
            case GET_CONVERSATION_LIST: {
                List<ConversationInfoV2> list = new ArrayList<>();
                for (Conv conv : conversations.values()) {
                    if (conv.members.contains(uid) && !Boolean.TRUE.equals(conv.deleted.get(uid))) list.add(info(conv, uid));
                }
                return ok(request, new ResponseBody.Builder().conversations_list_body(new ConversationsListResponseBody.Builder()
                        .conversation_v2_list(list).has_more(false).next_cursor(0L).build()).build());
            }
            case SEND_MESSAGE:
                return send(request, uid, body.send_message_body);
            case MESSAGES_IN_CONVERSATION:
            case GET_MESSAGES_BY_CONVERSATION:
                return history(request, uid, body.messages_in_conversation_body);
            case GET_MESSAGES_BY_USER:
                return messagesOf(request, uid, body.messages_per_user_body);
            case MARK_CONVERSATION_MESSAGE_READ: {
                Conv conv = body.mark_conversation_message_read_body == null ? null : find(null, body.mark_conversation_message_read_body.conversation_short_id);
                if (conv == null || !conv.members.contains(uid)) return answer(request, ERROR_NOT_MEMBER, "no such conversation", null, null);
                long index = body.mark_conversation_message_read_body.receiver_index == null ? 0 : body.mark_conversation_message_read_body.receiver_index;
                conv.readIndex.merge(uid, index, Math::max);
                return ok(request, new ResponseBody.Builder().build());
            }
            case SET_CONVERSATION_SETTING_INFO: {
                Conv conv = body.set_conversation_setting_info_body == null ? null
                        : find(body.set_conversation_setting_info_body.conversation_id, body.set_conversation_setting_info_body.conversation_short_id);
                if (conv == null || !conv.members.contains(uid)) return answer(request, ERROR_NOT_MEMBER, "no such conversation", null, null);
                if (body.set_conversation_setting_info_body.is_mute != null) conv.mute.put(uid, body.set_conversation_setting_info_body.is_mute);
                if (body.set_conversation_setting_info_body.is_stick_top != null) conv.stickTop.put(uid, body.set_conversation_setting_info_body.is_stick_top);
                return ok(request, new ResponseBody.Builder().build());
            }
            case DELETE_CONVERSATION: {
                Conv conv = body.delete_conversation_body == null ? null
                        : find(body.delete_conversation_body.conversation_id, body.delete_conversation_body.conversation_short_id);
                if (conv == null || !conv.members.contains(uid)) return answer(request, ERROR_NOT_MEMBER, "no such conversation", null, null);
                conv.deleted.put(uid, true);
                return ok(request, new ResponseBody.Builder().build());
            }
            case PROFILE_BATCH_GET_INFO: {
                List<Profile> list = new ArrayList<>();
                if (body.profile_batch_get_info_body != null) {
                    for (Long id : body.profile_batch_get_info_body.userids) {
                        Profile profile = profiles.get(id);
                        list.add(profile != null ? profile : profile(id, "", ""));
                    }
                }
                return ok(request, new ResponseBody.Builder().profile_batch_get_info_body(
                        new ProfileBatchGetInfoResponseBody.Builder().profiles(list).build()).build());
            }
            case GET_FRIEND_LIST: {
                List<FriendUserInfo> list = new ArrayList<>();
                java.util.Set<Long> all = new java.util.LinkedHashSet<>(friends.getOrDefault(uid, Collections.<Long>emptyList()));
                java.util.function.LongFunction<java.util.Collection<Long>> source = friendSource;
                if (source != null && source.apply(uid) != null) all.addAll(source.apply(uid));
                for (Long friend : all) {
                    list.add(new FriendUserInfo.Builder().user_id(friend).alias("").create_time(System.currentTimeMillis())
                            .ext(new HashMap<String, String>()).profile(profiles.get(friend)).build());
                }
                return ok(request, new ResponseBody.Builder().get_friend_list_body(new GetFriendListResponseBody.Builder()
                        .user_list(list).has_more(false).next_cursor((long) list.size()).total_count((long) list.size()).build()).build());
            }
            case DELETE_FRIEND: {
                // The friendship is the friend source's (the app drops it there first); it leaves addFriends' too.
                if (body.delete_friend_body != null) {
                    for (Long friend : body.delete_friend_body.user_ids) {
                        friends.getOrDefault(uid, new ArrayList<>()).remove(friend);
                        friends.getOrDefault(friend, new ArrayList<>()).remove(uid);
                    }
                }
                return ok(request, new ResponseBody.Builder().delete_friend_body(new DeleteFriendResponseBody.Builder().build()).build());
            }
            default:
                return answer(request, STATUS_PARAMETER, "not offered: " + cmd, null, null);
        }
    }

    private Response send(Request request, long uid, SendMessageRequestBody body) {
        if (body == null) return answer(request, STATUS_PARAMETER, "no body", null, null);
        Conv conv = find(body.conversation_id, body.conversation_short_id);
        if (conv == null || !conv.members.contains(uid)) return answer(request, ERROR_NOT_MEMBER, "not in conversation", null, null);
        MessageBody message;
        synchronized (conv) {
            long index = conv.messages.size() + 1;
            message = new MessageBody.Builder()
                    .conversation_id(conv.id).conversation_type(1).conversation_short_id(conv.shortId)
                    .server_message_id(messageIds.incrementAndGet()).index_in_conversation(index).index_in_conversation_v2(index)
                    .order_in_conversation(index).create_time(System.currentTimeMillis()).message_type(body.message_type)
                    .sender(uid).content(body.content).ext(body.ext).client_message_id(body.client_message_id)
                    .reference_info(body.ref_msg_info).status(0).build();
            conv.messages.add(message);
        }
        conv.readIndex.merge(uid, message.index_in_conversation, Math::max);
        for (Long member : conv.members) {
            conv.deleted.remove(member);
            if (member == uid) continue;
            NewMessageNotify notify = new NewMessageNotify.Builder().conversation_id(conv.id).conversation_type(1)
                    .message(message).index_in_conversation(message.index_in_conversation)
                    .previous_msg_index_in_conv(message.index_in_conversation - 1).build();
            Response push = new Response.Builder().cmd(IMCMD.NEW_MSG_NOTIFY.getValue()).sequence_id(0L).status_code(STATUS_OK).inbox_type(0)
                    .body(new ResponseBody.Builder().has_new_message_notify(notify).build())
                    .server_execution_end_time(System.currentTimeMillis()).build();
            pushes.computeIfAbsent(member, u -> new LinkedBlockingQueue<>()).add(push);
        }
        return ok(request, new ResponseBody.Builder().send_message_body(new SendMessageResponseBody.Builder()
                .server_message_id(message.server_message_id).client_message_id(body.client_message_id)
                .status(SendMessageStatus.SEND_SUCCEED.getValue()).message(message).build()).build());
    }

    /**
     * A page of messages older than the anchor index, newest first.
     */
    private Response history(Request request, long uid, MessagesInConversationRequestBody body) {
        if (body == null) return answer(request, STATUS_PARAMETER, "no body", null, null);
        Conv conv = find(body.conversation_id, body.conversation_short_id);
        if (conv == null || !conv.members.contains(uid)) return answer(request, ERROR_NOT_MEMBER, "not in conversation", null, null);
        long anchor = body.anchor_index == null ? Long.MAX_VALUE : body.anchor_index;
        int limit = body.limit == null || body.limit <= 0 ? 50 : body.limit.intValue();
        List<MessageBody> page = new ArrayList<>();
        boolean hasMore = false;
        synchronized (conv) {
            for (int i = conv.messages.size() - 1; i >= 0; i--) {
                MessageBody message = conv.messages.get(i);
                if (message.index_in_conversation >= anchor) continue;
                if (page.size() == limit) {
                    hasMore = true;
                    break;
                }
                page.add(message);
            }
        }
        return ok(request, new ResponseBody.Builder().messages_in_conversation_body(new MessagesInConversationResponseBody.Builder()
                .messages(page).has_more(hasMore).next_cursor(page.isEmpty() ? 0L : page.get(page.size() - 1).index_in_conversation).build()).build());
    }

    /**
     * A page of the messages of uid's conversations with a server id after the cursor, oldest
     * first; the next cursor is the last one's id.
     */
    private Response messagesOf(Request request, long uid, MessagesPerUserRequestBody body) {
        long cursor = body == null || body.cursor == null ? 0 : body.cursor;
        int limit = body == null || body.limit == null || body.limit <= 0 ? 50 : body.limit;
        List<MessageBody> after = new ArrayList<>();
        for (Conv conv : conversations.values()) {
            if (!conv.members.contains(uid)) continue;
            synchronized (conv) {
                for (MessageBody message : conv.messages) {
                    if (message.server_message_id > cursor) after.add(message);
                }
            }
        }
        after.sort((a, b) -> Long.compare(a.server_message_id, b.server_message_id));
        List<MessageBody> page = new ArrayList<>(after.subList(0, Math.min(limit, after.size())));
        return ok(request, new ResponseBody.Builder().messages_per_user_body(new MessagesPerUserResponseBody.Builder()
                .messages(page).has_more(after.size() > page.size())
                .next_cursor(page.isEmpty() ? cursor : page.get(page.size() - 1).server_message_id).build()).build());
    }

    // ---- data ----

    private Conv single(long uidA, long uidB) {
        String id = "0:1:" + Math.min(uidA, uidB) + ":" + Math.max(uidA, uidB);
        return conversations.computeIfAbsent(id, k -> new Conv(k, shortIds.incrementAndGet(), new ArrayList<>(java.util.Arrays.asList(uidA, uidB))));
    }

    private Conv find(String id, Long shortId) {
        if (id != null && conversations.containsKey(id)) return conversations.get(id);
        if (shortId != null) {
            for (Conv conv : conversations.values()) {
                if (conv.shortId == shortId) return conv;
            }
        }
        return null;
    }

    /**
     * The conversation as member uid sees it: its last message, read index, unread count, mute
     * and pin.
     */
    private ConversationInfoV2 info(Conv conv, long uid) {
        List<Participant> participants = new ArrayList<>();
        for (Long member : conv.members) {
            Profile profile = profiles.get(member);
            participants.add(new Participant.Builder().user_id(member).role(0)
                    .alias(profile == null ? null : profile.nick_name).avatar_url(profile == null ? null : profile.protrait).build());
        }
        MessageBody last;
        int unread = 0;
        long read = conv.readIndex.getOrDefault(uid, 0L);
        synchronized (conv) {
            last = conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1);
            for (MessageBody message : conv.messages) {
                if (message.index_in_conversation > read && message.sender != uid) unread++;
            }
        }
        // A one-to-one conversation's name and icon, as a member sees it, are the other member's (the app shows
        // BIMConversation.getName()/getPortraitURL(), read from the core info, as the friend's in the message centre
        // and the new-message notification).
        Profile peer = null;
        for (Long member : conv.members) if (member != uid) peer = profiles.get(member);
        return new ConversationInfoV2.Builder()
                .conversation_id(conv.id).conversation_short_id(conv.shortId).conversation_type(1).inbox_type(0)
                .first_page_participants(new ParticipantsPage.Builder().participants(participants).has_more(false).build())
                .participants_count(conv.members.size()).is_participant(true)
                .conversation_core_info(new ConversationCoreInfo.Builder().conversation_id(conv.id).conversation_short_id(conv.shortId)
                        .conversation_type(1).name(peer == null ? null : peer.nick_name).icon(peer == null ? null : peer.protrait).build())
                .read_index(read).badge_count(unread).last_message(last)
                .last_message_index(last == null ? 0L : last.index_in_conversation)
                .is_mute(conv.mute.getOrDefault(uid, false)).is_stick_top(conv.stickTop.getOrDefault(uid, false))
                .build();
    }

    // ---- helpers ----

    private Response ok(Request request, ResponseBody body) {
        return answer(request, STATUS_OK, null, body, null);
    }

    private Response answer(Request request, int status, String error, ResponseBody body, Map<String, String> headers) {
        return new Response.Builder().cmd(request.cmd).sequence_id(request.sequence_id).status_code(status)
                .inbox_type(request.inbox_type == null ? 0 : request.inbox_type).error_desc(error).body(body)
                .headers(headers == null ? new HashMap<String, String>() : headers)
                .server_execution_end_time(System.currentTimeMillis()).build();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
