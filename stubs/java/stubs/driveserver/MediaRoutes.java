package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of novels, comics, audiobooks and short drama (J22, J23). */
class MediaRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
