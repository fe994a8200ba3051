package stubs.driveserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in drive server (see {@link DriveServer}): endpoints of transfers: download ranges, transfer jobs.
 * Test-only: {@link #holdNextDownload(int)} makes the next file download stall after some bytes, as a slow link
 * would, until {@link #releaseDownload()} (or the client hangs up); the app can't reach it.
 */
public class TransferRoutes implements DriveServer.Routes {

    private static int holdAfter = -1;
    private static volatile CountDownLatch gate = new CountDownLatch(0);

    /** Test-only: the next download sends only its first bytes, then waits for {@link #releaseDownload()}. */
    public static synchronized void holdNextDownload(int bytes) {
        holdAfter = bytes;
        gate = new CountDownLatch(1);
    }

    /** Test-only: a held download goes on sending. */
    public static void releaseDownload() {
        gate.countDown();
    }

    /** Writes a file's bytes; the one held download (a file's download, not a preview) stops after its first bytes until released. */
    static void send(HttpExchange exchange, OutputStream out, byte[] data, int from, int length) throws IOException {
        int held = -1;
        CountDownLatch wait;
        synchronized (TransferRoutes.class) {
            if (exchange.getRequestURI().getPath().equals("/api/doc/getDownload")) held = holdAfter;
            wait = gate;
            if (held >= 0 && held < length) holdAfter = -1;
        }
        if (held < 0 || held >= length) {
            out.write(data, from, length);
            return;
        }
        out.write(data, from, held);
        out.flush();
        try {
            wait.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        out.write(data, from + held, length - held);
    }

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            default:
                return DriveServer.NOT_MINE;
        }
    }
}
