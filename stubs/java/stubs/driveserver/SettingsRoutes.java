package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of me tab, settings, app lock, web pages, debug pages (J19, J20, J24, J25). */
class SettingsRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
