package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of private and encrypted space (J12, J13). */
class SpaceRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
