package stubs.driveserver;

/** Stand-in drive server (see {@link DriveServer}): endpoints of wallet, market, orders and payment (J18). */
class WalletRoutes implements DriveServer.Routes {

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
