package stubs.driveserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in drive server (see {@link DriveServer}): endpoints of AI chat, on the chat-bot host.
 * The bot is plain: it answers from the question (its length, its place in the conversation, and
 * what the account's cloud holds under a file name the question mentions), streamed over SSE in
 * several events.
 */
class AiRoutes implements DriveServer.Routes {

    /** Seconds a conversation id stays valid. */
    static final long CONVERSATION_SECONDS = 3600;

    static class Conversation {
        String id;
        long accountId;
        long expiredAt;
        final List<String> questions = new ArrayList<>();
    }

    /** Conversations of each running server (the routes object is shared by all servers of the JVM). */
    private final Map<DriveServer, Map<String, Conversation>> conversations = new WeakHashMap<>();

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        String host = c.exchange.getRequestHeaders().getFirst("Host");
        if (host == null || !host.startsWith("chat-bot.")) return DriveServer.NOT_MINE;
        Map<String, Conversation> mine = conversations.computeIfAbsent(server, s -> new java.util.HashMap<>());
        switch (c.path) {
            case "/v1/init":
                return DriveServer.m("tip", "你好，" + c.account.name + "！有什么可以帮你？",
                        "tools", Arrays.asList(
                                DriveServer.m("name", "写作工具", "list", Arrays.asList(
                                        DriveServer.m("name", "润色", "desc", "润色一段文字", "prompt", "请润色：%s"),
                                        DriveServer.m("name", "扩写", "desc", "把一段文字写长", "prompt", "请扩写：%s"))),
                                DriveServer.m("name", "文档工具", "list", Arrays.asList(
                                        DriveServer.m("name", "总结", "desc", "总结云盘里的一个文档", "prompt", "请总结文档：%s")))));
            case "/v1/conversation": {
                Conversation conversation = new Conversation();
                conversation.id = UUID.randomUUID().toString().replace("-", "");
                conversation.accountId = c.account.id;
                conversation.expiredAt = DriveServer.now() + CONVERSATION_SECONDS;
                mine.put(conversation.id, conversation);
                return DriveServer.m("id", conversation.id, "expired_at", conversation.expiredAt);
            }
            case "/v1/send": {
                Conversation conversation = mine.get(c.get("conversation_id"));
                if (conversation == null || conversation.accountId != c.account.id || conversation.expiredAt < DriveServer.now()) {
                    throw new DriveServer.Failure(1, "会话已失效");
                }
                String query = c.get("query");
                if (query == null || query.trim().isEmpty()) throw new DriveServer.Failure(1, "问题不能为空");
                conversation.questions.add(query);
                return stream(answer(server, c.account, query, conversation.questions.size()));
            }
            default:
                return DriveServer.NOT_MINE;
        }
    }

    /** The bot's answer to the question, made from the question and what the account holds. */
    static String answer(DriveServer server, DriveServer.Account account, String query, int number) {
        StringBuilder answer = new StringBuilder("你的第" + number + "个问题是「" + query + "」，共" + query.length() + "个字。");
        for (DriveServer.Node node : server.nodes.values()) {
            DriveServer.Team team = server.teams.get(node.teamId);
            if (node.dir || node.deleted || team == null || !team.members.containsKey(account.id) || !query.contains(DriveServer.baseName(node.name))) continue;
            String text = new String(node.data, StandardCharsets.UTF_8).trim();
            String firstLine = text.isEmpty() ? "" : text.split("\n", 2)[0];
            answer.append("文档《").append(node.name).append("》共").append(node.data.length).append("字节，首行是：")
                    .append(firstLine).append('。');
            break;
        }
        return answer.toString();
    }

    /** Sends the answer as server-sent events of a few characters each, then closes the stream. */
    static DriveServer.RawAnswer stream(String answer) {
        return exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            exchange.getResponseHeaders().set("Cache-Control", "no-cache");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < answer.length(); i += 8) {
                    String piece = answer.substring(i, Math.min(answer.length(), i + 8));
                    out.write(("id: " + i + "\nevent: message\ndata: " + piece.replace("\n", "\ndata: ") + "\n\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
        };
    }
}
