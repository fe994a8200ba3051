package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of me tab, settings, app lock, web pages, debug pages (J19, J20, J24, J25). */
class SettingsRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            // The profile page (/p/profile.html, the server's own HTML) changes the nickname with
            // the session cookie the app hands it; the app reads it back from /auth/account/info.
            case "/auth/account/setname": {
                String name = c.get("name") == null ? "" : c.get("name").trim();
                if (name.isEmpty()) throw new DriveServer.Failure(1, "昵称不能为空");
                if (name.length() > 20) throw new DriveServer.Failure(1, "昵称不能超过20个字");
                c.account.name = name;
                return DriveServer.userInfo(c.account);
            }
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
