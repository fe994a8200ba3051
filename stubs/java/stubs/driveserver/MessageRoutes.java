package stubs.driveserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in drive server (see {@link DriveServer}): endpoints of message centre, group chat, friends.
 * A team's chat group is opened by the access token that getAcessToken / addGroup hand to its members; what is sent
 * there is kept as the message content the app parses ({type, content, ...} JSON): plain text with the @-mentioned
 * passport ids, or a business card (type 5). A file that lands in a shared team is told in its chat as a
 * doc_file_update message with the file (node id, name, type).
 */
class MessageRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            case "/api/comment/group/getAcessToken":
                // The team's id comes as node_id (GroupChatPage asks with its QUQI_ID).
                return token(server.teamGroup(server.memberTeam(c, c.getLong("node_id"))));
            case "/api/comment/group/addGroup":
                return token(server.teamGroup(server.memberTeam(c, c.getLong("target_id"))));
            case "/chat/group/info/get": {
                DriveServer.ChatGroup group = open(server, c);
                List<Object> members = new ArrayList<>();
                List<Long> ids = group.type == 1 ? new ArrayList<>(server.teams.get(group.quqiId).members.keySet())
                        : Arrays.asList(group.owner);
                for (Long id : ids) {
                    DriveServer.Account one = server.accounts.get(id);
                    members.add(DriveServer.m("name", one.name, "passport_id", one.id, "vip_type", one.vipType,
                            "avatar_url", one.avatarUrl, "last_read_message_id", group.read.getOrDefault(one.id, 0L)));
                }
                long creator = group.type == 1 ? server.teams.get(group.quqiId).members.keySet().iterator().next() : group.owner;
                return DriveServer.m("group_info", DriveServer.m("group_id", group.id, "creator_passport_id", creator,
                        "created_time", server.teams.containsKey(group.quqiId) ? server.teams.get(group.quqiId).createTime : 0, "members", members));
            }
            default:
                return DriveServer.NOT_MINE;
        }
    }

    static Map<String, Object> token(DriveServer.ChatGroup group) {
        return DriveServer.m("access_chat_token", group.token, "comment_group_id", group.id);
    }

    static DriveServer.ChatGroup open(DriveServer server, DriveServer.Call c) {
        DriveServer.ChatGroup group = server.chatGroups.get(c.get("group_id"));
        if (group == null || !server.inGroup(c.account, group) || !group.token.equals(c.get("access_token"))) {
            throw new DriveServer.Failure(1, "没有权限");
        }
        return group;
    }

    /** The stored content of a message sent to /chat/message/send: a business card (type 5) or text with its mentions. */
    static String content(DriveServer.Call c, DriveServer.Account sender) {
        String content = DriveServer.required(c, "content");
        if (c.getLong("type") == 5) {
            Object card = DriveServer.GSON.fromJson(content, Map.class);
            return DriveServer.GSON.toJson(DriveServer.m("type", "business_card", "sub_type", 11, "businessCard", card,
                    "content", "", "sender", sender.name));
        }
        return DriveServer.GSON.toJson(DriveServer.m("type", "text", "content", content, "sender", sender.name,
                "at_passport_ids", c.get("thumb") == null ? "" : c.get("thumb")));
    }

    /** "1" when the message is a text that mentions the account. */
    static String atMe(Map<String, Object> message, DriveServer.Account account) {
        Object content = message.get("content");
        if (!(content instanceof String) || !((String) content).startsWith("{")) return "0";
        Object at = DriveServer.GSON.fromJson((String) content, Map.class).get("at_passport_ids");
        return at != null && Arrays.asList(at.toString().split(",")).contains(String.valueOf(account.id)) ? "1" : "0";
    }

    /** A file added to a shared team is told in the team's chat. */
    static void fileAdded(DriveServer server, DriveServer.Account by, DriveServer.Node node) {
        DriveServer.Team team = server.teams.get(node.teamId);
        if (by == null || team == null || team.type == 2 || team.members.size() < 2) return;
        server.post(server.teamGroup(team), by, DriveServer.GSON.toJson(DriveServer.m("type", "doc_file_update",
                "content", by.name + " 上传了文件", "files_parent_id", node.parentId, "sub_type", 0,
                "files", Arrays.asList(DriveServer.m("file_type", DriveServer.fileType(node), "node_id", node.id,
                "node_name", DriveServer.baseName(node.name))))));
    }

    /** A notice's line for the message list and, for friend requests and answers, its sub_type (5 request, 9 answer). */
    static void fillNotice(Map<String, Object> notice) {
        notice.putIfAbsent("content", noticeText(notice));
        String type = String.valueOf(notice.get("type"));
        if (type.startsWith("friend_")) notice.putIfAbsent("sub_type", type.equals("friend_apply") ? 5 : 9);
    }

    static String noticeText(Map<String, Object> notice) {
        Object apply = notice.get("apply_passport_name");
        Object response = notice.get("response_passport_name");
        switch (String.valueOf(notice.get("type"))) {
            case "friend_apply":
                return apply + " 请求添加你为好友";
            case "friend_agree":
                return response + " 同意了你的好友申请";
            case "friend_reject":
                return response + " 拒绝了你的好友申请";
            case "group_apply":
                return apply + " 申请加入群组";
            case "group_apply_pass":
                return "你加入群组的申请已通过";
            case "group_apply_refuse":
                return "你加入群组的申请被拒绝";
            default:
                return "";
        }
    }
}
