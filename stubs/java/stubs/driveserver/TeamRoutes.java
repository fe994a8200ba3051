package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of teams and team settings (J3, J10). */
class TeamRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
