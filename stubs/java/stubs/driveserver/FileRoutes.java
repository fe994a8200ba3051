package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of cloud files and recycle bin (J4, J11). */
class FileRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
