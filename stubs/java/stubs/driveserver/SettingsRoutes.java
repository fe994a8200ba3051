package stubs.driveserver;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Stand-in drive server (see {@link DriveServer}): endpoints of me tab, settings, app lock, web pages, debug pages. */
class SettingsRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            // The profile page: the signed-in account's name and avatar, a form that renames it
            // and the app:// links its script sends (avatar upload, close with refresh).
            case "/p/profile.html":
                return html("个人资料", "<img id=\"avatar\" src=\"" + escape(c.account.avatarUrl) + "\">"
                        + "<p id=\"name\">" + escape(c.account.name) + "</p>"
                        + "<form id=\"rename\" method=\"post\" action=\"/auth/account/setname\"><input name=\"name\"></form>"
                        + "<a id=\"changeAvatar\" href=\"app://operate/uploadAvatarCamera?type=0\">更换头像</a>"
                        + "<a id=\"done\" href=\"app://closePage?isRefresh=true\">完成</a>");
            // What the profile page's form sends (with the session cookie the app hands the page);
            // the app reads the name back from /auth/account/info.
            case "/auth/account/setname": {
                String name = c.get("name") == null ? "" : c.get("name").trim();
                if (name.isEmpty()) throw new DriveServer.Failure(1, "昵称不能为空");
                if (name.length() > 20) throw new DriveServer.Failure(1, "昵称不能超过20个字");
                c.account.name = name;
                return DriveServer.userInfo(c.account);
            }
            // The feedback page's links: the terms, the private space, the help site and each
            // team the account belongs to (its file list).
            case "/p/feedback.html": {
                StringBuilder teams = new StringBuilder();
                for (DriveServer.Team team : server.teams.values()) {
                    if (!team.members.containsKey(c.account.id)) continue;
                    teams.append("<a id=\"team-").append(team.id).append("\" href=\"app://openPage/teamFileList.html?quqi_id=")
                            .append(team.id).append("&amp;node_id=0\">").append(escape(team.name)).append("</a>");
                }
                return html("意见反馈", "<a id=\"terms\" href=\"app://openPage/ServiceTerms.html\">服务条款</a>"
                        + "<a id=\"privateSpace\" href=\"app://openPage/privateSpaceManagement.html\">隐私空间</a>"
                        + "<a id=\"help\" href=\"app://operate/openInInnerBrowser?url=https%3A%2F%2Fhelp.example.org%2Ffeedback\">帮助中心</a>"
                        + teams);
            }
            // The terms page: its script puts an "agree" button in the app's title bar, then closes.
            case "/p/protocol/user.html":
                return html("服务条款", "<a id=\"agreeButton\" href=\"app://operate/switchRightTitle?isShow=true&amp;title=同意&amp;callback=agreeTerms\"></a>"
                        + "<a id=\"close\" href=\"app://closePage\">关闭</a>");
            default:
                return DriveServer.NOT_MINE;
        }
    }

    static DriveServer.RawAnswer html(String title, String body) {
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        };
    }

    static String escape(String text) {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
