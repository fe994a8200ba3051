/*
 * Times the phases of one OkHttp call with wall-clock stamps and logs their durations when the
 * call ends or fails. Factory.create makes a fresh listener per call, sharing the factory's logger
 * and HostCache, so the timestamp fields belong to a single call. OkHttp invokes the overrides as
 * each phase starts and finishes, and callEnd and callFailed subtract the start and end pairs. On
 * a failed connect attempt, the host name and the failed IP are passed to the HostCache, if one is
 * set.
 */
package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;

import app.dns.HostCache;

public class TimingEventListener extends EventListener {

    /**
     * Every stamp starts at -1, so a phase that fires no events logs a cost of 0. If an event
     * fires more than once, the latest time wins.
     */
    private long callStartTime = -1;
    private long callEndTime = -1;
    private long dnsStartTime = -1;
    private long dnsEndTime = -1;
    private long connectStartTime = -1;
    private long connectEndTime = -1;
    private long tlsStartTime = -1;
    private long tlsEndTime = -1;
    private long requestStartTime = -1;
    private long requestEndTime = -1;
    private long responseStartTime = -1;
    private long responseEndTime = -1;

    private String requestMethod;
    private String host;
    private String path;
    private String requestId;
    private HostCache hostCache;

    private Logger logger;

    public TimingEventListener(Logger logger) {
        this.logger = logger;
    }

    /**
     * Optional; without a cache, connect failures are only timed, not reported.
     */
    public TimingEventListener setHostCache(HostCache hostCache) {
        this.hostCache = hostCache;
        return this;
    }

    @Override
    public void callEnd(Call call) {
        callEndTime = System.currentTimeMillis();
        // Request cost spans the whole call from callStart. The phase costs are separate intervals
        // and need not add up to it.
        logger.debug("requestId: {}, method: {}, host: {}, request uri: {}, dns cost: {} ms, connect cost: {} ms, tls handshake cost: {} ms, send headers and body cost: {} ms, wait response cost: {} ms, request cost: {} ms\n",
                requestId, requestMethod, host, path, dnsEndTime - dnsStartTime, connectEndTime - connectStartTime, tlsEndTime - tlsStartTime, requestEndTime - requestStartTime, responseEndTime - responseStartTime, callEndTime - callStartTime);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        callEndTime = System.currentTimeMillis();
        callEndTime = System.currentTimeMillis();
        // Logs the same breakdown as callEnd, so phases the failure never reached show 0, or a
        // negative value where only the start was stamped.
        logger.debug("requestId: {}, method: {}, host: {}, request uri: {}, dns cost: {} ms, connect cost: {} ms, tls handshake cost: {} ms, send headers and body cost: {} ms, wait response cost: {} ms, request cost: {} ms\n",
                requestId, requestMethod, host, path, dnsEndTime - dnsStartTime, connectEndTime - connectStartTime, tlsEndTime - tlsStartTime, requestEndTime - requestStartTime, responseEndTime - responseStartTime, callEndTime - callStartTime);
    }

    @Override
    public void callStart(Call call) {
        callStartTime = System.currentTimeMillis();
        if (call != null) {
            requestMethod = call.request().method();
            host = call.request().url().host();
            // encodedPath leaves out the query string, so the log shows only the path.
            path = call.request().url().encodedPath();
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
            Protocol protocol) {
        connectEndTime = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
            Protocol protocol, IOException e) {
        connectEndTime = System.currentTimeMillis();
        // Reporting needs a resolved address; an unresolved socket address has no InetAddress, so
        // it is skipped.
        if (hostCache == null) {
            return;
        }
        if (inetSocketAddress == null || inetSocketAddress.getAddress() == null || inetSocketAddress
                .getAddress().getHostAddress() == null) {
            return;
        }
        // Uses the host from the request URL, not the socket's hostname, as the key for the
        // report.
        hostCache.reportFailure(call.request().url().host(),
                inetSocketAddress.getAddress().getHostAddress());
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        dnsEndTime = System.currentTimeMillis();
    }

    @Override
    public void dnsStart(Call call, String s) {
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // Overwrites the headers-end stamp, so for a request with a body the send cost covers both
        // headers and body.
        requestEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        requestEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersStart(Call call) {
        requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        responseEndTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyStart(Call call) {
        // Keeps the start set at headers start, so when a body is read the wait cost spans the
        // wait for headers and the body.
        if (responseStartTime == -1) {
            responseStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        // Also ends the wait when no body is read; responseBodyEnd moves the end later when one
        // is.
        responseEndTime = System.currentTimeMillis();
        if (response != null) {
            // Null when the header is absent, so the log then shows null as the id.
            requestId = response.header("X-Tos-Request-Id");
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        tlsEndTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(Call call) {
        tlsStartTime = System.currentTimeMillis();
    }

    /**
     * Each created listener gets the logger and whatever cache is set at that moment; a later
     * setHostCache affects only listeners created afterwards.
     */
    public static class Factory implements EventListener.Factory {

        private final Logger logger;
        private HostCache hostCache;

        public Factory(Logger logger) {
            this.logger = logger;
        }

        public Factory setHostCache(HostCache hostCache) {
            this.hostCache = hostCache;
            return this;
        }

        @Override
        public EventListener create(Call call) {
            return new TimingEventListener(logger).setHostCache(hostCache);
        }
    }
}
