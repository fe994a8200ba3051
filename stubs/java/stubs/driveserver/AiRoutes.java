package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of AI chat (J21). */
class AiRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
