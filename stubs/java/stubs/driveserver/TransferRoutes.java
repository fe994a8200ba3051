package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of upload, download and transfer list (J5, J6). */
class TransferRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
