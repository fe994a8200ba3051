package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of message centre, group chat, friends (J14, J15, J16). */
class MessageRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
