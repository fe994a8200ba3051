package stubs.driveserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in drive server (see {@link DriveServer}): endpoints of cloud files and recycle bin. */
class FileRoutes implements DriveServer.Routes {

    /** A team's message board (vote_id = the team's quqi_id): messages in order, and what each member has seen. */
    static class Board {
        final Map<String, Map<String, Object>> messages = new LinkedHashMap<>();
        final Map<Long, Integer> seen = new HashMap<>();
    }

    /** Boards per running server (the routes are shared by every server of the JVM). */
    private final Map<DriveServer, Map<Long, Board>> boards = new WeakHashMap<>();

    Board board(DriveServer server, long teamId) {
        return boards.computeIfAbsent(server, s -> new HashMap<>()).computeIfAbsent(teamId, id -> new Board());
    }

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            case "/api/vote/message":
                return c.method.equals("DELETE") ? deleteMessage(server, c) : postMessage(server, c);
            case "/api/vote/message/list":
                return messageList(server, c);
            case "/api/vote/message/unreadCount": {
                DriveServer.Team team = server.memberTeam(c, c.getLong("node_id"));
                Board board = board(server, team.id);
                return DriveServer.m("count", board.messages.size() - board.seen.getOrDefault(c.account.id, 0));
            }
            case "/api/browse/batchDelete":
                return forget(server.recent.get(c.account.id), c);
            case "/api/fav/batchDelete":
                return forget(server.favourites.get(c.account.id), c);
            default:
                return DriveServer.NOT_MINE;
        }
    }

    /** Removes records (node ids in "ids") from one's recent or favourite list, or all of them when "clear" is 1. */
    Object forget(List<long[]> records, DriveServer.Call c) {
        if (records == null) return null;
        if ("1".equals(c.get("clear"))) {
            records.clear();
        } else {
            List<Long> ids = DriveServer.ids(c.get("ids"));
            if (ids.isEmpty()) throw new DriveServer.Failure(1, "请选择要删除的记录");
            records.removeIf(item -> ids.contains(item[1]));
        }
        return null;
    }

    /** A member leaves a message on the team's board (what the board's web page sends). */
    Object postMessage(DriveServer server, DriveServer.Call c) {
        DriveServer.Team team = server.memberTeam(c, c.getLong("vote_id"));
        String content = DriveServer.required(c, "content");
        if (content.length() > 500) throw new DriveServer.Failure(1, "留言不能超过500字");
        String id = String.valueOf(++server.nextId);
        board(server, team.id).messages.put(id, DriveServer.m("id", id, "content", content,
                "nickname", team.nicknames.getOrDefault(c.account.id, c.account.name), "avatar_url", c.account.avatarUrl,
                "add_time", DriveServer.now(), "passport_id", String.valueOf(c.account.id), "vip_type", c.account.vipType));
        return DriveServer.m("id", id);
    }

    /** The page of messages after last_message_id (all of them when none), newest last; reading marks them seen. */
    Object messageList(DriveServer server, DriveServer.Call c) {
        DriveServer.Team team = server.memberTeam(c, c.getLong("vote_id"));
        Board board = board(server, team.id);
        List<Object> page = new ArrayList<>();
        String last = c.get("last_message_id");
        boolean after = last == null || last.isEmpty();
        for (Map.Entry<String, Map<String, Object>> e : board.messages.entrySet()) {
            if (after && page.size() < DriveServer.PAGE_SIZE) page.add(e.getValue());
            if (e.getKey().equals(last)) after = true;
        }
        board.seen.put(c.account.id, board.messages.size());
        return page;
    }

    /** The team's owner or an admin removes any message; a member only their own. */
    Object deleteMessage(DriveServer server, DriveServer.Call c) {
        DriveServer.Team team = server.memberTeam(c, c.getLong("vote_id"));
        Board board = board(server, team.id);
        Map<String, Object> message = board.messages.get(c.get("message_id"));
        if (message == null) throw new DriveServer.Failure(1, "留言不存在");
        if (team.members.get(c.account.id) > 2 && !String.valueOf(c.account.id).equals(message.get("passport_id"))) {
            throw new DriveServer.Failure(1, "没有权限");
        }
        board.messages.remove(c.get("message_id"));
        board.seen.replaceAll((who, n) -> Math.min(n, board.messages.size()));
        return null;
    }

    /**
     * Orders a folder's entries by the list call's "sort" (the app's sort mode): 0 name, 1 name
     * descending, 2 time, 3 time descending, 4 by type; folders always come first.
     */
    static void sort(List<DriveServer.Node> nodes, int sort) {
        Comparator<DriveServer.Node> order;
        switch (sort) {
            case 1:
                order = Comparator.comparing((DriveServer.Node n) -> n.name).reversed();
                break;
            case 2:
                order = Comparator.comparingLong((DriveServer.Node n) -> n.updateTime).thenComparingLong(n -> n.id);
                break;
            case 3:
                order = Comparator.comparingLong((DriveServer.Node n) -> n.updateTime).thenComparingLong(n -> n.id).reversed();
                break;
            case 4:
                order = Comparator.comparing((DriveServer.Node n) -> DriveServer.fileType(n)).thenComparing(n -> n.name);
                break;
            default:
                order = Comparator.comparing((DriveServer.Node n) -> n.name);
                break;
        }
        nodes.sort(Comparator.comparing((DriveServer.Node n) -> !n.dir).thenComparing(order));
    }
}
