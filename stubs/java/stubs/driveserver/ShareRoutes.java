package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of share, square, wallet and payment (J17, J18). */
class ShareRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
