package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of start, login and logout (J1, J2). */
class StartRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
