package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of team management, admins, member permissions and blacklist. */
class TeamAdminRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
