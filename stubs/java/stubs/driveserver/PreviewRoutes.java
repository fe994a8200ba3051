package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of documents, pictures, video and audio (J7, J8, J9). */
class PreviewRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
