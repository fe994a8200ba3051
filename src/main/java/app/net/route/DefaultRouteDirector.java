/*
 * Compares a planned route with the current one and returns an integer action code. compare checks
 * whether anything is connected yet, then hands off to the single-hop or multi-hop matcher
 * according to the planned hop count. Each matcher returns -1 on any mismatch that cannot be
 * repaired in place, 0 when the routes agree, or a code for the next step.
 */
package app.net.route;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.util.Asserts;

/**
 * Default implementation of {@link RouteDirector}.
 *
 */
public class DefaultRouteDirector implements RouteDirector{

    @Override
    public int compare(RouteInfo target, final RouteInfo current) {
        Asserts.notNull(target, "Planned route");

        // A null current route, or one with no hops, is treated as not connected and gets the
        // initial action.
        if (null != current && current.getHopCount() >= 1) {
            return (target.getHopCount() > 1)
                    ? matchMultiHop(target, current)
                    : matchSingleHop(target, current);
        }
        return initialAction(target);
    }

    protected int matchSingleHop(RouteInfo target, RouteInfo current) {
        if (current.getHopCount() > 1) {
            return -1;
        }

        HttpHost curTarget = current.getTargetHost();
        HttpHost newTarget = target.getTargetHost();
        // Target hosts must be equal; a different target can never be reached from this
        // connection.
        if (!newTarget.equals(curTarget)) {
            return -1;
        }

        boolean sec1 = target.isSecure();
        boolean sec2 = current.isSecure();
        if (sec1 != sec2) {
            return -1;   // secure gets not matched by insecure
        }

        int action = 0;
        // A null local address in the plan matches any current local address; only a given one is
        // compared.
        if (null != target.getLocalAddress()) {
            if (!target.getLocalAddress().equals
                    (current.getLocalAddress())) {
                action = -1; // local address not matched
            }
        }

        return action;
    }

    /**
     * A multi-hop plan gives 2, a direct one gives 1.
     */
    protected int initialAction(RouteInfo target) {
        return (target.getHopCount() > 1)
                ? 2
                : 1;
    }

    protected int matchMultiHop(RouteInfo target, RouteInfo current) {
        if (current.getHopCount() <= 1)
            return -1;

        final HttpHost curTarget = current.getTargetHost();
        final HttpHost newTarget = target.getTargetHost();
        if (!newTarget.equals(curTarget)) return -1;

        final int plannedHops = target.getHopCount();
        final int currentHops = current.getHopCount();

        if (plannedHops < currentHops)
            return -1;

        // Compares the first currentHops-1 hops of both routes. Example: planned 3 hops, current 2
        // hops, hop 0 equal and same target, so the loop passes and the method returns 4.
        for (int i=0; i<currentHops-1; i++) {
            if (!target.getHop(i).equals(current.getHop(i))) {
                return -1;
            }
        }

        if (plannedHops > currentHops) {
            return 4;
        }

        //  plannedHops == currentHops

        if (current.isTunnelled() && !target.isTunnelled()) {
            return -1;
        }
        if (current.isLayered() && !target.isLayered()) {
            return -1;
        }

        // Missing tunnelling is reported before missing layering, so a route lacking both gets 3
        // first.
        if (target.isTunnelled() && !current.isTunnelled()) {
            return 3;
        }
        if (target.isLayered() && !current.isLayered()) {
            return 5;
        }

        // Reached only when tunnelling and layering already agree; the security flags must then
        // match for 0.
        if (target.isSecure() != current.isSecure()) {
            return -1;
        }

        return 0;
    }

}
