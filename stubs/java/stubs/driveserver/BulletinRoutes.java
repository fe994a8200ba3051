package stubs.driveserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in drive server (see {@link DriveServer}): the notice service's announcements
 * (/v2/announcement/pro) and banners (/v2/banner/pro), both asked for with or without a session.
 *
 * Both are kept per server, in the order they were added; only the test-only calls {@link #announce}
 * and {@link #addBanner} add one. Announcements of type 1 (停服) are the blocking ones, the others
 * (2 通知, 3 活动浮窗, 4 图片) come in the other list, and update_time is when the last one was added.
 * A banner is answered for the position it was added at (10 the home page's popup, 1 the team list's
 * carousel, 2 its floating banner, the market's sections by their ids). Pictures are served from
 * the server's /image/ store.
 */
public class BulletinRoutes implements DriveServer.Routes {

    /** Announcements per server (the Routes objects are shared by every server of the JVM). */
    private static final Map<DriveServer, List<Map<String, Object>>> ANNOUNCEMENTS = new WeakHashMap<>();
    /** Banners per server, each with its position. */
    private static final Map<DriveServer, List<Map<String, Object>>> BANNERS = new WeakHashMap<>();
    /** When an announcement was last added, per server (seconds). */
    private static final Map<DriveServer, Long> UPDATED = new WeakHashMap<>();

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            case "/v2/announcement/pro": {
                List<Object> block = new ArrayList<>();
                List<Object> other = new ArrayList<>();
                for (Map<String, Object> a : list(ANNOUNCEMENTS, server)) {
                    (a.get("type").equals(1) ? block : other).add(DriveServer.m("id", a.get("id"), "type", a.get("type"),
                            "title", a.get("title"), "content", a.get("content"), "pic", url(server, c, a.get("pic")), "link", a.get("link")));
                }
                return DriveServer.m("update_time", UPDATED.getOrDefault(server, 0L), "block_announcements", block, "other_announcements", other);
            }
            case "/v2/banner/pro": {
                List<Object> banners = new ArrayList<>();
                for (Map<String, Object> b : list(BANNERS, server)) {
                    if ((long) b.get("position") != c.getLong("position")) continue;
                    banners.add(DriveServer.m("id", b.get("id"), "address", url(server, c, b.get("pic")), "title", b.get("title"), "link", b.get("link")));
                }
                return DriveServer.m("banners", banners);
            }
            default:
                return DriveServer.NOT_MINE;
        }
    }

    private static List<Map<String, Object>> list(Map<DriveServer, List<Map<String, Object>>> all, DriveServer server) {
        return all.computeIfAbsent(server, s -> new ArrayList<>());
    }

    /** The address of a stored picture, or "" for none. */
    private static String url(DriveServer server, DriveServer.Call c, Object pic) {
        return pic == null ? "" : server.hostUrl(c) + "/image/" + pic;
    }

    /**
     * In-process use (tests only): adds an announcement of that type (1 blocking, 2 notice, 3
     * activity, 4 picture; picture may be null) and answers its id.
     */
    public static long announce(DriveServer server, int type, String title, String content, byte[] picture, String link) {
        synchronized (server.lock) {
            long id = ++server.nextId;
            list(ANNOUNCEMENTS, server).add(DriveServer.m("id", id, "type", type, "title", title, "content", content,
                    "pic", picture == null ? null : server.storeImage(picture), "link", link));
            UPDATED.put(server, DriveServer.now());
            return id;
        }
    }

    /** In-process use (tests only): adds a banner with its picture at that position; answers its id. */
    public static String addBanner(DriveServer server, int position, String title, byte[] picture, String link) {
        synchronized (server.lock) {
            String id = "banner-" + ++server.nextId;
            list(BANNERS, server).add(DriveServer.m("id", id, "position", (long) position, "title", title,
                    "pic", server.storeImage(picture), "link", link));
            return id;
        }
    }
}
